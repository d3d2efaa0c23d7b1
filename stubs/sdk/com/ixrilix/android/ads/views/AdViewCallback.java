// Stand-in for the ixrilix ad SDK interface com.ixrilix.android.ads.views.AdViewCallback: no network, no ad serving.
// Used as a type only.
package com.ixrilix.android.ads.views;

public interface AdViewCallback {
}
