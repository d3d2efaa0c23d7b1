package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdResponseListener;

final class AdRequestRetryCallback implements AdResponseListener {
	final FallbackThread owner;

	AdRequestRetryCallback(FallbackThread aAdsThread) {
		owner = aAdsThread;
	}

	@Override
	public final void onResponse(String aResult) {
		// Handles the response the same way AdRequestCallback does.
		AdRequester.lookupLbsLocation(aResult, "");
	}
}
