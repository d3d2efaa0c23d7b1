/*
 * On a refresh action, posts a MainRefreshRunnable to the main activity's handler, so the book
 * list is refreshed on that handler's thread.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.ActionListener;

final class MainRefreshListener implements ActionListener {
    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onAction() {
        this.activity.handler.post(new MainRefreshRunnable(this));
    }
}
