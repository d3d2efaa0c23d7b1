// Stand-in for the galribex ad SDK class com.galribex.util.DebugLog: no network, no ad serving.
// Logging and small helpers only; openStream opens nothing.
package com.galribex.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DebugLog {

	static final String TAG = "galribex";

	public static void logInfo(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		logInfo(msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logException(String msg, Exception e) {
		Log.e(TAG, String.valueOf(msg), e);
	}

	public static int scaleSize(int size, double scale) {
		return (int) (size * scale);
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/** Opens no browser: the stand-in serves no ads, so there is nothing to click through to. */
	public static void openUrl(String url, Context context) {
		logInfo("openUrl " + url);
	}

	public static byte[] readBytes(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = is.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			logException("readBytes", e);
		}
		return out.toByteArray();
	}

	/** No network: there is no stream to open, so this returns null. */
	public static InputStream openStream(Context context, String url) {
		return null;
	}
}
