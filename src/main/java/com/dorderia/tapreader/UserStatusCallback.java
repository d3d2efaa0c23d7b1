/*
 * Passes each message it receives to the user activity's showPage.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.MessageListener;

final class UserStatusCallback implements MessageListener {
	final UserActivity activity;

	UserStatusCallback(UserActivity view) {
		this.activity = view;
	}

	@Override
	public final void onMessage(String message) {
		this.activity.showPage(message);
	}
}
