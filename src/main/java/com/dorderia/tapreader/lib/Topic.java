/*
 * Plain holder for a topic's listing and content fields, filled through setters (TopicLoader sets
 * the listing fields from XML). Files and user are the only members that start non-null.
 */
package com.dorderia.tapreader.lib;

import java.util.Date;

/**
 * Holds one topic's listing data; files and user start as empty objects rather than null.
 */
public class Topic {
	private String topicId;
	private int categoryId;
	private String title;
	/**
	 * Stays null when the AddTime text cannot be parsed. When set by TopicLoader it carries only
	 * the date, at midnight.
	 */
	private Date addTime;
	private boolean top;
	private String author;
	private int viewCount;
	private int replyCount;
	private String suffix;
	private String content;
	private int floor;
	/**
	 * Both objects are created with the topic and have no setters, so callers fill the instances
	 * returned by getFiles and getUser in place.
	 */
	private FileList files = new FileList();
	private UserProfile user = new UserProfile();
	
	public final void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public final void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public final void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public final void setTop(boolean top) {
		this.top = top;
	}

	public final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setFloor(int floor) {
		this.floor = floor;
	}

	public final void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public final int getCategoryId() {
		return categoryId;
	}

	public final String getTopicId() {
		return topicId;
	}

	public final Date getAddTime() {
		return addTime;
	}

	public final String getAuthor() {
		return author;
	}

	public final int getViewCount() {
		return viewCount;
	}

	public final String getSuffix() {
		return suffix;
	}

	public final String getContent() {
		return content;
	}

	public final int getFloor() {
		return floor;
	}

	public final UserProfile getUser() {
		// Returns the same instance every time, so a call to its parseXml changes this topic's
		// user.
		return user;
	}
	
	public final FileList getFiles() {
		return files;
	}
	
	public final String getTitle() {
		return title;
	}
}
