// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdSdk: no network, no ad serving.
package com.ixrilix.android.ads;

import android.content.Context;

public class AdSdk {

	public static void init(Context context) {
	}
}
