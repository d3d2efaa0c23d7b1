/*
 * List of NameCount entries that can produce a copy in random order.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class NameCountList {
	public List items = new ArrayList();
	public final int getSize() {
		return this.items.size();
	}
	
	public final NameCount getItem(int index) {
		return (NameCount) this.items.get(index);
		
	}
	
	/**
	 * Repeatedly takes a random element from a working copy until the copy is empty, so each
	 * element appears once. The original list keeps its order, and both lists hold the same
	 * objects.
	 */
	public final NameCountList shuffled(){
		int idx; 
		Random r = new Random();
		NameCountList nl = new NameCountList();
		NameCount nc;
		NameCountList rest = new NameCountList();
		rest.items.addAll(this.items);
		while (rest.getSize() > 0) {
			idx = r.nextInt(rest.getSize());
			nc = rest.getItem(idx);
			rest.items.remove(nc);
			nl.items.add(nc);
			
		}
		return nl;
	}
}
