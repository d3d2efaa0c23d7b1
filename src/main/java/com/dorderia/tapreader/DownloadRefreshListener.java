/*
 * Reacts to a refresh action by posting a DownloadListSetupRunnable to the Download screen's
 * handler, so the list is rebuilt on that handler's thread.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.ActionListener;

final class DownloadRefreshListener implements ActionListener {
    final Download download;

    DownloadRefreshListener(Download download) {
        this.download = download;
    }

    public final void onAction() {
        this.download.handler.post(new DownloadListSetupRunnable(this));
    }
}
