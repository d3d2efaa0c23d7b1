/*
 * Handles the topic list reply. Before checking for errors, it shows the list, clears the loader's
 * loaded flag and hides the progress bar, so the screen leaves its loading state even when the
 * request fails. On success, the XML reply is parsed into the loader and
 * ForumTopicListActivity.showTopics displays it.
 */
package com.dorderia.tapreader;

import android.view.View;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class TopicListLoadListener implements CompleteListener {
    final ForumTopicListActivity activity;

    TopicListLoadListener(ForumTopicListActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Object source, Object result) {
        activity.topicList.setVisibility(View.VISIBLE);
        activity.topicLoader.loaded = false;
        activity.progressBar.setVisibility(View.INVISIBLE);
        if (!ReaderUtils.showErrorIfAny(this.activity, result.toString())) {
            activity.topicLoader.parseXml(result.toString());
            ForumTopicListActivity.showTopics(activity);
        }

    }
}
