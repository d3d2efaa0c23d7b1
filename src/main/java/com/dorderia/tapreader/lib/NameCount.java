/*
 * Simple pair of a name and an integer count, stored in NameCountList.
 */
package com.dorderia.tapreader.lib;

public final class NameCount {
	private String name;
	private int count;
	public final String getName() {
		return name;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final int getCount() {
		return count;
	}
	
	
}
