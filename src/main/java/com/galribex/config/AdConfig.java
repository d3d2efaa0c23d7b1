package com.galribex.config;

import java.security.MessageDigest;

/**
 * One ad from the server's reply to an ad request, plus a SHA-1 helper.
 */
public final class AdConfig {
	// 请求广告的秘钥
	private String key = null;
	// 请求广告的应用标识
	private String appId = null;
	// 广告图片(正面,反面)
	private String pics = null;
	// 广告点击指向地址
	private String link = null;
	// 设备标识
	private String deviceId = null;
	// 设备语言
	private String language = null;
	// 设备国家
	private String country = null;
	// 广告类型
	private int adType = 0;
	// 广告图标
	private String icon = null;
	// 设备操作系统版本
	private String osVersion = null;
	// 运营商代码
	private String carrier = null;
	// 广告行为图标
	private String actionIcon = null;
	// 广告图片地址前缀
	private String imgBaseUrl = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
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

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrier() {
		return carrier;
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
	 * Returns lowercase hex, two characters per byte, 40 in total. On failure it returns null if
	 * the algorithm lookup failed, or the digits built so far.
	 */
	public static String sha1(String inStr) {
		MessageDigest md = null;
		String outStr = null;
		try {
			md = MessageDigest.getInstance("sha-1");
			// This encodes with the platform's default charset, so non-ASCII input can hash
			// differently on other devices.
			md.update(inStr.getBytes());
			byte[] digest = md.digest();

			outStr = "";

			for (int i = 0; i < digest.length; i++) {
				// The mask turns a signed byte into 0 to 255; for example, -1 becomes 255, which
				// is written as "ff".
				int j = digest[i] & 0xFF;
				// Single-digit values get a leading zero, so 10 is written as "0a" and not "a".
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
