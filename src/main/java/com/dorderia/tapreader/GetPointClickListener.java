/*
 * Click handler on the help screen that opens GetPointActivity through an explicit intent, without
 * asking for a result.
 */
package com.dorderia.tapreader;

import android.content.Intent;
import android.view.View;

final class GetPointClickListener implements View.OnClickListener {
    final HelpActivity activity;

    GetPointClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent;
        (intent = new Intent()).setClass(this.activity, GetPointActivity.class);
        this.activity.startActivity(intent);
    }
}
