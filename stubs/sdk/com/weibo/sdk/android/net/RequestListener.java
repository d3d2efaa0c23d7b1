// Stand-in for the Weibo SDK interface com.weibo.sdk.android.net.RequestListener: no network.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {

	/** The response text. */
	void onComplete(String response);

	void onError(WeiboException e);
}
