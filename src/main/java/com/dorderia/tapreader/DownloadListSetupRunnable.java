/*
 * Rebuilds the download screen's list. It looks up the ListView, gives it a new
 * DownloadListAdapter over Session.downloadManager with the item_download row layout and the
 * screen's handler, and then clears the marked positions.
 */
package com.dorderia.tapreader;

import android.widget.ListView;

final class DownloadListSetupRunnable implements Runnable {
    final DownloadRefreshListener owner;

    DownloadListSetupRunnable(DownloadRefreshListener owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.download.listView = (ListView) this.owner.download.findViewById(R.id.listDownload);
        // A new adapter is made on each run, so the rows are rebuilt from whatever the queue holds
        // at that moment.
        DownloadListAdapter adapter = new DownloadListAdapter(this.owner.download, Session.downloadManager, R.layout.item_download, this.owner.download.handler);
        this.owner.download.listView.setAdapter(adapter);
        // The new rows carry no action bars, so no position stays marked.
        this.owner.download.markedPositions.clear();
    }
}
