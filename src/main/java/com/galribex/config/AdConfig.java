/*
 * Carries ad fields, mostly strings plus an int type, through plain getters and setters that do no
 * validation. The static sha1 helper hashes a string's bytes and returns the digest as lowercase
 * hex, or null when hashing fails.
 */
package com.galribex.config;

import java.security.MessageDigest;

/**
 * One ad from the server's reply to an ad request, plus a SHA-1 helper.
 */
public final class AdConfig {
	// 广告标识
	private String adId = null;
	// 广告文字
	private String text = null;
	// 广告图片(正面,反面)
	private String pics = null;
	// 广告点击指向地址
	private String link = null;
	// 广告副标题
	private String subtitle = null;
	// 广告标题
	private String title = null;
	// 广告信息
	private String info = null;
	// 广告类型
	private int adType = 0;
	// 广告图标
	private String icon = null;
	// 广告背景颜色
	private String bgColor = null;
	// 广告文字颜色
	private String textColor = null;
	// 广告行为图标
	private String actionIcon = null;
	// 广告图片地址前缀
	private String imgBaseUrl = null;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setActionIcon(String actionIcon) {
		this.actionIcon = actionIcon;
	}

	public String getActionIcon() {
		return actionIcon;
	}

	public void setImgBaseUrl(String imgBaseUrl) {
		this.imgBaseUrl = imgBaseUrl;
	}

	public String getImgBaseUrl() {
		return imgBaseUrl;
	}

	/**
	 * Hashes inStr.getBytes(), which uses the platform default charset, so the same non-ASCII text
	 * can give different digests under different defaults.
	 */
	public static String sha1(String inStr) {
		MessageDigest md = null;
		String outStr = null;
		try {
			// Algorithm names are matched without regard to case, so "sha-1" finds SHA-1.
			md = MessageDigest.getInstance("sha-1");
			md.update(inStr.getBytes());
			byte[] digest = md.digest();

			// outStr becomes non-null only once a digest exists; an exception earlier, including a
			// null inStr, makes the method return null.
			outStr = "";

			for (int i = 0; i < digest.length; i++) {
				// Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints
				// as "ff".
				int j = digest[i] & 0xFF;
				// toHexString drops leading zeros, so 10 gives "a" and a "0" is added to make
				// "0a"; each byte yields two characters, 40 for SHA-1's 20 bytes.
				if (Integer.toHexString(j).length() == 1) {
					outStr = outStr + "0";
				}

				outStr = outStr + Integer.toHexString(j);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outStr;
	}
}
