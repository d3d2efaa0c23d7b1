package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;

/**
 * After loading ends, builds the layout and then the views, then loads the help images.
 */
final class TapLoadCompleteCallback implements CompleteListener {

	final TapActivity activity;

	TapLoadCompleteCallback(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public final void onComplete(Object sender, Object data) {
		// Views are set up after layout, and help loads last, so its overlay can be added.
		this.activity.layoutElements();
		this.activity.setupViews();
		this.activity.loadHelp();
	}
}
