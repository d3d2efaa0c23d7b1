// Stand-in for the Weibo SDK class com.weibo.sdk.android.Weibo: no network.
// authorize(context, listener) completes authorization at once with a made-up token.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

public class Weibo {

	final String appKey;
	final String redirectUrl;
	final String scope;

	Weibo(String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
		return new Weibo(appKey, redirectUrl, scope);
	}

	/** Authorizes: the listener gets a made-up access_token valid for one day. */
	public void authorize(Context context, WeiboAuthListener listener) {
		// Unlike the SDK, no login dialog is shown.
		Bundle values = new Bundle();
		values.putString("access_token", "standin-" + Long.toHexString(System.currentTimeMillis()));
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}
}
