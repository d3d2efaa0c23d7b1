/*
 * Opens ForumPostActivity from the topic list screen to write a new topic; unlike
 * ReplyClickListener, it passes no TopicID.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class NewTopicListClickListener implements OnClickListener {
	final ForumTopicListActivity activity;

	NewTopicListClickListener(ForumTopicListActivity view) {
		this.activity = view;
	}

	public final void onClick(View v) {
		Activity me = this.activity;
		Intent i = new Intent();
		i.setClass(me, ForumPostActivity.class);
		// Mode Topic here, where ReplyClickListener sends Reply together with a TopicID.
		i.putExtra("Mode", "Topic");
		// The ReplyTitle extra is still sent, as an empty string.
		i.putExtra("ReplyTitle", "");
		i.putExtra("Title", "发起新话题");
		// The list's own category id, as the String the post screen reads.
		i.putExtra("CategoryID",
				this.activity.categoryId);

		me.startActivity(i);
	}
}
