// Stand-in for the galribex ad SDK class com.galribex.fill.SuizongAdapter (the Suizong network
// adapter): no network, no ad serving. fetchAd fetches nothing, so the result code stays "0".
package com.galribex.fill;

import com.galribex.AdViewLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SuizongAdapter extends AdFillBase {

	public static String ipAddress = "";

	public AdInfo adInfo = new AdInfo();
	public String uuid = "";
	public String checkKey = "";

	/** Sorted "key=value" pairs joined by "&". */
	public static String buildParamCheck(SuizongAdapter adapter, HashMap<String, String> params) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return builder.toString();
	}

	public void sendTrack(HashMap<String, String> params, String type) {
	}

	public void fetchAd(AdViewLayout adViewLayout, String key) {
	}

	public void displayAd() {
	}

	/** The type of the adInfo field: the fetched ad's ids and result code. */
	public static class AdInfo {
		public String adId = "";
		public String updateTime = "";
		public String sid = "";
		public String resultCode = "0";
	}
}
