/*
 * Menu handler that opens MyBook for a result with request code 0. It returns false, so the menu
 * item click is not reported as consumed.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

final class OpenMyBookMenuListener implements MenuItem.OnMenuItemClickListener {
    final MainActivity activity;

    OpenMyBookMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        Activity context = this.activity;
        Intent intent;
        (intent = new Intent()).setClass(context, MyBook.class);
        context.startActivityForResult(intent, 0);
        return false;
    }
}
