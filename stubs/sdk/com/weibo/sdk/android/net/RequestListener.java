// Stand-in for the Weibo SDK interface com.weibo.sdk.android.net.RequestListener: no network.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.j;

public interface RequestListener {

	/** The response text. */
	void a(String response);

	void a(j e);
}
