/*
 * A list of values looked up by id through Scene.findDefinition. Type decides how each child is
 * parsed: Action builds an action with no owner, Int parses the text as an integer, and String
 * keeps the text. Any other type leaves items empty.
 */
package com.dorderia.tapreader.action;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.dom4j.Element;

public final class Definition {
	public String id;
	public String type;
	public List items;

	public Definition() {
		this.id = UUID.randomUUID().toString();
		this.items = new ArrayList();
	}

	public final void load(Element xml) {
		this.type = xml.attributeValue("Type");
		this.id = xml.attributeValue("Id");

		List children = xml.elements();
		for (int i = 0; i < children.size(); i++) {
			Element element = (Element) children.get(i);

			if (this.type.equals("Action")) {
				Action action = Action.create(element);
				this.items.add(action);
			} else if (this.type.equals("Int")) {
				this.items.add(Integer.parseInt(element.getText()));
			} else if (this.type.equals("String")) {
				this.items.add(element.getText());
			}
		}
	}
}
