/*
 * Negative-button handler for the update dialog; it only cancels the dialog, so nothing is
 * downloaded.
 */
package com.dorderia.tapreader.lib;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	CancelClickListener(UpdateChecker owner){
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}
}
