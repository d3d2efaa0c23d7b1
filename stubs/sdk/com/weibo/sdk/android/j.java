// Stand-in for the Weibo SDK exception type com.weibo.sdk.android.j (obfuscated name): no network.
package com.weibo.sdk.android;

public class j extends Exception {

	public j(String message) {
		super(message);
	}
}
