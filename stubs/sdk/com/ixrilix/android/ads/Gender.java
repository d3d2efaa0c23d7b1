// Stand-in for the ixrilix ad SDK enum com.ixrilix.android.ads.Gender: no network, no ad serving.
package com.ixrilix.android.ads;

public enum Gender {
	EFemale
}
