/*
 * Click handler that shows the forum user screen's photo menu, where the user picks where a photo
 * comes from.
 */
package com.dorderia.tapreader;

import android.view.View;

final class PhotoPickClickListener implements View.OnClickListener {
    final ForumUserActivity activity;

    PhotoPickClickListener(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.photoMenu.show();
    }
}
