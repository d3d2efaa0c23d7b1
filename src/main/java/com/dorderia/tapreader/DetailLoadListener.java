/*
 * Fills the book detail screen once the book's data arrives from the server. A reply that
 * showErrorIfAny flags as an error leaves the screen unchanged. Otherwise the progress bar is
 * hidden and the content is shown. A new BookInfo parsed from the reply is stored on the activity,
 * and its fields are written into the labelled text views. Each version string becomes an extra
 * TextView, and the thumbnail is fetched by a background BitmapLoadTask.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class DetailLoadListener implements CompleteListener {
    final DetailActivity activity;

    DetailLoadListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Object source, Object result) {
        if (!ReaderUtils.showErrorIfAny(this.activity, result.toString())) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            // The activity's bookInfo is replaced here, so the review, share and download handlers
            // that run later read the values parsed from this reply.
            this.activity.bookInfo = new BookInfo();
            this.activity.bookInfo.parse(result.toString(), AppConfig.serverUrl);
            TextView downloadCountText = (TextView) this.activity.findViewById(R.id.detailDownloadCount);
            TextView ageText = (TextView) this.activity.findViewById(R.id.detailAge);
            TextView costText = (TextView) this.activity.findViewById(R.id.detailCost);
            TextView sizeText = (TextView) this.activity.findViewById(R.id.detailSize);
            TextView descriptionText = (TextView) this.activity.findViewById(R.id.detailDescription);
            ImageView thumbnailView = (ImageView) this.activity.findViewById(R.id.detailPic);
            // Age goes through DetailActivity.getAgeText to become display text; cost, size and
            // download count are shown as parsed, each after a fixed label prefix.
            ageText.setText("\u9002\u5408\u5e74\u9f84:" + DetailActivity.getAgeText(this.activity, this.activity.bookInfo.age));
            costText.setText("\u5b9d\u8d1d\u8c46:" + String.valueOf(this.activity.bookInfo.cost));
            sizeText.setText("\u5927\u5c0f:" + this.activity.bookInfo.size);
            descriptionText.setText(this.activity.bookInfo.description);
            downloadCountText.setText("\u4e0b\u8f7d\u91cf:" + this.activity.bookInfo.downloadCount);

            // Adds one TextView to infoLayout for each version, in list order; an empty version
            // list adds nothing.
            for (int i = 0; i < this.activity.bookInfo.versions.size(); ++i) {
                TextView versionText = new TextView(this.activity);
                versionText.setText((CharSequence) this.activity.bookInfo.versions.get(i));
                // The size is 20 divided by the screen scale, truncated to int: a scale of 1.5
                // gives 13.3, so 13.
                versionText.setTextSize((int) (20.0D / Session.scale));
                this.activity.infoLayout.addView(versionText);
            }

            (new BitmapLoadTask(thumbnailView)).execute(new String[]{this.activity.bookInfo.thumbnailPath});
            // The size is set after the load task has started; the task runs asynchronously, so
            // this call does not wait for the image.
            ReaderUtils.setViewSize(thumbnailView, 120, 120);
        }

    }
}
