// Stand-in for the Weibo SDK interface com.weibo.sdk.android.net.g (obfuscated name of
// RequestListener): no network.
package com.weibo.sdk.android.net;

public interface g extends RequestListener {
}
