package com.dorderia.tapreader;

import android.view.View;

/**
 * Download button on the detail screen; pressed again after a failed check, it retries.
 */
final class DetailDownloadClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailDownloadClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // All download handling, including the retry after a failed check, is left to
        // checkDownload.
        DetailActivity.checkDownload(activity);
    }
}
