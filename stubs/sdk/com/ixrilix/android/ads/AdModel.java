// Stand-in for the ixrilix ad SDK interface com.ixrilix.android.ads.AdModel: no network, no ad serving.
// Used as a type only.
package com.ixrilix.android.ads;

public interface AdModel {
}
