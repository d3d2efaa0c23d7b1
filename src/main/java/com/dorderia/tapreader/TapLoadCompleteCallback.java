package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;

/**
 * After loading ends, builds the layout and then the views; help was loaded with the scene.
 */
final class TapLoadCompleteCallback implements CompleteListener {

	final TapActivity activity;

	TapLoadCompleteCallback(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public final void onComplete(Object sender, Object data) {
		// Views are set up after layout, so the loading view goes once the blocks are placed.
		this.activity.buildLayout();
		this.activity.setupViews();
	}
}
