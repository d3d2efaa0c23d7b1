// Stand-in for the galribex ad SDK class com.galribex.AdNetworkRegistry: no network, no ad serving.
// It only records which adapter class is registered under which network type.
package com.galribex;

import java.util.HashMap;

public class AdNetworkRegistry {

	final HashMap adapters = new HashMap();

	public void registerAdapter(Integer type, Class adapter) {
		adapters.put(type, adapter);
	}

	public void add(int type, Class adapter) {
		registerAdapter(Integer.valueOf(type), adapter);
	}
}
