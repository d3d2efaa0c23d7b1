/*
 * Reads a text block's layout, text, font size, scroll flag and colors from an XML element, then
 * builds its clickable hotspots from the element's Map children. Each Map child becomes an event,
 * and each child of an event becomes an action. The block's own fields are set only after
 * super.load, so these values replace whatever the base class read. forceColor holds its string
 * default until a valid ForceColor attribute replaces it with a packed int.
 */
package com.dorderia.tapreader.action;

import android.graphics.Color;

import java.util.List;

import org.dom4j.Element;

public final class TextBlock extends SizedBlock {
	public boolean hasScroll;
	public Object forceColor = "255,255,255,255";
	public int fontSize = 50;
	public Object backgroundColor;
	
	@Override
	public final void load(Element element) {
		super.load(element);
		
		align = element.attribute("Align") != null ? element.attributeValue("Align") : "";
		originX = element.attribute("X") != null ? Integer.parseInt(element.attributeValue("X")) : 0;
		originY = element.attribute("Y") != null ? Integer.parseInt(element.attributeValue("Y")) : 0;
		// The Value child and the Size attribute are required; without them this throws instead of
		// using a default.
		content = element.element("Value").getStringValue();
		fontSize = Integer.parseInt(element.attributeValue("Size"));
		width = element.attribute("Width") != null ? Integer.parseInt(element.attributeValue("Width")) : 0;
		height = element.attribute("Height") != null ? Integer.parseInt(element.attributeValue("Height")) : 0;
		hasScroll = element.attribute("HasScroll") != null ? Boolean.parseBoolean(element.attributeValue("HasScroll")) : false;
		if(element.attribute("ForceColor") != null) {
			String[] part = element.attributeValue("ForceColor").split(",");
			// A color is used only when it splits into exactly four parts, read as alpha, red,
			// green, blue: "128,255,0,0" gives half-transparent red. Any other count keeps the
			// previous value.
			if(part.length == 4)
				forceColor = Color.argb(Integer.parseInt(part[0]), Integer.parseInt(part[1]), 
						Integer.parseInt(part[2]), Integer.parseInt(part[3]));
		}
		if(element.attribute("BackgroundColor") != null) {
			String[] part = element.attributeValue("BackgroundColor").split(",");
			if(part.length == 4)
				backgroundColor = Color.argb(Integer.parseInt(part[0]), Integer.parseInt(part[1]), 
						Integer.parseInt(part[2]), Integer.parseInt(part[3]));
		}
		
		List<Element> maps = element.elements("Map");
		for(int i = 0; i < maps.size(); i++) {
			Element mapElement = maps.get(i);
			Hotspot map = new Hotspot();
			// A Map without Region keeps the hotspot's default bounds, and a Region with fewer
			// than four parts throws. The hotspot is added whether or not Region is present.
			if(mapElement.attribute("Region") != null) {
				String[] part = mapElement.attributeValue("Region").split(",");
				
				map.x = Integer.parseInt(part[0]);
				map.y = Integer.parseInt(part[1]);
				map.width = Integer.parseInt(part[2]);
				map.height = Integer.parseInt(part[3]);
			}
			
			hotspots.add(map);
			
			List<Element> events = mapElement.elements();
			for(int eventX = 0; eventX < events.size(); eventX++) {
				Element eventElement = events.get(eventX);
				// The element name picks the event type, and the event then reads its own
				// attributes.
				Event event = Event.create(eventElement.getName());
				event.load(eventElement);
				
				map.events.add(event);
				
				List<Element> actions = eventElement.elements();
				for(int actionX = 0; actionX < actions.size(); actionX++){
					Element actionElement = actions.get(actionX);

					Action action = Action.create(actionElement);			
					// Each action is owned by this block, and a missing Uri becomes an empty
					// string.
					action.owner = this;
					action.uri = actionElement.attribute("Uri") != null ? actionElement.attributeValue("Uri") : "";
					event.actions.add(action);
				}
			}
		}
	}
}
