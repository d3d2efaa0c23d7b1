/*
 * Runnable that shows a long-duration toast on the forum user screen, reporting that the picture
 * upload succeeded.
 */
package com.dorderia.tapreader;

import android.widget.Toast;

final class UploadSuccessToast implements Runnable {
    final ForumUserActivity activity;

    UploadSuccessToast(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Toast.makeText(activity, "图片上传成功", Toast.LENGTH_LONG).show();
    }
}
