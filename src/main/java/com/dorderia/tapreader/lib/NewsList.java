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
	 * A null document from parseXml makes getRootElement throw. An entry with a bad or missing
	 * AddTime is dropped and the rest still load.
	 */
	public final void loadFromXml(String text) {
		Document doc = ReaderUtils.parseXml(text);
		Element root = doc.getRootElement();
		List books = root.elements();
		for (int i = 0; i < books.size(); i++) {
			try {
				NewsItem book = new NewsItem();
				book.setNewsId(((Element) books.get(i)).attributeValue("NewsID"));
				book.setType(((Element) books.get(i)).attributeValue("Type"));
				book.setTitle(((Element) books.get(i)).attributeValue("Title"));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				book.setAddTime(sdf.parse(((Element) books.get(i)).attributeValue("AddTime")));
				
				items.add(book);
			} catch (ParseException | NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
}
