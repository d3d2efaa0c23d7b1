// Stand-in for the Weibo SDK exception type com.weibo.sdk.android.WeiboException: no network.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
