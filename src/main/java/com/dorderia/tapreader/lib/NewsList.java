/*
 * Turns a news XML document into NewsItem objects kept in a raw list, with size and positional
 * lookup; the public loaded and failed flags are not set here.
 */
package com.dorderia.tapreader.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public final class NewsList {
	
	public boolean loaded = false;
	public boolean failed = false;
	protected List items = new ArrayList();
	
	public final int getSize() {
		return this.items.size();
	}

	public final NewsItem getItem(int position) {
		return (NewsItem) this.items.get(position);
	}
	
	/**
	 * Each child of the root becomes one item; text must parse, since parseXml returns null on bad
	 * XML.
	 */
	public final void loadFromXml(String text) {
		Document doc = ReaderUtils.parseXml(text);
		Element root = doc.getRootElement();
		List entries = root.elements();
		for (int i = 0; i < entries.size(); i++) {
			try {
				NewsItem item = new NewsItem();
				item.setNewsId(((Element) entries.get(i)).attributeValue("NewsID"));
				item.setType(((Element) entries.get(i)).attributeValue("Type"));
				item.setTitle(((Element) entries.get(i)).attributeValue("Title"));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// A missing AddTime, or one not in yyyy-MM-dd form, throws and drops only that
				// entry.
				item.setAddTime(sdf.parse(((Element) entries.get(i)).attributeValue("AddTime")));
				
				items.add(item);
			} catch (ParseException | NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
}
