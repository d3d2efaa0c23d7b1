/*
 * Runs its child actions in document order. Children are created by load without an owner, so each
 * one is given the group's owner before it runs.
 */
package com.dorderia.tapreader.action;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public final class GroupAction extends Action {
	public List children;

	public GroupAction() {
		this.typeName = "Group";
		this.children = new ArrayList();
	}

	@Override
	public final void run() {
		for (int i = 0; i < this.children.size(); i++) {
			Action action = (Action) this.children.get(i);
			action.owner = this.owner;
			action.run();
		}
	}

	@Override
	protected final void load(Element xml) {
		super.load(xml);

		// Each child element becomes an action through the same factory that builds event actions.
		List children = xml.elements();
		for (int i = 0; i < children.size(); i++) {
			Action action = Action.create((Element) children.get(i));
			this.children.add(action);
		}
	}
}
