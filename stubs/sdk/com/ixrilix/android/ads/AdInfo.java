// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdInfo: no network, no ad serving.
// The LBS data of this device; request asks nothing of any server, so the listener is not called.
package com.ixrilix.android.ads;

import android.content.Context;

public class AdInfo extends LbsData {

	final Context context;

	public AdInfo(Context context) {
		this.context = context;
	}

	public void request(AdResponseListener listener) {
	}
}
