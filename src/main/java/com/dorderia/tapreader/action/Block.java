/*
 * Base scene element loaded from a Block element. It reads the common attributes and an Events
 * list, in which each child element is an event and each of that event's children is an action
 * owned by this block. Subclasses add size, bitmap or path data in content, and view is attached
 * elsewhere. Equality compares ids.
 */
package com.dorderia.tapreader.action;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class Block {
	public Scene scene;
	public String type;
	public String id;
	public String source;
	public boolean visible;
	// 对于图片,存储图片数据
	public Object content;
	public Object view;
	public List events;

	public Block() {
		this.events = new ArrayList();
	}

	public void load(Element xml) {
		this.type = xml.attributeValue("Type");
		this.id = xml.attributeValue("Id");

		// The attribute is read under the spelling Visiable; when it is absent the block starts
		// visible.
		this.visible = (xml.attribute("Visiable") != null ? Boolean
				.parseBoolean(xml.attributeValue("Visiable")) : true);
		this.source = (xml.attribute("Source") != null ? xml
				.attributeValue("Source") : "");

		Element eventsElement = xml.element("Events");
		if (eventsElement != null) {
			List events = eventsElement.elements();
			for (int i = 0; i < events.size(); i++) {
				Element elem = (Element) events.get(i);

				Event event = Event.create(elem.getName());
				event.load(elem);
				this.events.add(event);

				List actions = elem.elements();
				for (int j = 0; j < actions.size(); j++) {
					Element action = (Element) actions.get(j);
					Action actionObj = Action.create(action);
					// The owner lets each action reach the scene and its other blocks through
					// owner.scene.
					actionObj.owner = this;
					actionObj.uri = (action.attribute("Uri") != null ? action
							.attributeValue("Uri") : "");

					event.actions.add(actionObj);
				}
			}
		}
	}

	public void unload() {
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof Block) && this.id.equals(((Block) obj).id);
	}
}
