// Stand-in for the ixrilix ad SDK task com.ixrilix.android.ads.banner.ShowAdTask: no network, no ad serving.
// Like PollTask for video, it yields no result.
package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdTask;

final class ShowAdTask implements AdTask {

	final FullScreenAd owner;

	ShowAdTask(FullScreenAd owner) {
		this.owner = owner;
	}

	public Object loadBitmap() {
		return null;
	}
}
