/*
 * Turns an XML list into Topic objects, one for each child of the root, and then notifies the
 * listener if one is set. Each parse appends to the list and never clears it, so calling it twice
 * holds both results.
 */
package com.dorderia.tapreader.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public final class TopicLoader {
	private List<Topic> topics = new ArrayList<Topic>();
	private ActionListener listener;
	public boolean loaded;

	public final int getCount() {
		return this.topics.size();
	}
	
	/**
	 * Indexes the list directly, so an index outside 0 to getCount() - 1 throws.
	 */
	public final Topic getTopic(int i) {
		return this.topics.get(i);
	}

	public final void parseXml(String xml) {		
		Document doc = ReaderUtils.parseXml(xml);

		List<Element> listEl = doc.getRootElement().elements();
		for(int topicI = 0; topicI < listEl.size(); topicI++) {
			Element topicEl = listEl.get(topicI);
			// topic nodes
			Topic t = new Topic();
			t.setTopicId(topicEl.attributeValue("TopicID"));
			// CategoryID, ViewCount and ReplyCount must be integers. A bad value throws mid-loop,
			// keeps the topics added so far and skips the listener.
			t.setCategoryId(Integer.parseInt(topicEl.attributeValue("CategoryID")));
			t.setTitle(topicEl.attributeValue("Title"));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
			try {
				// Only ParseException is caught; a bad date is logged and the topic is still added
				// with no add time.
				t.setAddTime(format.parse(topicEl.attributeValue("AddTime")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Any IsTop value other than "true" (ignoring case), including a missing one, gives
			// false.
			t.setTop(Boolean.parseBoolean(topicEl.attributeValue("IsTop")));
			t.setAuthor(topicEl.attributeValue("Author"));
			t.setViewCount(Integer.parseInt(topicEl.attributeValue("ViewCount")));
			t.setReplyCount(Integer.parseInt(topicEl.attributeValue("ReplyCount")));
			this.topics.add(t);
		}
		
		if(listener != null)
			listener.onAction();
	}
}
