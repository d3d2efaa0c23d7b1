/*
 * Posts the typed review for the book whose Guid came in the launching intent, with the user name,
 * the token and a fixed score of 5. The form stays locked until ReviewResultListener handles the
 * reply.
 */
package com.dorderia.tapreader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorderia.tapreader.lib.HttpFetchTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ReviewSubmitClickListener implements OnClickListener {

	final Review activity;
	
	ReviewSubmitClickListener(Review activity) {
		this.activity = activity;
	}
	
	public final void onClick(View theView) {
		// Disabled to block repeat submits while the request is in flight; ReviewResultListener
		// enables it again.
		this.activity.okButton.setEnabled(false);
		Intent intent = this.activity.getIntent();
		// The launching intent must carry extras with a Guid string, as the bundle is used without
		// a null check.
		Bundle bundle = intent.getExtras();
		this.activity.loadingBar.setVisibility(android.view.View.VISIBLE);
		String url = AppConfig.serverUrl + "/services.aspx?mode=postreview";
		url += "&bookid=" + bundle.getString("Guid");
		url += "&username=" + Uri.encode(Session.getLoginUserName());
		url += "&point=5";
		url += "&token=" + Session.config.token;
		try {
		// If encoding the review text fails, the content parameter is left out.
		url += "&content=" + URLEncoder.encode(this.activity.contentEdit.getText().toString(),"UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new ReviewResultListener(this));
		task.execute(url);
	}

}
