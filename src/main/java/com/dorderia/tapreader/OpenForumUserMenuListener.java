/*
 * Menu handler on the forum topic list that opens ForumUserActivity with startActivity, without a
 * result. It returns false, so the click is not reported as consumed.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

final class OpenForumUserMenuListener implements MenuItem.OnMenuItemClickListener {
    final ForumTopicListActivity activity;

    OpenForumUserMenuListener(ForumTopicListActivity activity) {
        this.activity = activity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        Activity context = activity;
        Intent intent;
        (intent = new Intent()).setClass(context, ForumUserActivity.class);
        context.startActivity(intent);
        return false;
    }
}
