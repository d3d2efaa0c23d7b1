// Stand-in for the ixrilix ad SDK interface com.ixrilix.android.ads.AdListener2: no network, no ad serving.
package com.ixrilix.android.ads;

import com.ixrilix.android.ads.views.AdView;

public interface AdListener2 {

	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd();
}
