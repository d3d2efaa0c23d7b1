package com.dorderia.tapreader;

import android.view.View;

/**
 * Retry button on the detail screen.
 */
final class DetailRetryClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailRetryClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Delegates to a private DetailActivity method through its synthetic accessor.
        DetailActivity.checkDownload(activity);
    }
}
