// Stand-in for the Weibo SDK request parameters class com.weibo.sdk.android.k (obfuscated
// name): no network.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;

public class k {

	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public k() {
	}

	public void a(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}
}
