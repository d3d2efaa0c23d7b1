// Stand-in for the ixrilix ad SDK interface com.ixrilix.android.ads.AdTask: no network, no ad serving.
package com.ixrilix.android.ads;

public interface AdTask {

	Object loadBitmap();
}
