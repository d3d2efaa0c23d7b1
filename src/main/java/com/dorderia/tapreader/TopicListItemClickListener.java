/*
 * Opens a tapped topic in ForumTopicActivity, passing its TopicId and the list's categoryId.
 */
package com.dorderia.tapreader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class TopicListItemClickListener implements OnItemClickListener {
	final ForumTopicListActivity activity;

	TopicListItemClickListener(ForumTopicListActivity view) {
		this.activity = view;
	}

	public final void onItemClick(AdapterView<?> list, View v, int index,
			long id) {
		Intent i = new Intent();
		i.setClass(this.activity, ForumTopicActivity.class);
		// The list index is used as the topicLoader index, so rows and loaded topics must stay in
		// the same order with no extra rows before them.
		i.putExtra("TopicId",
				this.activity.topicLoader.getTopic(index).getTopicId());
		// NewTopicClickListener on the topic screen reads this back as CategoryId for new posts.
		i.putExtra("CategoryId", this.activity.categoryId);

		this.activity.startActivity(i);
	}
}
