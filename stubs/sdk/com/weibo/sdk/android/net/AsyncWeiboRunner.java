// Stand-in for the Weibo SDK request class com.weibo.sdk.android.net.AsyncWeiboRunner:
// no network. It answers at once: a small JSON echo of the posted status when an access_token
// is given, else an error.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import org.json.JSONObject;

public class AsyncWeiboRunner {

	public AsyncWeiboRunner() {
	}

	/**
	 * Answers synchronously, unlike the SDK's worker thread.
	 */
	public static void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
		String token = params.getValue("access_token");
		if (token != null && token.length() > 0) {
			String status = params.getValue("status");
			listener.onComplete("{\"text\":" + JSONObject.quote(status == null ? "" : status) + "}");
		} else {
			listener.onError(new WeiboException("no access_token"));
		}
	}
}
