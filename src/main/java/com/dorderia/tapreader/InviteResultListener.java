/*
 * Receives the invite reply. When showErrorIfAny finds no error, the reply text itself is shown in
 * a message dialog, and that dialog's button closes it through InviteResultDialogListener.
 */
package com.dorderia.tapreader;

import android.app.AlertDialog;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class InviteResultListener implements CompleteListener {
    final InviteClickListener owner;

    InviteResultListener(InviteClickListener owner) {
        this.owner = owner;
    }

    public final void onComplete(Object source, Object result) {
        if (!ReaderUtils.showErrorIfAny(this.owner.activity, result.toString())) {
            (new AlertDialog.Builder(this.owner.activity)).setTitle("消息").setMessage(result.toString()).setNegativeButton("确定", new InviteResultDialogListener(this)).show();
        }

    }
}
