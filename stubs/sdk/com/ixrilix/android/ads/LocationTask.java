// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.LocationTask: no network, no ad serving.
// A thread that does nothing.
package com.ixrilix.android.ads;

import android.content.Context;

public class LocationTask extends Thread {

	final Context context;
	final AdCache adCache;

	public LocationTask(Context context, AdCache adCache) {
		this.context = context;
		this.adCache = adCache;
	}
}
