package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Sends the post through the activity's submitPost when clicked.
 */
final class PostSubmitClickListener implements OnClickListener {
	final ForumPostActivity activity;

	PostSubmitClickListener(ForumPostActivity view) {
		this.activity = view;
	}

	@Override
	public final void onClick(View v) {
		// Everything after the click, including any checks on the text, is left to submitPost.
		ForumPostActivity.submitPost(this.activity);
	}
}
