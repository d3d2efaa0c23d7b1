// Stand-in for the galribex ad SDK class com.galribex.config.AdResponse: no network, no ad serving.
package com.galribex.config;

public class AdResponse {

	private int result = 0;
	private String ads = null;

	public AdResponse() {
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}

	public String getAds() {
		return ads;
	}
}
