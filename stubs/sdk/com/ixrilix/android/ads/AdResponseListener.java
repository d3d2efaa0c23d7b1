// Stand-in for the ixrilix ad SDK interface com.ixrilix.android.ads.AdResponseListener: no network, no ad serving.
package com.ixrilix.android.ads;

public interface AdResponseListener {

	void onResponse(String result);
}
