/*
 * Handles the mark reply. On an error reported by showErrorIfAny, the mark button is re-enabled so
 * the user can try again. On success, a message dialog confirms the sign-in and the button stays
 * disabled.
 */
package com.dorderia.tapreader;

import android.app.AlertDialog;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class MarkResultListener implements CompleteListener {
    final MarkClickListener owner;

    MarkResultListener(MarkClickListener owner) {
        this.owner = owner;
    }

    public final void onComplete(Object source, Object result) {
        if (ReaderUtils.showErrorIfAny(owner.detail.getContext(), result.toString())) {
            owner.detail.markButton.setEnabled(true);
        } else {
            (new AlertDialog.Builder(owner.detail.getContext()))
                    .setTitle("消息")
                    .setMessage("您已经成功签到").show();
        }
    }
}
