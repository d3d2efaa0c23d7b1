/*
 * Runs through the scene handler and sets the animation's ImageView to the bitmap at the current
 * frame index.
 */
package com.dorderia.tapreader.action;

import android.widget.ImageView;

final class FrameUpdateTask implements Runnable {
	final PlayFrameListener owner;

	FrameUpdateTask(PlayFrameListener playFrameListener) {
		this.owner = playFrameListener;
	}

	@Override
	public final void run() {
		ImageView img = (ImageView) this.owner.owner.animation.view;
		img.setImageBitmap(this.owner.owner.animation.getBitmap());
	}
}
