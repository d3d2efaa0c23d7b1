/*
 * Runs on the main activity's handler and refreshes the activity's book list.
 */
package com.dorderia.tapreader;

final class MainRefreshRunnable implements Runnable {
    final MainRefreshListener owner;

    MainRefreshRunnable(MainRefreshListener owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.activity.myBooks.refresh();
    }
}
