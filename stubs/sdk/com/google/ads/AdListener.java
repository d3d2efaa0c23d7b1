// Stand-in for the Google Ads SDK interface com.google.ads.AdListener: no network, no ad serving.
// It has no methods: DfpBannerAdapter implements it without implementing any.
package com.google.ads;

/**
 * Declares no callbacks, unlike the real AdListener, which has onReceiveAd and
 * onFailedToReceiveAd.
 */
public interface AdListener {
}
