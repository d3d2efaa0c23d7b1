package com.dorderia.tapreader;

import android.view.View;

/**
 * Toolbar back button that behaves like the system back key.
 */
final class BackPressClickListener implements View.OnClickListener {
    final ForumUserActivity activity;

    BackPressClickListener(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
