/*
 * Handles the server reply that comes before a book download. On a reply that showErrorIfAny flags
 * as an error, it re-enables the download button so the user can try again. Otherwise it stores
 * the reply as the book's expiry date, marks the book hidden and starts the download through
 * DetailActivity.startDownload.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class DetailInfoLoadListener implements CompleteListener {
    final DetailActivity activity;

    DetailInfoLoadListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Object source, Object result) {
        if (ReaderUtils.showErrorIfAny(this.activity, result.toString())) {
            this.activity.downloadButton.setEnabled(true);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The reply must be a plain yyyy-MM-dd date. If parsing fails, expiredTime keeps
                // its previous value and the download still starts.
                this.activity.bookInfo.expiredTime = format.parse(result.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.activity.bookInfo.hidden = true;
            DetailActivity.startDownload(this.activity);
        }

    }
}
