/*
 * Plain holder for one cache mapping: the URL key, the generated cache id and the extension, which
 * together give the cache file name.
 */
package com.dorderia.tapreader.lib;

public final class CacheEntry {
	private String key;
	public final String getKey() {
		return key;
	}
	public final void setKey(String key) {
		this.key = key;
	}
	public final String getCacheId() {
		return cacheId;
	}
	public final void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
	private String cacheId;
	public final String getExtension() {
		return extension;
	}
	public final void setExtension(String extension) {
		this.extension = extension;
	}
	private String extension;
}
