/*
 * Builds Comment objects from a comment XML document, one for each child element of the root, and
 * appends them to whatever is already loaded.
 */
package com.dorderia.tapreader.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public final class CommentList {
	public boolean loaded = false, busy = false;
	private ActionListener listener;

	protected List items = new ArrayList();
	public final int getCount() {
		return this.items.size();
	}

	public final Comment getComment(int index) {
		return (Comment) this.items.get(index);
	}

	public final void loadFromXml(String xml) {
		Document document = ReaderUtils.parseXml(xml);
		Element root = document.getRootElement();
		// AddTime values must be in year-month-day form, such as a four-digit year, then month,
		// then day, separated by hyphens.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		List list = root.elements();
		for (int i = 0; i < list.size(); i++) {
			// A bad AddTime drops only that comment. A missing or non-numeric Point throws
			// NumberFormatException, which is not caught here and stops the whole load.
			try {
				Comment comment = new Comment();
				Element c = (Element) list.get(i);
				comment.setBookId(c.attributeValue("BookID"));
				comment.setAddTime(sdf.parse(c.attributeValue("AddTime")));
				comment.setContent(c.getText());
				comment.setPoint(Integer.parseInt(c.attributeValue("Point")));
				comment.setUserName(c.attributeValue("UserName"));
				this.items.add(comment);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// The listener is notified once, after all elements are processed.
		if (listener != null)
			listener.onAction();
	}

}
