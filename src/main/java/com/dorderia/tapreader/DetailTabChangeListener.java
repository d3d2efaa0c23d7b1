/*
 * Loads reviews only when needed: switching to the tab with id "tab_2" shows the progress bar and
 * asks the activity's reviews component to load, and other tabs do nothing.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.widget.TabHost;

final class DetailTabChangeListener implements TabHost.OnTabChangeListener {
    final DetailActivity activity;

    DetailTabChangeListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onTabChanged(String tabId) {
        if (tabId.equals("tab_2")) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.reviews.loadReviews();
        }

    }
}
