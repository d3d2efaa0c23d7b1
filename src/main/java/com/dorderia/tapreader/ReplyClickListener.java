package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the post screen in reply mode, built from the first topic of this page.
 */
final class ReplyClickListener implements OnClickListener {
	final ForumTopicActivity activity;

	ReplyClickListener(ForumTopicActivity view) {
		this.activity = view;
	}

	public final void onClick(View v) {
		Activity me = this.activity;
		Intent i = new Intent();
		i.setClass(me, ForumPostActivity.class);
		i.putExtra("Mode", "Reply");
		// The same getTitle() value fills the title, with a reply prefix, and the plain reply title.
		i.putExtra("Title", "回复:" + this.activity.topicPage.getTopic(0).getTitle());
		i.putExtra("ReplyTitle", this.activity.topicPage.getTopic(0).getTitle());
		i.putExtra("TopicID", this.activity.topicPage.getTopic(0).getTopicId());

		me.startActivity(i);
	}
}
