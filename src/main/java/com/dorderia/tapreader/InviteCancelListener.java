/*
 * Dialog button handler that only cancels the dialog it belongs to, whichever button index
 * arrives.
 */
package com.dorderia.tapreader;

import android.content.DialogInterface;

final class InviteCancelListener implements DialogInterface.OnClickListener {
    final InviteClickListener owner;

    InviteCancelListener(InviteClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
