package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdInfo;

final class AdRequestThread extends Thread {
	
	final AdRequester manager;
	private final AdInfo loader;

	AdRequestThread(AdRequester aRequester, AdInfo aLoader) {
		manager = aRequester;
		loader = aLoader;
	}

	@Override
	public final void run() {
		// Runs the request on this thread; the response goes to AdRequestCallback.
		loader.request(new AdRequestCallback(this));
	}
}
