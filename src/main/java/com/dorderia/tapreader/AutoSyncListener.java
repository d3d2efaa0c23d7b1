/*
 * When an asynchronous request completes without an error result, copies the configured user name
 * into the session as the logged-in user, but only while auto-login is enabled.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class AutoSyncListener implements CompleteListener {
	final MainActivity activity;
	
	AutoSyncListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onComplete(Object sender, Object value) {
		if (!ReaderUtils.isError(value.toString()))
			if (Session.config.autoLogin)
				Session.setLoginUserName(Session.config.userName);
	}
}
