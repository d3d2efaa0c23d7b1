/*
 * Button handler on the main screen that opens MyBook for a result with request code 0, in the
 * same way as the menu entry in OpenMyBookMenuListener.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenMyBookClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenMyBookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Activity context = this.activity;
        Intent intent;
        (intent = new Intent()).setClass(context, MyBook.class);
        context.startActivityForResult(intent, 0);
    }
}
