/*
 * The adapter registers itself under network id 51 only when the DFP view class can be loaded.
 * When asked, it puts a test banner into the ad layout. It ignores ad responses, so test banners
 * are the only DFP path shown here.
 */
package com.galribex.fill;

import android.app.Activity;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;
import com.galribex.AdViewLayout;
import com.galribex.AdNetworkRegistry;
import com.galribex.model.AdNetworkConfig;
import com.galribex.util.DebugLog;

/**
 * 该类处理Dfp广告的相关请求。
 */
public class DfpBannerAdapter extends AdFillBase implements AdListener {
	/**
	 * 注册Dfp适配器。
	 * 
	 * @param registry
	 *            参数为广告注册类。
	 */
	public static void registerIfAvailable(AdNetworkRegistry registry) {
		// A missing SDK class throws ClassNotFoundException, which is swallowed, so the adapter
		// simply stays unregistered.
		try {
			if (Class.forName("com.google.ads.doubleclick.DfpAdView") != null) {
				registry.registerAdapter(Integer.valueOf(51), DfpBannerAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public final void onAdResponse(AdViewLayout adViewLayout, AdNetworkConfig adResponse) {
	}

	@Override
	public final void loadTestBanner() {
		DebugLog.log("model is test");
		// Either reference may be empty, and in that case nothing is shown.
		AdViewLayout adViewLayout = (AdViewLayout) this.adViewLayoutReference.get();
		if (adViewLayout != null) {
			Activity activity = (Activity) adViewLayout.activityReference.get();
			if (activity != null) {
				// Existing child views are cleared so that the new banner is the layout's only
				// content.
				adViewLayout.removeAllViews();
				DfpAdView adView = new DfpAdView(activity, com.google.ads.AdSize.BANNER, config.key);
				adViewLayout.addView(adView);
				// The listener is attached before loadAd so that callbacks for this request reach
				// this adapter.
				adView.setAdListener(this);
				adView.loadAd(new AdRequest());
			}
		}
	}
}
