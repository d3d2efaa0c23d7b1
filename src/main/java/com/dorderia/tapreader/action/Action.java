/*
 * Base type for the script actions that events run. create maps an XML element name to a subclass,
 * stamps that name as the type name and lets the subclass load its attributes. Subclasses override
 * run and reach the scene through owner, which callers set before running.
 */
package com.dorderia.tapreader.action;

import org.dom4j.Element;

public class Action {
	protected String typeName;
	public Block owner;
	public String uri;
	/**
	 * Set to true only by CounterAction, after its Stop or ToDefinition trigger has fired.
	 */
	public boolean done;

	public void run() {
	}

	protected void load(Element xml) {
		// An absent Uri becomes the empty string, which CloseAction reads as the owner block
		// itself.
		this.uri = (xml.attribute("Uri") != null ? xml.attributeValue("Uri")
				: "");
	}

	@Override
	public String toString() {
		return this.typeName;
	}

	static Action create(Element action) {
		Action ret = null;
		String actionName = action.getName();
		if (actionName.equals("Show")) {
			ret = new ShowAction();
		} else if (actionName.equals("Audio")) {
			ret = new AudioAction();
		} else if (actionName.equals("Close")) {
			ret = new CloseAction();
		} else if (actionName.equals("Play")) {
			ret = new PlayAction();
		} else if (actionName.equals("Suspend")) {
			ret = new SuspendAction();
		} else if (actionName.equals("ToFrame")) {
			ret = new ToFrameAction();
		} else if (actionName.equals("ActionRandom")) {
			ret = new RandomAction();
		} else if (actionName.equals("Group")) {
			ret = new GroupAction();
		} else if (actionName.equals("Counter")) {
			ret = new CounterAction();
		}

		ret.typeName = actionName;
		ret.load(action);

		return ret;
	}
}
