// Stand-in for the ixrilix ad SDK callback com.ixrilix.android.ads.banner.GifShowTask: no network, no ad serving.
// Shows the result the same way as FullScreenImgShowTask.
package com.ixrilix.android.ads.banner;

import android.view.View;

import com.ixrilix.android.ads.views.AdViewCallback;

final class GifShowTask extends FullScreenImgShowTask {

	GifShowTask(FullScreenAd owner, View view, AdViewCallback callback) {
		super(owner, view, callback);
	}
}
