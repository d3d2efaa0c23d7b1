/*
 * Sends a renew request for the activity's book, carrying its guid, the logged-in user name and
 * the saved token, and hands the response to RenewResultListener.
 */
package com.dorderia.tapreader;

import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorderia.tapreader.lib.HttpFetchTask;

final class RenewSubmitClickListener implements OnClickListener {

	final RenewActivity activity;
	
	RenewSubmitClickListener(RenewActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View theView) {
		String url = AppConfig.serverUrl + "/services.aspx?mode=renew";
		url += "&guid=" + this.activity.guid;
		// Only the user name is URL-encoded; guid and token are appended as they are.
		url += "&username=" + Uri.encode(Session.getLoginUserName());
		url += "&token=" + Session.config.token;
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new RenewResultListener(this));
		task.execute(url);
	}
}
