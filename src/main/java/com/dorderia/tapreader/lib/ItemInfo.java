/*
 * Plain value holder for one item's index, title, summary and path, set and read through
 * accessors; summary has a setter but no getter.
 */
package com.dorderia.tapreader.lib;

public final class ItemInfo {
	private int index;
	private String title;
	private String summary;
	private String path;

	public final int getIndex()  {
		return index;
	}

	public final void setIndex(int i)  {
		index = i;
	}

	public final void setTitle(String s)
	{
		title = s;
	}
	public final  String getTitle() {
		return title;
	}
	public final void setPath(String s) {
		path = s;
	}

	public final String getPath()
	{
		return path;
	}
	public final void setSummary(String s) {
		summary = s;
	}
}
