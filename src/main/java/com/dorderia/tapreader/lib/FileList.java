/*
 * Parses an XML string and appends one FileItem for each child of the root element, reading its
 * FilePath and DisplayName attributes. Callers then read entries by index.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * A list of file entries built from XML.
 */
public final class FileList {

	public FileList() {
		items = new ArrayList();
	}

	public final FileItem getItem(int i) {
		return (FileItem) items.get(i);
	}

	/**
	 * Each call appends, so loading twice duplicates entries, and a missing attribute leaves that
	 * field null.
	 */
	public final void loadFromXml(String s) {
		Document document = ReaderUtils.parseXml(s);
		Element element = document.getRootElement();
		List list = element.elements();
		for (int i = 0; i < list.size(); i++) {
			element = (Element) list.get(i);
			FileItem item = new FileItem();
			item.setFilePath(element.attributeValue("FilePath"));
			item.setDisplayName(element.attributeValue("DisplayName"));
			items.add(item);
		}

	}

	public List items;
}
