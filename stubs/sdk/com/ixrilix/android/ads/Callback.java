// Stand-in for the ixrilix ad SDK interface com.ixrilix.android.ads.Callback: no network, no ad serving.
package com.ixrilix.android.ads;

public interface Callback {

	void onResult(Object result);
}
