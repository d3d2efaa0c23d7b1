/*
 * Holds one book's catalogue entry and fills it from a single book XML element whose attributes
 * carry the metadata; BookList.loadFromXml creates one per child element. Missing optional
 * attributes fall back to fixed defaults. Numeric attributes that are present must parse as
 * integers.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public final class BookInfo {
	public String guid = "", 
		title = "", 
		thumbnailPath = "", 
		remarks = "", 
		description = "";
	
	
	public Date downloadTime;
	public String tag = "";
	public Date expiredTime;
	public int downloadCount;
	public String category = "";
	public int point;
	public String age = "";
	public String cost = "";
	public String owner = "";
	public String size = "";
	public boolean hidden;
	public List versions;
	/**
	 * Each call resets versions, so parsing again does not add to the old entries. Guid and Title
	 * are null when their attributes are absent.
	 */
	public final void parse(String xml, String serverUrl) {
		
		this.versions = new ArrayList();
		Document doc = ReaderUtils.parseXml(xml);
		Element root = doc.getRootElement();
		this.guid = root.attributeValue("Guid");
		this.title = root.attributeValue("Title");
		// For example, server URL S and Guid G give S/Files/G/ThumbImage.png.
		this.thumbnailPath = String.format("%1$s/Files/%2$s/ThumbImage.png", serverUrl, root
				.attributeValue("Guid"));
		this.tag = root.attribute("Tag") != null ? root.attributeValue("Tag") : "";

		this.downloadTime = ReaderUtils.parseDate(root.attributeValue("DownloadTime"), "yyyy-MM-dd");
		this.expiredTime = ReaderUtils.parseDate(root.attributeValue("ExpiredTime"), "yyyy-MM-dd");
		// A DownloadCount or Point that is present but not numeric throws NumberFormatException.
		this.downloadCount = root.attribute("DownloadCount") != null ? Integer.parseInt(root.attributeValue("DownloadCount")): 0;
		this.category = root.attribute("Categroy") != null ? root.attributeValue("Categroy") : "";
		this.point = root.attribute("Point") != null ? Integer.parseInt(root.attributeValue("Point")) : 5;
		this.age = root.attribute("Age") != null ? root.attributeValue("Age")
				: "0";
		this.cost = root.attribute("Cost") != null ? root.attributeValue("Cost")
				: "免费";
		this.owner = root.attribute("Owner") != null ? root.attributeValue("Owner") : "";
		this.size = root.attribute("Size") != null ? root.attributeValue("Size") : "未知";
		// Boolean.parseBoolean gives true only for "true", ignoring case; a missing attribute
		// gives false.
		this.hidden = Boolean.parseBoolean(root.attributeValue("CheckExpired"));
		// When a Description child exists, a Versions child must exist too, because its children
		// are read without a check; each child's text becomes one version. Otherwise the root's
		// own text is the description.
		if (root.element("Description") != null) {
			this.description = root.elementText("Description");
			List vs = root.element("Versions").elements();
			Element e;
			for (int i = 0; i < vs.size(); i++) {
				e = (Element) vs.get(i);
				this.versions.add(e.getText());
			}
		} else
			this.description = root.getText();
	}
}
