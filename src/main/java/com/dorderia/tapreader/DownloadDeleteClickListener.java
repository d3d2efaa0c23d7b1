/*
 * Delete button handler for one row of the download list. It finds the queue entry from the row's
 * tag, cancels the entry's task if it has one, and then removes the entry from
 * Session.downloadManager.
 */
package com.dorderia.tapreader;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.dorderia.tapreader.lib.DownloadTask;
import com.dorderia.tapreader.lib.DownloadItem;

final class DownloadDeleteClickListener implements View.OnClickListener {
    final Download download;

    DownloadDeleteClickListener(Download download) {
        this.download = download;
    }

    public final void onClick(View view) {
        Log.i("TapReader", "点击删除");
        // the row layout two levels up carries the queue index as its tag
        int index = Integer.parseInt(((LinearLayout) view.getParent().getParent()).getTag().toString());
        // The tag must be an integer string that is a valid queue index; a non-numeric tag makes
        // parseInt throw.
        DownloadItem state = Session.downloadManager.getItem(index);
        DownloadTask task = state.getTask();
        // An entry may have no task attached, in which case only the removal below happens.
        if (task != null) {
            task.cancel();
        }

        Session.downloadManager.removeItem(state);
    }
}
