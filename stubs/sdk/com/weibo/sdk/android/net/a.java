// Stand-in for the Weibo SDK request class com.weibo.sdk.android.net.a (obfuscated name):
// no network. It answers at once: a small JSON echo of the posted status when an access_token
// is given, else an error.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.j;
import com.weibo.sdk.android.k;

import org.json.JSONObject;

public class a {

	public a() {
	}

	public static void a(String url, k params, String httpMethod, RequestListener listener) {
		String token = params.getValue("access_token");
		if (token != null && token.length() > 0) {
			String status = params.getValue("status");
			listener.a("{\"text\":" + JSONObject.quote(status == null ? "" : status) + "}");
		} else {
			listener.a(new j("no access_token"));
		}
	}
}
