// Stand-in for the ixrilix ad SDK view class com.ixrilix.android.ads.views.AdView: no network, no ad serving.
// An empty view: it keeps the BannerAd and shows nothing.
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.view.View;

import com.ixrilix.android.ads.banner.BannerAd;

public class AdView extends View {

	BannerAd bannerAd;

	public AdView(Context context) {
		super(context);
	}

	public void setBannerAd(BannerAd bannerAd) {
		this.bannerAd = bannerAd;
	}

	public void showImage(String path) {
	}

	public void showHtml5(String url, String cookies) {
	}

	public void showIHtml5(String url, String cookies) {
	}
}
