// Stand-in for the galribex ad SDK class com.galribex.Connectivity: no network, no ad serving.
package com.galribex;

public class Connectivity {

	public static NetworkType getType() {
		return NetworkType.NORMAL;
	}
}
