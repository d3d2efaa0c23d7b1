/*
 * Plain holder for one news entry as NewsList builds it: id, title, content, add date, type and
 * count.
 */
package com.dorderia.tapreader.lib;

import java.util.Date;

public final class NewsItem {
	private String newsId;
	private String title;
	private String content;
	private Date addTime;
	/**
	 * Has a setter but no getter.
	 */
	private String type;
	private int count;
	
	/**
	 * Public and not set anywhere in this class, so it starts false.
	 */
	public boolean checked;
	
	public final String getNewsId() {
		return newsId;
	}
	public final void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getContent() {
		return content;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final Date getAddTime() {
		return addTime;
	}
	public final void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public final void setType(String type) {
		this.type = type;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final int getCount() {
		return count;
	}
}
