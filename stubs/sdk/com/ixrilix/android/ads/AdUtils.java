// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdUtils: no network, no ad serving.
// Small static helpers. Where the callers use several names for one helper, one is written and
// the others call it.
package com.ixrilix.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;

public class AdUtils {

	public static String concat(Object... parts) {
		StringBuilder builder = new StringBuilder();
		for (Object part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}

	public static String join(Object... parts) {
		return concat(parts);
	}

	public static String getMobileNetworkCode(Context context) {
		return "";
	}

	/** No device id is read: null, as when none is available. */
	public static String getDeviceId(Context context) {
		return null;
	}

	public static String getFallbackDeviceId(Context context) {
		return null;
	}

	public static String getNetworkType(Context context) {
		return "";
	}

	public static int randomInt() {
		return new Random().nextInt(Integer.MAX_VALUE);
	}

	public static boolean isLbsAvailable(Context context) {
		return false;
	}

	public static boolean isVideoCacheEnabled(Context context) {
		return false;
	}

	public static String makeFileName(String prefix, StringBuffer id, String suffix) {
		return concat(prefix, id, suffix);
	}

	/** Adds a non-empty track URL to the list. */
	public static void fillTrackList(String urls, LinkedList list) {
		if (urls != null && urls.length() > 0) {
			list.add(urls);
		}
	}

	public static void saveList(String urls, LinkedList list) {
		fillTrackList(urls, list);
	}

	public static void splitUrls(String urls, LinkedList list) {
		fillTrackList(urls, list);
	}

	/** The current time in the given SimpleDateFormat pattern. */
	public static String currentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String formatTime(String pattern) {
		return currentTime(pattern);
	}

	public static String format(String pattern) {
		return currentTime(pattern);
	}

	/** Hidden file names (starting with "."). */
	public static boolean isHidden(String name) {
		return name.startsWith(".");
	}

	public static boolean isExcludedName(String name) {
		return isHidden(name);
	}

	public static boolean isObsoleteFile(String name) {
		return isHidden(name);
	}

	public static Bitmap decodeBitmap(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}

	public static void closeInput(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
		}
	}

	public static void closeQuietly(OutputStream os) {
		try {
			if (os != null) {
				os.close();
			}
		} catch (Exception e) {
		}
	}

	public static void closeOutput(OutputStream os) {
		closeQuietly(os);
	}
}
