/*
 * Completion handler for the login request. It re-enables the login button and hides the progress
 * bar. Unless ReaderUtils shows an error for the reply, it stores the reply text as the user name
 * in the session and config, saves the remember box as autoLogin, and sends "detail" to the login
 * view's listener.
 */
package com.dorderia.tapreader;

import android.view.View;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class LoginCompleteCallback implements CompleteListener {
	final LoginSubmitListener owner;

	LoginCompleteCallback(LoginSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Object sender, Object result) {
		this.owner.owner.loginButton.setEnabled(true);
		this.owner.owner.progressBar.setVisibility(View.INVISIBLE);

		// On success the reply text itself is the user name. result must not be null, because
		// toString is called on it.
		if (!ReaderUtils.showErrorIfAny(this.owner.owner.getContext(),
				result.toString())) {
			Session.setLoginUserName(result.toString());
			Session.config.userName = result.toString();
			Session.config.autoLogin = this.owner.owner.rememberBox.isChecked();
			Session.config.save();
			ConLogin.notifyListener(this.owner.owner, "detail");
		}
	}
}
