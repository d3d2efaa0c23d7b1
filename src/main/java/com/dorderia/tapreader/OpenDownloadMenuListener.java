/*
 * Menu handler that opens the Download screen for a result with request code 0. It returns false,
 * so the click is not reported as consumed and normal menu handling can go on.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

final class OpenDownloadMenuListener implements MenuItem.OnMenuItemClickListener {
    final MainActivity activity;

    OpenDownloadMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        Activity context = this.activity;
        Intent intent;
        (intent = new Intent()).setClass(context, Download.class);
        context.startActivityForResult(intent, 0);
        return false;
    }
}
