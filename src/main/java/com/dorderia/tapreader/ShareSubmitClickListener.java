/*
 * Posts the typed text as a Weibo status using the stored access token, with the reply going to
 * the activity's requestListener.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;

final class ShareSubmitClickListener implements OnClickListener {

	final ShareActivity activity;
	
	ShareSubmitClickListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View theView) {
		WeiboParameters p = new WeiboParameters();
		// sinaSession must already hold a token, as set when WeiboAuthListener completes.
		p.add("access_token",ShareActivity.sinaSession.getToken());
		p.add("status",(this.activity.contentEdit.getText().toString()));
		new AsyncWeiboRunner();
		AsyncWeiboRunner.request("https://api.weibo.com/2/statuses/update.json", p, "POST", this.activity.requestListener);
	}
}
