// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdLog2: no network, no ad serving.
package com.ixrilix.android.ads;

import android.util.Log;

public class AdLog2 {

	public static void log(String msg) {
		Log.d("ixrilix", String.valueOf(msg));
	}

	public static String now() {
		return AdUtils.currentTime("yyyy-MM-dd HH:mm:ss");
	}
}
