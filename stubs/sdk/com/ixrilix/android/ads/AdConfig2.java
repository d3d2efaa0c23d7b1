// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdConfig2: no network, no ad serving.
// Static state of the LBS and request threads, and paths. The paths are empty: nothing is
// cached.
package com.ixrilix.android.ads;

public class AdConfig2 {

	public static boolean lbsStarted = false;
	public static boolean lbsRunning = false;
	public static boolean locationRunning = false;
	public static double latitude = 0;
	public static double longitude = 0;
	/** Minutes between LBS updates. */
	public static int lbsIntervalMinutes = 15;
	public static int refreshInterval = 15;
	public static String configFilePath = "";
	public static String testUrl = "";
	public static String cacheDir = "";
	public static String VIDEO_DIR = "";
	public static String serverUrl = "";
	public static String ALT_SERVER_URL = serverUrl;
	public static Thread lbsThread = null;
	public static LocationTask locationTask = null;
}
