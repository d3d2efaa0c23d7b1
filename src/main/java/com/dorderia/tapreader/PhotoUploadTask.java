/*
 * Ignores its arguments, calls ForumUserActivity.uploadAvatar for the held activity, and always
 * returns null, so callers get no result from it.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.ArgsCallback;

/**
 * Callback that runs the photo upload through ForumUserActivity.uploadAvatar.
 */
final class PhotoUploadTask implements ArgsCallback {
    final ForumUserActivity activity;

    PhotoUploadTask(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final Object call(String... args) {
        ForumUserActivity.uploadAvatar(activity);
        return null;
    }
}
