// Stand-in for the Weibo SDK authorization error type com.weibo.sdk.android.WeiboDialogError:
// no network.
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {

	public WeiboDialogError(String message) {
		super(message);
	}
}
