// Stand-in for the galribex ad SDK class com.galribex.util.FlipAnimation: no network, no ad serving.
// A plain Animation that keeps its arguments and draws no flip.
package com.galribex.util;

import android.view.animation.Animation;

public class FlipAnimation extends Animation {

	final float fromDegrees;
	final float toDegrees;
	final float centerX;
	final float centerY;
	final boolean reverse;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
	}
}
