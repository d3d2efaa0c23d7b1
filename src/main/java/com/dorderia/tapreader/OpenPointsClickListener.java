/*
 * Opens GetPointActivity from the user detail view. The view's context is cast to Activity, so
 * this works only when the view is hosted directly by an activity.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenPointsClickListener implements View.OnClickListener {
    final ConUserDetail detail;

    OpenPointsClickListener(ConUserDetail detail) {
        this.detail = detail;
    }

    public final void onClick(View view) {
        Activity context = (Activity) detail.getContext();
        Intent intent;
        (intent = new Intent()).setClass(context, GetPointActivity.class);
        context.startActivity(intent);
    }
}
