// Stand-in for the Weibo SDK request parameters class com.weibo.sdk.android.WeiboParameters:
// no network.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;

public class WeiboParameters {

	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public WeiboParameters() {
	}

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}
}
