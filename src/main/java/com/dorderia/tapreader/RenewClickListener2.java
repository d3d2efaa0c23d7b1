package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorderia.tapreader.lib.HttpFetchTask;

final class RenewClickListener2 implements OnClickListener {

	final RenewActivity activity;
	
	RenewClickListener2(RenewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Asks the server to renew the book in activity.guid for the logged-in user.
	 */
	public final void onClick(View theView) {
		String url = AppConfig.serverUrl + "/services.aspx?mode=renew";
		url += "&guid=" + this.activity.guid;
		// Values are appended without URL encoding, so they must not contain & or spaces.
		url += "&username=" + Session.getLoginUserName();
		url += "&token=" + Session.config.token;
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new RenewResultListener(this));
		task.execute(url);
	}
}
