/*
 * Registers a user once the password and its repeat match. It disables the register button and
 * sends the user name, password and email, each Uri-encoded, to the reg service. RegisterCallback
 * receives the reply.
 */
package com.dorderia.tapreader;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorderia.tapreader.lib.HttpFetchTask;

final class RegClickListener implements View.OnClickListener {
	final ConReg owner;

	RegClickListener(ConReg owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		// On a mismatch it returns before the button is disabled, so the user can correct the
		// fields and try again.
		if (!owner.password.getText().toString().equals(owner.repeatPassword.getText().toString())) {
			Toast.makeText(owner.getContext(), "密码与重复密码不相同!", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// 禁止再次点击注册
		owner.registerButton.setEnabled(false);
		String fetchUrl = AppConfig.serverUrl
				+ "/services.aspx?mode=reg&User="
				+ Uri.encode(owner.userName.getText().toString())
				+ "&Pass=" + Uri.encode(owner.password.getText().toString())
				+ "&Email=" + Uri.encode(owner.email.getText().toString());
		HttpFetchTask t = new HttpFetchTask();
		t.setListener(new RegisterCallback(this));
		t.execute(fetchUrl);
	}
}
