/*
 * Posted with a delay; it rotates the owner's adLayout from 0 to 90 degrees about its centre over
 * 400 ms with an accelerating pace, and passes the second image to the FlipListener attached to
 * that animation.
 */
package com.galribex.fill;

import android.graphics.Bitmap;
import android.view.animation.AccelerateInterpolator;

import com.galribex.util.FlipAnimation;
import com.galribex.util.FlipListener;

final class FlipRunnable implements Runnable {

	final AdFill owner;
	private Bitmap image;

	FlipRunnable(AdFill adFill, Bitmap bitmap) {
		this.owner = adFill;
		this.image = bitmap;
	}

	public final void run() {

		// With no second image, no flip runs.
		if(image != null) {

			// The centre is read when the task runs, after the layout has been measured.
			float centerX = owner.adLayout.getWidth() / 2.0F;
			float centerY = owner.adLayout.getHeight() / 2.0F;
			FlipAnimation flipAnimation = new FlipAnimation(0.0F, 90.0F, centerX, centerY, true);
			flipAnimation.setDuration(400L);
			// fillAfter keeps the 90-degree end transform once the animation finishes.
			flipAnimation.setFillAfter(true);
			flipAnimation.setInterpolator(new AccelerateInterpolator());
			FlipListener flipListener = new FlipListener(-1, owner.adLayout, image);
			flipAnimation.setAnimationListener(flipListener);
			owner.adLayout.startAnimation(flipAnimation);
		}
	}
}
