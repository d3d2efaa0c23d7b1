package com.dorderia.tapreader;

import android.net.Uri;
import android.view.View;

import com.dorderia.tapreader.lib.HttpFetchTask;

final class RegClickListener implements View.OnClickListener {
	final ConReg owner;

	RegClickListener(ConReg owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		// 禁止再次点击注册
		owner.regButton.setEnabled(false);
		String fetchUrl = AppConfig.serverUrl
				+ "/services.aspx?mode=reg&User="
				+ Uri.encode(owner.userNameText.getText().toString())
				+ "&Pass=" + Uri.encode(owner.passwordText.getText().toString())
				+ "&Email=" + Uri.encode(owner.emailText.getText().toString());
		HttpFetchTask t = new HttpFetchTask();
		t.setListener(new LoginCallback(this));
		t.execute(fetchUrl);
	}
}
