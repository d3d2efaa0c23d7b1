package com.dorderia.tapreader.action;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * A named trigger holding actions to run in order. Tap, Load and Drag build their own kinds; any
 * other name builds a plain event that nothing looks up.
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
		Event event = new Event();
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
