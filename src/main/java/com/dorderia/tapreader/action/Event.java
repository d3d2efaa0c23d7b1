package com.dorderia.tapreader.action;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * A named trigger holding actions to run in order. Only Tap, Load and Drag can be built.
 */
public class Event {
	public List actions = new ArrayList();
	protected String name;

	public void load(Element xml) {
	}

	@Override
	public String toString() {
		return this.name;
	}

	public static Event create(String name) {
		Event event = null;
		if (name.equals("Tap")) {
			event = new TapEvent();
		} else if (name.equals("Load")) {
			event = new LoadEvent();
		} else if (name.equals("Drag")) {
			event = new DragEvent();
		}
		
		event.name = name;

		return event;
	}
}
