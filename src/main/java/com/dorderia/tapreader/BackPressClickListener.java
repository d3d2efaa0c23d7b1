/*
 * Click handler that sends any tap on its view to the held activity's onBackPressed, as if Back
 * were pressed.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    final Activity activity;

    BackPressClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
