// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.banner.AdCreative (the full-screen creative): no network,
// no ad serving. It keeps the creative URL; release() marks it released, so the next ad may be fetched.
package com.ixrilix.android.ads.banner;

final class AdCreative {

	final FullScreenAd owner;
	private final StringBuffer url = new StringBuffer();
	private boolean released = false;

	AdCreative(FullScreenAd owner) {
		this.owner = owner;
	}

	boolean isReleased() {
		return released;
	}

	StringBuffer getUrl() {
		return url;
	}

	void load(StringBuffer imageUrl) {
		url.setLength(0);
		url.append(imageUrl);
		released = false;
	}

	void release() {
		released = true;
	}
}
