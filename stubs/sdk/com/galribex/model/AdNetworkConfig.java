// Stand-in for the galribex ad SDK class com.galribex.model.AdNetworkConfig: no network, no ad serving.
package com.galribex.model;

public class AdNetworkConfig {

	/** The ad unit / app key of the network. */
	public String key;
}
