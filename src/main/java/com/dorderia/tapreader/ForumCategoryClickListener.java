/*
 * Opens ForumTopicListActivity for a tapped forum category, passing the tapped view's tag as the
 * CategoryId string extra.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ForumCategoryClickListener implements android.view.View.OnClickListener {

    final ConForumCategory category;

    ForumCategoryClickListener(ConForumCategory category) {
        super();
        this.category = category;
    }

    public final void onClick(View view) {
		// The category view's context must be an Activity, because it is cast and startActivity is
		// called on it directly.
		Activity context = (Activity)category.getContext();
        Intent intent = new Intent();
		// The tag is the Integer set by ForumCategoryCallback, sent as its decimal string.
		intent.putExtra("CategoryId", view.getTag().toString());
		intent.setClass(context, ForumTopicListActivity.class);
		context.startActivity(intent);
    }
}
