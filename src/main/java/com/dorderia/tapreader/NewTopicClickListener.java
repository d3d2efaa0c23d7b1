package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the post screen in new-topic mode; the category is taken from the first topic on the page.
 */
final class NewTopicClickListener implements OnClickListener {
	final ForumTopicActivity activity;

	NewTopicClickListener(ForumTopicActivity view) {
		this.activity = view;
	}

	public final void onClick(View v) {
		Activity me = this.activity;
		Intent i = new Intent();
		i.setClass(me, ForumPostActivity.class);
		i.putExtra("Mode", "Topic");
		i.putExtra("ReplyTitle", "");
		i.putExtra("Title", "发起新话题");
		// The category the topic list passed in, as the String the post screen reads.
		i.putExtra("CategoryID",
				this.activity.getIntent().getStringExtra("CategoryId"));

		me.startActivity(i);
	}
}
