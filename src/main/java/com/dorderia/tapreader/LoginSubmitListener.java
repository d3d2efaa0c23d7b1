/*
 * Login button handler that disables the button, shows progress, and sends the URL-encoded user
 * name and password to the login service. The reply goes to LoginCompleteCallback, which
 * re-enables the button.
 */
package com.dorderia.tapreader;

import android.view.View;

import com.dorderia.tapreader.lib.HttpFetchTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class LoginSubmitListener implements View.OnClickListener {
	final ConLogin owner;

	LoginSubmitListener(ConLogin owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.loginButton.setEnabled(false);
		this.owner.progressBar.setVisibility(View.VISIBLE);
		String url = String.format("%s%s", AppConfig.serverUrl,
				"services.aspx?mode=login&User=");
		try {
			// UTF-8 is always available in Java, so the catch is not expected to run. If it did,
			// url would keep only the parts appended before the failure.
			url += URLEncoder.encode(this.owner.userInput.getText().toString(), "UTF-8");
			url += "&Pass=";
			url += URLEncoder.encode(this.owner.passwordInput.getText().toString(), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new LoginCompleteCallback(this));
		task.execute(url);
	}
}
