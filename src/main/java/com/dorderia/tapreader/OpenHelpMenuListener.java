/*
 * Menu handler that opens HelpActivity with startActivity, without a result. It returns false, so
 * the menu click is not reported as consumed.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

final class OpenHelpMenuListener implements MenuItem.OnMenuItemClickListener {
    final MainActivity activity;

    OpenHelpMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        Activity context = this.activity;
        Intent intent;
        (intent = new Intent()).setClass(context, HelpActivity.class);
        context.startActivity(intent);
        return false;
    }
}
