/*
 * Routes the choice made in the photo menu: the value "camare" starts the camera, "photo" opens
 * the gallery, and any other value does nothing.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.ValueListener;

final class PhotoSourcePickListener implements ValueListener {
    final ForumUserActivity activity;

    PhotoSourcePickListener(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void onValue(String source) {
        if (source.equals("camare")) {
            ForumUserActivity.startCamera(activity);
        } else if (source.equals("photo")) {
            ForumUserActivity.pickFromGallery(activity);
        }

    }
}
