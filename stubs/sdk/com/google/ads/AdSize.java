// Stand-in for the Google Ads SDK class com.google.ads.AdSize: no network, no ad serving.
package com.google.ads;

public class AdSize {

	/**
	 * Only BANNER exists here; the real AdSize also has others, such as IAB_MRECT.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
