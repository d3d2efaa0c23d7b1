/*
 * Ends an update request started by UserInfoUpdateClickListener. The progress bar is hidden and
 * the save button re-enabled before the reply is checked, so both happen on errors too. Only a
 * reply without an error shows the success toast.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.widget.Toast;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class UserInfoUpdateResultListener implements CompleteListener {
    final UserInfoUpdateClickListener updater;

    UserInfoUpdateResultListener(UserInfoUpdateClickListener updater) {
        this.updater = updater;
    }

    public final void onComplete(Object source, Object result) {
        updater.activity.progressBar.setVisibility(View.INVISIBLE);
        updater.activity.saveButton.setEnabled(true);
        if (!ReaderUtils.showErrorIfAny(updater.activity, result.toString())) {
            Toast.makeText(updater.activity, "修改成功!", Toast.LENGTH_LONG).show();
        }
    }
}
