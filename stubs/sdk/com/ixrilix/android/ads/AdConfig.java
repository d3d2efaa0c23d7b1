// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdConfig: no network, no ad serving.
// Static settings; nothing is read from a server. useCustomServer, isDirectMode and useAltServer
// are one setting under three names.
package com.ixrilix.android.ads;

import android.location.LocationManager;

public class AdConfig {

	public static String mobileNetworkCode = "";
	public static LocationManager locationManager = null;
	/** Refresh interval in seconds; refreshOff means no refresh. */
	public static int refreshInterval = 30;
	public static int refreshOff = 0;
	public static int defaultRefresh = 30;
	public static boolean refreshLocked = false;

	static boolean testMode = false;
	static boolean debugMode = false;
	static boolean logEnabled = false;
	static String bannerAdSpaceId = "";
	static String videoPreAdSpaceId = "";
	static String fullScreenAdSpaceId = "";

	public static String getUserBirthday() {
		return "";
	}

	public static String getUserPostalCode() {
		return "";
	}

	public static String getUserPhoneNumber() {
		return "";
	}

	/** Not set: null. */
	public static Gender getUserGender() {
		return null;
	}

	public static boolean isDebugServer() {
		return debugMode;
	}

	public static void setTestMode(boolean on) {
		testMode = on;
	}

	public static void setDebugMode(boolean on) {
		debugMode = on;
	}

	public static void setLogEnabled(boolean on) {
		logEnabled = on;
	}

	public static void setBannerAdSpaceId(String id) {
		bannerAdSpaceId = id;
	}

	public static void setVideoPreAdSpaceId(String id) {
		videoPreAdSpaceId = id;
	}

	public static void setFullScreenAdSpaceId(String id) {
		fullScreenAdSpaceId = id;
	}

	public static boolean isLbsEnabled() {
		return false;
	}

	public static String getAdSpaceId() {
		return bannerAdSpaceId;
	}

	public static String getFullScreenAdSpaceId() {
		return fullScreenAdSpaceId;
	}

	public static String getVideoPreAdSpaceId() {
		return videoPreAdSpaceId;
	}

	public static String getAppName() {
		return "";
	}

	public static String getChannel() {
		return "";
	}

	public static boolean useCustomServer() {
		return false;
	}

	public static boolean isDirectMode() {
		return useCustomServer();
	}

	public static boolean useAltServer() {
		return useCustomServer();
	}
}
