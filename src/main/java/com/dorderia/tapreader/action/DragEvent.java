/*
 * An event that also keeps the Trigger and Target attributes of its element, each empty when
 * absent.
 */
package com.dorderia.tapreader.action;

import org.dom4j.Element;

public final class DragEvent extends Event {
	public String trigger;
	public String target;

	public DragEvent() {
		this.name = "Drag";
	}

	@Override
	public final void load(Element xml) {
		this.trigger = (xml.attribute("Trigger") != null ? xml
				.attributeValue("Trigger") : "");
		this.target = (xml.attribute("Target") != null ? xml
				.attributeValue("Target") : "");
	}
}
