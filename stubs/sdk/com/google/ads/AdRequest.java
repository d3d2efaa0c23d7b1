// Stand-in for the Google Ads SDK class com.google.ads.AdRequest: no network, no ad serving.
package com.google.ads;

/**
 * Holds nothing, unlike the real AdRequest, which takes keywords and test devices.
 */
public class AdRequest {

	public AdRequest() {
	}
}
