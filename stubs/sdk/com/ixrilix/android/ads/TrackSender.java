// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.TrackSender: no network, no ad serving.
// Sends no report and no track.
package com.ixrilix.android.ads;

import android.content.Context;

public class TrackSender {

	public static void sendReport(Context context, AdCache cache, String space, String reportUrl, String code, String maParams) {
	}

	public static void send(Context context, AdCache cache, String space, String reportUrl, String code, String maParams) {
		sendReport(context, cache, space, reportUrl, code, maParams);
	}

	public static void sendTrack(Context context, AdCache cache, String space, String reportUrl, String code, String maParams) {
		sendReport(context, cache, space, reportUrl, code, maParams);
	}

	public static void sendThirdPartyTrack(Context context, AdCache cache, String space, String url) {
	}

	public static void send(Context context, AdCache cache, String space, String url) {
		sendThirdPartyTrack(context, cache, space, url);
	}
}
