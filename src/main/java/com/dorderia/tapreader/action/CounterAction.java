/*
 * Increments a named counter kept in the scene's counters map. When the new count, compared with
 * target, meets the condition, it runs the trigger. A counter starts at 0 on first use, so the
 * first run sees 1.
 */
package com.dorderia.tapreader.action;

import org.dom4j.Element;

public final class CounterAction extends Action {
	public String counterId;
	public String condition;
	public int target;
	public String trigger;

	public CounterAction() {
		this.typeName = "Counter";
	}

	@Override
	public final void run() {
		boolean satisfiedCondition = false;
		int curValue;
		if (!this.owner.scene.counters.containsKey(this.counterId)) {
			this.owner.scene.counters.put(this.counterId, 0);
		}

		curValue = (Integer) this.owner.scene.counters.get(this.counterId);
		curValue += 1;
		this.owner.scene.counters.put(this.counterId, curValue);

		// For example, Condition MoreOrEqual with Target 3 is met on the third and every later
		// run, once curValue reaches 3.
		if (condition.equals("MoreThan")) {
			if (curValue > this.target)
				satisfiedCondition = true;
		} else if (condition.equals("LessThan")) {
			if (curValue < this.target)
				satisfiedCondition = true;
		} else if (condition.equals("Equal")) {
			if (curValue == this.target)
				satisfiedCondition = true;
		} else if (condition.equals("MoreOrEqual")) {
			if (curValue >= this.target)
				satisfiedCondition = true;
		} else if (condition.equals("LessOrEqual")) {
			if (curValue <= this.target)
				satisfiedCondition = true;
		}

		if (satisfiedCondition) {
			// Stop only marks the action done. ToDefinition runs every action of the Action
			// definition whose id is uri, using this owner. Any other trigger, including the
			// default None, does nothing.
			if (trigger.equals("Stop")) {
				this.done = true;
			} else if (trigger.equals("ToDefinition")) {
				Definition def = this.owner.scene.findDefinition(this.uri);
				for (int i = 0; i < def.items.size(); i++) {
					if (!def.type.equals("Action"))
						continue;
					Action action = (Action) def.items.get(i);
					action.owner = this.owner;
					action.run();
				}
				this.done = true;
			}
		}
	}

	@Override
	protected final void load(Element xml) {
		super.load(xml);
		this.counterId = xml.attributeValue("Name");
		this.condition = xml.attributeValue("Condition");
		this.target = Integer.parseInt(xml.attributeValue("Target"));
		this.trigger = xml.attribute("Trigger") != null ? xml
				.attributeValue("Trigger") : "None";
	}
}
