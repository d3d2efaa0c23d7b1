/*
 * Runs one randomly chosen action from the definition named by uri, using this owner. In NoRepeat
 * mode the chosen action is removed from the shared definition list, so later runs choose among
 * the rest. The default mode is Random.
 */
package com.dorderia.tapreader.action;

import org.dom4j.Element;

public final class RandomAction extends Action {
	public String mode;

	public RandomAction() {
		this.typeName = "ActionRandom";
	}

	@Override
	public final void run() {
		int pos = 0;
		Definition def = this.owner.scene.findDefinition(this.uri);
		if (def.items.size() > 0)
			pos = Scene.random.nextInt(def.items.size());
		Action action = (Action) def.items.get(pos);
		action.owner = this.owner;
		action.run();
		if (this.mode.equals("NoRepeat")) {
			def.items.remove(pos);
		}
	}

	@Override
	protected final void load(Element xml) {
		super.load(xml);
		this.mode = xml.attribute("Mode") != null ? xml
				.attributeValue("Mode") : "Random";
	}
}
