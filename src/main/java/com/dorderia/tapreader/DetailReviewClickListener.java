/*
 * Opens the Review screen for the book on the detail page, passing its guid as the "Guid" extra,
 * and starts it for a result with request code 0; bookInfo must already be loaded when the button
 * is tapped.
 */
package com.dorderia.tapreader;

import android.content.Intent;
import android.view.View;

final class DetailReviewClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailReviewClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent;
        (intent = new Intent()).setClass(this.activity, Review.class);
        intent.putExtra("Guid", this.activity.bookInfo.guid);
        this.activity.startActivityForResult(intent, 0);
    }
}
