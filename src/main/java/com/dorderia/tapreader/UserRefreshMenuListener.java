/*
 * Menu action that asks the user screen for a fresh login token; returning false leaves the click
 * unconsumed.
 */
package com.dorderia.tapreader;

import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

final class UserRefreshMenuListener implements OnMenuItemClickListener {
	final UserActivity activity;

	UserRefreshMenuListener(UserActivity view) {
		this.activity = view;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		this.activity.requestLoginToken();
		return false;
	}
}
