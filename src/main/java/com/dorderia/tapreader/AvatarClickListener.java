/*
 * Click handler that opens UserActivity from the activity hosting the login bar, using
 * startActivityForResult with request code 0.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
	final ConLoginBar owner;

	AvatarClickListener(ConLoginBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The login bar's context must be an Activity, or this cast throws.
		Activity activity = (Activity) this.owner.getContext();
		Intent intent = new Intent();
		intent.setClass(activity, UserActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
