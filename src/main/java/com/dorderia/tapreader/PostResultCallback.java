/*
 * Handles the server's reply to a forum post.
 */
package com.dorderia.tapreader;

import android.widget.Toast;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class PostResultCallback implements CompleteListener {
	final ForumPostActivity activity;

	PostResultCallback(ForumPostActivity view) {
		this.activity = view;
	}

	@Override
	public final void onComplete(Object sender, Object data) {
		// The submit button is re-enabled before the result is checked, so it works again after an
		// error as well as after a success.
		this.activity.submitButton.setEnabled(true);

		// When showErrorIfAny returns false, the reply text appears as a long toast and
		// onBackPressed leaves the post screen; when it returns true the screen stays open.
		if (!ReaderUtils.showErrorIfAny(this.activity, data.toString())) {
			Toast.makeText(this.activity, data.toString(), Toast.LENGTH_LONG)
					.show();
			this.activity.onBackPressed();
		}
	}
}
