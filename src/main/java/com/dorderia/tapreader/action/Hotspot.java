/*
 * A rectangular region of an image block with its own events; findEvent returns the first event
 * with the given name, or null.
 */
package com.dorderia.tapreader.action;

import java.util.ArrayList;
import java.util.List;

public final class Hotspot {
	public int x;
	public int y;
	public int width;
	public int height;
	public List events;

	public Hotspot() {
		this.events = new ArrayList();
	}

	public final Event findEvent(String name) {
		for (int i = 0; i < this.events.size(); i++) {
			if (!((Event) this.events.get(i)).name.equals(name))
				continue;
			return (Event) this.events.get(i);
		}

		return null;
	}
}
