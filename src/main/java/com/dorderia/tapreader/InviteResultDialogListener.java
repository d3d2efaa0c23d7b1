/*
 * Button handler for the invite result dialog; pressing the button just cancels the dialog,
 * whatever index arrives.
 */
package com.dorderia.tapreader;

import android.content.DialogInterface;

final class InviteResultDialogListener implements DialogInterface.OnClickListener {
    final InviteResultListener owner;

    InviteResultDialogListener(InviteResultListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
