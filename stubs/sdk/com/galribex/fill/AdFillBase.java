// Stand-in for the galribex ad SDK class com.galribex.fill.AdFillBase (base of the network
// adapters): no network, no ad serving. The five hooks are concrete no-ops; each adapter
// overrides only some of them.
package com.galribex.fill;

import com.galribex.AdViewLayout;
import com.galribex.model.AdEvent;
import com.galribex.model.AdNetworkConfig;

import java.lang.ref.WeakReference;

public abstract class AdFillBase {

	/** The layout the adapter fills. */
	public WeakReference adViewLayoutReference;
	public AdNetworkConfig config;

	public AdFillBase() {
	}

	public void onLayoutReady(AdViewLayout adViewLayout, AdEvent adEvent) {
	}

	public void onItemClicked(int clickError) {
	}

	public void startFill() {
	}

	public void onAdResponse(AdViewLayout adViewLayout, AdNetworkConfig adResponse) {
	}

	public void loadTestBanner() {
	}
}
