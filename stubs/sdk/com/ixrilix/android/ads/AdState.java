// Stand-in for the ixrilix ad SDK enum com.ixrilix.android.ads.AdState: no network, no ad serving.
package com.ixrilix.android.ads;

public enum AdState {
	EReceiveAd, EIdle, ERefreshAd
}
