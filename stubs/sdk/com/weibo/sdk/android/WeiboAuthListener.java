// Stand-in for the Weibo SDK authorization listener interface
// com.weibo.sdk.android.WeiboAuthListener: no network.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	/** Cancelled. */
	void onCancel();

	/** Completed, with access_token and expires_in. */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);
}
