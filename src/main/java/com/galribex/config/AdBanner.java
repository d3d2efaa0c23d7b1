/*
 * Mutable holder for one ad banner's display data, links and counters, read and written through
 * getters and setters. A few methods change state in fixed ways instead of taking a value: show
 * sets visible to 1, disable sets enabled to 0, resetCount zeroes count and resetLevel sets level
 * to 197. Flags are stored as ints, so callers compare them with 0 and 1 rather than booleans.
 */
package com.galribex.config;

public final class AdBanner {
	// 广告文字内容
	private String text = null;
	// 广告横幅宽度
	private int width = 0;
	// 广告是否显示(0:不显示,1:显示)
	private int visible = 0;
	// 广告点击次数
	private int count = 0;
	// 广告文字(右侧)
	private String title = null;
	// 广告富文本
	private String description = null;
	// 广告随机级别
	private int level = 0;
	// 广告排序
	private int index = 0;
	// 统计地址
	private String url = null;
	// 广告图标
	private String iconUrl = null;
	// 广告图片
	private String imageUrl = null;
	// 广告唯一标识key
	private String tag = null;
	// 广告点击指向地址
	private String link = null;
	// 广告是否可用1:true,0:false
	private int enabled = 1;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getLink() {
		return this.link;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	/**
	 * Sets enabled to 0 for any mode passed; no method here sets it back to 1.
	 */
	public void disable(int mode) {
		this.enabled = 0;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLevel() {
		return this.level;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Sets level to the fixed value 197, not back to its initial 0.
	 */
	public void resetLevel() {
		this.level = 197;
	}

	/**
	 * new String(text) throws NullPointerException on null, while the other setters store null as
	 * given.
	 */
	public void setText(String text) {
		this.text = new String(text);
	}

	public int getIndex() {
		return this.index;
	}

	public int getVisible() {
		return this.visible;
	}

	/**
	 * Only moves visible from 0 to 1; no method here sets it back to 0.
	 */
	public void show() {
		this.visible = 1;
	}

	public int getCount() {
		return this.count;
	}

	public void resetCount() {
		this.count = 0;
	}

	public String getTitle() {
		return this.title;
	}

	public String getText() {
		return this.text;
	}

	public int getWidth() {
		return this.width;
	}

	public int getEnabled() {
		return this.enabled;
	}
}
