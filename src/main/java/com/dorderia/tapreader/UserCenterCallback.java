/*
 * Opens the user center page when a login token request completes, then hides the loading view
 * whatever the outcome.
 */
package com.dorderia.tapreader;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class UserCenterCallback implements CompleteListener {
	final UserActivity activity;

	UserCenterCallback(UserActivity view) {
		this.activity = view;
	}

	@Override
	public final void onComplete(Object sender, Object data) {
		// A non-error reply is the token itself. It becomes the ltoken parameter of the
		// services.aspx URL under serverUrl and opens with ACTION_VIEW, so an app that handles the
		// link, such as a browser, shows it.
		if (!ReaderUtils.isError(data.toString())) {
			Intent webService = new Intent();
			webService.setAction(Intent.ACTION_VIEW);
			webService
					.setData(Uri
							.parse(String
									.format(AppConfig.serverUrl
											+ "/services.aspx?mode=tousercenter&ltoken=%1$s",
											data.toString())));
			this.activity.startActivity(webService);
		}

		this.activity.loadingView.setVisibility(View.INVISIBLE);
	}
}
