// Stand-in for the ixrilix ad SDK callback com.ixrilix.android.ads.banner.FullScreenPngShowTask: no network, no ad serving.
// Shows the result the same way as FullScreenImgShowTask.
package com.ixrilix.android.ads.banner;

import android.view.View;

import com.ixrilix.android.ads.views.AdViewCallback;

final class FullScreenPngShowTask extends FullScreenImgShowTask {

	FullScreenPngShowTask(FullScreenAd owner, View view, AdViewCallback callback) {
		super(owner, view, callback);
	}
}
