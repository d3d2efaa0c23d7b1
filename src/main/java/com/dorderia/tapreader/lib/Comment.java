/*
 * Data holder for one user comment on a book, filled from XML by CommentList. Date, text and user
 * name can be read back through getters; point and bookId can only be set here.
 */
package com.dorderia.tapreader.lib;

import java.util.Date;

public final class Comment {
	private Date addTime;
	public final Date getAddTime() {
		return addTime;
	}
	public final void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public final String getContent() {
		return content;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	private String content;
	private int point;
	public final void setPoint(int point) {
		this.point = point;
	}
	public final String getUserName() {
		return userName;
	}
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final void setBookId(String bookId) {
		this.bookId = bookId;
	}
	private String userName, bookId;
	
	
}
