package com.dorderia.tapreader;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dorderia.tapreader.action.Block;

/**
 * Same as TapHitListener: a touch-down calls hitBlock with the tagged Block.
 */
final class TapHitListener2 implements OnTouchListener {
	final TapActivity activity;

	TapHitListener2(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean r = false;

		// Only ACTION_DOWN is handled and consumed; other events return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			r = true;
			this.activity.handleTap((Block) v.getTag(), (int) event.getX(),
					(int) event.getY());
		}
		return r;
	}

}
