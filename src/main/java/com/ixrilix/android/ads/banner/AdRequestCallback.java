package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdResponseListener;

final class AdRequestCallback implements AdResponseListener {
	final AdRequestThread owner;

	AdRequestCallback(AdRequestThread aAdsThread) {
		owner = aAdsThread;
	}

	@Override
	public final void onResponse(String aResult) {
		// Forwards the raw response text with an empty second argument.
		AdRequester.lookupLbsLocation(aResult, "");
	}
}
