/*
 * Keeps an in-memory list of BookInfo entries loaded from a book-list XML document and notifies a
 * single ActionListener after each change. loadFromXml appends rather than replaces, so loading
 * twice duplicates the entries. setContent marks the list loaded only when parsing returns
 * normally.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

import com.dorderia.tapreader.AppConfig;

public class BookList {

	public boolean loaded = false;
	public boolean busy = false;
	public boolean hasMore = false;
	protected List<BookInfo> items = new ArrayList<BookInfo>();

	public final int getCount() {
		return this.items.size();
	}

	public final BookInfo getBook(int index) {
		return this.items.get(index);
	}
	
	
	
	/**
	 * Linear scan that returns the first match or null; every stored entry must have a non-null
	 * guid.
	 */
	public final BookInfo findByGuid(String guid){
		BookInfo info = null;
		for (int i = 0; i < this.items.size(); i++){
			if (this.items.get(i).guid.equals(guid)){
				info = this.items.get(i);
				break;
			}
		}
		return info;
	}

	public final void addBook(BookInfo info) {
		this.items.add(info);
		this.notifyChanged(this, info);
	}

	private ActionListener listener;

	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Sender and event are ignored, so the listener only learns that something changed.
	 */
	protected final void notifyChanged(Object sender, Object e) {
		if (listener != null)
			listener.onAction();
	}
	
	/**
	 * BookInfo does not override equals, so this removes by object identity.
	 */
	public final void removeBook(BookInfo info){
		this.items.remove(info);
		this.notifyChanged(this, info);
	}

	public final void loadFromXml(String xml) {
		BookInfo info;
		Document doc = ReaderUtils.parseXml(xml);
		Element root = doc.getRootElement();
		List list = root.elements();
		for (int i = 0; i < list.size(); i++) {
			info = new BookInfo();
			// Each child element is serialized back to XML and parsed on its own, with the
			// configured server URL.
			info.parse(((Element) list.get(i)).asXML(), AppConfig.serverUrl);
			this.items.add(info);
		}
		this.notifyChanged(this, this.items);
	}

	public final void setContent(String xml) {
		this.loadFromXml(xml);
		this.loaded = true;
	}
}
