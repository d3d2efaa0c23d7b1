/*
 * Dismiss-button listener that just cancels its dialog; used by ReaderUtils.showErrorIfAny.
 */
package com.dorderia.tapreader.lib;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
