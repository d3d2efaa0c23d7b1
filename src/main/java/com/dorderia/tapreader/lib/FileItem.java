package com.dorderia.tapreader.lib;

/**
 * One file entry, holding its file path and its display name.
 */
public final class FileItem {
	private String filePath;
	/**
	 * Has a setter only; FileList fills it from the DisplayName attribute.
	 */
	private String displayName;

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String s)  {
		filePath = s;

	}

	public final void setDisplayName(String s) {
		displayName = s;

	}
}
