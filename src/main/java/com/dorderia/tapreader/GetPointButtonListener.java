package com.dorderia.tapreader;

import android.view.View;

/**
 * GetPointActivity's button; closes the screen.
 */
final class GetPointButtonListener implements View.OnClickListener {
	final GetPointActivity activity;

	GetPointButtonListener(GetPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Nothing is saved or sent; closing the screen is the button's whole effect.
		this.activity.finish();
	}
}
