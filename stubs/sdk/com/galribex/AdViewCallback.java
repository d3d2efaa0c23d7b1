// Stand-in for the galribex ad SDK callback interface that an ad view's host implements and
// registers with AdViewLayout.setCallback: no network, no ad serving.
// It has no methods: ConAd implements it without implementing any.
package com.galribex;

public interface AdViewCallback {
}
