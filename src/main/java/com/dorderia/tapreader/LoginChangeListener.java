/*
 * Login change handler: whatever key or value arrives, it refreshes the main screen's book list
 * and shows the user name now stored in Session in the login bar.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.StatusListener;

final class LoginChangeListener implements StatusListener {
    final MainActivity activity;

    LoginChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onEvent(String key, Object value) {
        activity.myBooks.refresh();
        activity.loginBar.showName(Session.getLoginUserName());

    }
}
