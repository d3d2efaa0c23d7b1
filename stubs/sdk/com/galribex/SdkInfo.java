// Stand-in for the galribex ad SDK class com.galribex.SdkInfo: no network, no ad serving.
package com.galribex;

public class SdkInfo {

	public static String version = "stand-in";
}
