package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdInfo;

final class FallbackThread extends Thread {
	
	final AdRequester manager;
	private final AdInfo loader;

	FallbackThread(AdRequester aRequester, AdInfo aLoader) {
		manager = aRequester;
		loader = aLoader;
	}

	@Override
	public final void run() {
		// Same as AdRequestThread, but the response goes to AdRequestRetryCallback.
		loader.request(new AdRequestRetryCallback(this));
	}
}
