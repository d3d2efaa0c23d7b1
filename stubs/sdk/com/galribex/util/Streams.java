// Stand-in for the galribex ad SDK class com.galribex.util.Streams: no network, no ad serving.
package com.galribex.util;

import java.io.InputStream;

public class Streams {

	/** Connect and read timeout in ms. */
	public static int timeout = 10000;

	public static String readString(InputStream is) {
		try {
			return new String(DebugLog.readBytes(is), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
