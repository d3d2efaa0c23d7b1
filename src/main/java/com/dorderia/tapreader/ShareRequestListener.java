/*
 * Receives the result of the Weibo status post. On success it reports the share of the activity's
 * book to the app server, and ShareResultListener handles that reply.
 */
package com.dorderia.tapreader;

import android.net.Uri;

import com.dorderia.tapreader.lib.HttpFetchTask;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class ShareRequestListener implements RequestListener {

	final ShareActivity activity;
	
	ShareRequestListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A failed post is ignored, so no server report is made.
	 */
	public final void onError(WeiboException e) {

	}

	public final void onComplete(String response) {
		String url = AppConfig.serverUrl + "/API/ExtsionServices.aspx?mode=share_weibo&type=book&username=" + Uri.encode(Session.getLoginUserName()) + "&id=" + this.activity.guid;
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new ShareResultListener(this));
		task.execute(url);
	}
	
}
