// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdCache: no network, no ad serving.
// It opens no connection: every stream it hands out is null, and the session cookies are empty.
package com.ixrilix.android.ads;

import android.content.Context;

import java.io.InputStream;

public class AdCache {

	final Context context;
	AdLogger logger;

	public AdCache(Context context) {
		this.context = context;
	}

	public void setLogger(AdLogger logger) {
		this.logger = logger;
	}

	public InputStream fetch(String url, String query, String space) {
		return null;
	}

	public InputStream request(String url, String query, String space) {
		return fetch(url, query, space);
	}

	/** The cookies of the last response, separated by "|||". */
	public String getCookies() {
		return "";
	}

	public InputStream open(String url) {
		return openStream(url);
	}

	public void close(InputStream is) {
		closeStream(is);
	}

	public static InputStream openStream(String url) {
		return null;
	}

	public static void closeStream(InputStream is) {
		AdUtils.closeInput(is);
	}
}
