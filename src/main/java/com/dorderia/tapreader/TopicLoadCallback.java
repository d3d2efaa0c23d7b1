/*
 * Fills a topic page from the server's XML reply. Each child of the root becomes a Topic when it
 * is named Topic and a ForumTopic otherwise, with the same attributes, content, optional files and
 * optional ForumUser, and is appended to the activity's topicPage. After all children are added,
 * the page title comes from the first topic and showReplies is called.
 */
package com.dorderia.tapreader;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ForumTopic;
import com.dorderia.tapreader.lib.ReaderUtils;
import com.dorderia.tapreader.lib.Topic;
import com.dorderia.tapreader.lib.TopicPage;

final class TopicLoadCallback implements CompleteListener {
	final ForumTopicActivity activity;

	TopicLoadCallback(ForumTopicActivity view) {
		this.activity = view;
	}

	@Override
	public final void onComplete(Object sender, Object data) {
		// The loading view is hidden and the content shown on every call, even when the error
		// check returns early.
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		// Setting hasMore to false lets TopicScrollListener request another page on its next stops
		// at the end of the list.
		this.activity.topicPage.hasMore = false;
		this.activity.topicList.setVisibility(View.VISIBLE);

		// When showErrorIfAny reports an error, nothing is parsed and the page keeps its earlier
		// topics.
		if (ReaderUtils.showErrorIfAny(this.activity, data.toString()))
			return;

		TopicPage tp = this.activity.topicPage;
		Document xdoc = ReaderUtils.parseXml(data.toString());
		Element root = xdoc.getRootElement();
		List<Element> words = root.elements();

		for (int i = 0; i < words.size(); i++) {
			Topic t;
			Element node = words.get(i);

			// Both branches read the same fields; only the class created differs.
			if (node.getName().equals("Topic")) {
				t = new Topic();
				t.setTopicId(node.attributeValue("ID"));
				t.setTitle(node.attributeValue("Title"));
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// An unparsable AddTime is printed and setAddTime is skipped, but parsing goes
					// on.
					t.setAddTime(fmt.parse(node.attributeValue("AddTime")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				t.setAuthor(node.attributeValue("Author"));
				t.setSuffix(node.attributeValue("Suffix"));
				// A missing or non-numeric Floor throws NumberFormatException, which is not caught
				// here.
				t.setFloor(Integer.parseInt(node.attributeValue("Floor")));
				t.setContent(node.elementText("Content"));

				// Files is optional; without it the topic's file list stays as constructed.
				if (node.element("Files") != null) {
					t.getFiles().loadFromXml(node.element("Files").asXML());
				}
			} else {
				t = new ForumTopic();
				t.setTopicId(node.attributeValue("ID"));
				t.setTitle(node.attributeValue("Title"));
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				try {
					t.setAddTime(fmt.parse(node.attributeValue("AddTime")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				t.setAuthor(node.attributeValue("Author"));
				t.setSuffix(node.attributeValue("Suffix"));
				t.setFloor(Integer.parseInt(node.attributeValue("Floor")));
				t.setContent(node.elementText("Content"));

				if (node.element("Files") != null) {
					t.getFiles().loadFromXml(node.element("Files").asXML());
				}
			}

			// ForumUser is optional too; a topic without it keeps its default user object.
			if (node.element("ForumUser") != null) {
				String xml = node.element("ForumUser").asXML();
				t.getUser().parseXml(xml);
			}

			// Topics build up across pages, so after page two the list holds both pages.
			tp.topics.add(t);
		}

		// Topic 0 is the first topic ever added, so the first page sets the title.
		this.activity.pageText.setText(this.activity.topicPage.getTopic(0)
				.getTitle());
		ForumTopicActivity.showReplies(this.activity);
	}
}
