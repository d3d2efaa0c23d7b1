/*
 * Handles the app server's reply to a share report. On success it toasts the server text and
 * leaves the share screen via onBackPressed; errors are shown by showErrorIfAny.
 */
package com.dorderia.tapreader;

import android.widget.Toast;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class ShareResultListener implements CompleteListener {

	final ShareRequestListener parent;
	
	ShareResultListener(ShareRequestListener parent) {
		this.parent = parent;
	}
	
	public final void onComplete(Object sender, Object result) {
		String temp1 = result.toString();
		if(!ReaderUtils.showErrorIfAny(this.parent.activity, temp1)) {
			Toast.makeText(this.parent.activity, result.toString(), Toast.LENGTH_LONG).show();
			this.parent.activity.onBackPressed();
		}
	}
}
