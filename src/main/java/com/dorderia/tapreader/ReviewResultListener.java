/*
 * Handles the review post response. It re-enables the OK button and hides the loading bar first,
 * so both error and success leave the form usable, then toasts the server text on success.
 */
package com.dorderia.tapreader;

import android.widget.Toast;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class ReviewResultListener implements CompleteListener {
	final ReviewSubmitClickListener parent;
	ReviewResultListener (ReviewSubmitClickListener parent) {
		this.parent = parent;
	}
	
	public final void onComplete(Object sender, Object result) {
		this.parent.activity.okButton.setEnabled(true);
		this.parent.activity.loadingBar.setVisibility(android.view.View.INVISIBLE);
		if (!ReaderUtils.showErrorIfAny(this.parent.activity, result.toString()))
				Toast.makeText(this.parent.activity, result.toString(), Toast.LENGTH_LONG).show();	
	}
}
