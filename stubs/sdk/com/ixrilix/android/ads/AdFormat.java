// Stand-in for the ixrilix ad SDK enum com.ixrilix.android.ads.AdFormat: no network, no ad serving.
package com.ixrilix.android.ads;

public enum AdFormat {
	EAdNONE, EAdTXT, EAdJPG, EAdPNG, EAdGIF, EAdHTML5, EAdIHTML5
}
