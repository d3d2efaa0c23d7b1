package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Reloads the post screen through the activity's refresh when clicked.
 */
final class PostRefreshClickListener implements OnClickListener {
	final ForumPostActivity activity;

	PostRefreshClickListener(ForumPostActivity view) {
		this.activity = view;
	}

	@Override
	public final void onClick(View v) {
		ForumPostActivity.submitPost(this.activity);
	}
}
