/*
 * Opens ShareActivity for the book on the detail screen, passing its guid and title as the "Guid"
 * and "Title" extras; bookInfo must be loaded before the click.
 */
package com.dorderia.tapreader;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ShareClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent;
        (intent = new Intent()).setClass(this.activity, ShareActivity.class);
        intent.putExtra("Guid", this.activity.bookInfo.guid);
        intent.putExtra("Title", this.activity.bookInfo.title);
        this.activity.startActivity(intent);
    }
}
