/*
 * Progress callback for book downloads. It expects a DownloadTask as the source, finds that task's
 * entry in the shared queue Session.downloadManager by file id, and copies the percentage into the
 * entry.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.DownloadTask;
import com.dorderia.tapreader.lib.ProgressListener;
import com.dorderia.tapreader.lib.DownloadItem;

/**
 * Copies download progress into the queue entry that matches the task's file id.
 */
final class DetailProgressListener implements ProgressListener {
    final DetailActivity activity;

    DetailProgressListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onProgress(Object source, Integer progress) {
        DownloadTask task = (DownloadTask) source;
        DownloadItem state;
        // findById returns null when the entry is no longer in the queue, for example after a
        // delete; such updates are dropped.
        if ((state = Session.downloadManager.findById(task.getFileId())) != null) {
            state.setProgress(progress.intValue());
        }

    }
}
