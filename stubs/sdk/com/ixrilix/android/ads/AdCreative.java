// Stand-in for the ixrilix ad SDK interface com.ixrilix.android.ads.AdCreative: no network, no ad serving.
package com.ixrilix.android.ads;

public interface AdCreative {

	Object poll();
}
