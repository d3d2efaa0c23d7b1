// Stand-in for the ixrilix ad SDK callback com.ixrilix.android.ads.banner.LoadPendingTask: no network, no ad serving.
// Like PlayCallback for video, it does nothing with the result.
package com.ixrilix.android.ads.banner;

import android.content.Context;

import com.ixrilix.android.ads.Callback;

final class LoadPendingTask implements Callback {

	final FullScreenAd owner;
	private final Context context;
	private final Object state;

	LoadPendingTask(FullScreenAd owner, Context context, Object state) {
		this.owner = owner;
		this.context = context;
		this.state = state;
	}

	public void onResult(Object result) {
	}
}
