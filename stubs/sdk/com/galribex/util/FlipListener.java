// Stand-in for the galribex ad SDK class com.galribex.util.FlipListener: no network, no ad serving.
// At the end of the flip it shows the back image as the layout's background.
package com.galribex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class FlipListener implements Animation.AnimationListener {

	final int position;
	final RelativeLayout layout;
	final Bitmap image;

	public FlipListener(int position, RelativeLayout layout, Bitmap image) {
		this.position = position;
		this.layout = layout;
		this.image = image;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		layout.setBackgroundDrawable(new BitmapDrawable(layout.getResources(), image));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
