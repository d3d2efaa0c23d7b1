package com.dorderia.tapreader.action;

import org.dom4j.Element;

/**
 * Base for actions started by events. A subclass overrides run and, for extra attributes, load.
 */
public class Action {
	protected String typeName;
	public Block owner;
	public String uri;
	public boolean done;

	public void run() {
	}

	protected void load(Element xml) {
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
		// Compares with ==, so it only matches when the XML library hands back the same String
		// instance.
		if (actionName == "Show") {
			ret = new ShowAction();
		} else if (actionName == "Audio") {
			ret = new AudioAction();
		} else if (actionName == "Close") {
			ret = new CloseAction();
		} else if (actionName == "Play") {
			ret = new PlayAction();
		} else if (actionName == "Suspend") {
			ret = new SuspendAction();
		} else if (actionName == "ToFrame") {
			ret = new ToFrameAction();
		} else if (actionName == "ActionRandom") {
			ret = new RandomAction();
		} else if (actionName == "Group") {
			ret = new GroupAction();
		} else if (actionName == "Counter") {
			ret = new CounterAction();
		}

		ret.typeName = actionName;
		ret.load(action);

		return ret;
	}
}
