/*
 * Logs the user out: clears the session and saved user name, saves the config, then tells the
 * detail panel's listener to show the login page.
 */
package com.dorderia.tapreader;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {	
	
	final ConUserDetail detail;
	
	LogoutClickListener(ConUserDetail detail) {		
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {

		Session.setLoginUserName("");
		Session.config.userName = "";
		Session.config.save();
		
		ConUserDetail.notifyListener(detail, "login");
	}
}
