// Stand-in for the Google Ads SDK class com.google.ads.doubleclick.DfpAdView: no network, no ad
// serving. An empty view; loadAd loads nothing.
package com.google.ads.doubleclick;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;

public class DfpAdView extends View {

	final AdSize adSize;
	final String adUnitId;
	AdListener adListener;

	public DfpAdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Unlike the SDK, requests nothing.
	 */
	public void loadAd(AdRequest request) {
	}
}
