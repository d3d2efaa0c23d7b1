/*
 * Opens ForumUserActivity from the user screen's menu with request code 0, so its result comes
 * back to the user activity.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

final class UserForumMenuListener implements OnMenuItemClickListener {
	final UserActivity activity;

	UserForumMenuListener(UserActivity view) {
		this.activity = view;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		Activity me = this.activity;

		Intent i = new Intent();
		i.setClass(me, ForumUserActivity.class);
		me.startActivityForResult(i, 0);
		// Returning false leaves the click unconsumed, so the menu's usual handling still runs.
		return false;
	}
}
