/*
 * A block with size, position and drag settings read from its attributes: Width and Height default
 * to 0, Align to empty, X and Y to 0, and CanDrag to false. ShowAction uses align and the origin.
 * Image blocks replace absent sizes with their bitmap's dimensions and add hotspots.
 */
package com.dorderia.tapreader.action;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class SizedBlock extends Block {
	public int width;
	public int height;
	public int originX;
	public int originY;
	public String align;
	public boolean canDrag;
	public List hotspots = new ArrayList();

	@Override
	public void load(Element xml) {
		super.load(xml);

		// 尺寸
		this.width = xml.attribute("Width") != null ? Integer.parseInt(xml
				.attributeValue("Width")) : 0;
		this.height = xml.attribute("Height") != null ? Integer.parseInt(xml
				.attributeValue("Height")) : 0;

		// 位置
		this.align = xml.attribute("Align") != null ? xml
				.attributeValue("Align") : "";
		this.originX = xml.attribute("X") != null ? Integer.parseInt(xml
				.attributeValue("X")) : 0;
		this.originY = xml.attribute("Y") != null ? Integer.parseInt(xml
				.attributeValue("Y")) : 0;

		this.canDrag = xml.attribute("CanDrag") != null ? Boolean
				.parseBoolean(xml.attributeValue("CanDrag")) : false;
	}
}
