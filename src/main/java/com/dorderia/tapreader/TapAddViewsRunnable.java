/*
 * Adds the help view and help button to the activity's overlay, leaves the button hidden until a
 * help image is shown, and then calls stretchToFill on it once it has a parent.
 */
package com.dorderia.tapreader;

import android.view.View;

import com.dorderia.tapreader.lib.ReaderUtils;

final class TapAddViewsRunnable implements Runnable {

	final TapActivity activity;

	TapAddViewsRunnable(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public final void run() {
		this.activity.overlay.addView(this.activity.helpView);
		// The button is added after the help view, so in the default child drawing order it is
		// drawn above it.
		this.activity.overlay.addView(this.activity.helpButton);
		this.activity.helpButton.setVisibility(View.INVISIBLE);
		ReaderUtils.stretchToFill(this.activity.helpButton);
	}

}
