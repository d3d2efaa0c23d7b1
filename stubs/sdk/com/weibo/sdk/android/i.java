// Stand-in for a Weibo SDK error type com.weibo.sdk.android.i (obfuscated name): no network.
package com.weibo.sdk.android;

public class i extends Exception {

	public i(String message) {
		super(message);
	}
}
