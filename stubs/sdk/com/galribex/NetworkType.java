// Stand-in for the galribex ad SDK enum com.galribex.NetworkType: no network, no ad serving.
package com.galribex;

public enum NetworkType {
	NORMAL
}
