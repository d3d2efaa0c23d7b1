package com.dorderia.tapreader.lib;

/**
 * One course file entry, holding its file path and its display name.
 */
public final class CourseItem {
	private String filePath;
	private String displayName;

	public final String getFileName() {
		return filePath;
	}

	public final void setFilePath(String s)  {
		filePath = s;

	}

	public final void setDisplayName(String s) {
		displayName = s;

	}
}
