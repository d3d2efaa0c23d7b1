package com.dorderia.tapreader;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dorderia.tapreader.action.Block;

/**
 * Passes a touch-down to handleTap with the view's Block tag; other actions are not consumed.
 */
final class TapHitListener implements OnTouchListener {
	final TapActivity activity;

	TapHitListener(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean r = false;

		// Returning true on down tells Android this view takes the rest of the gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			r = true;
			this.activity.handleTap((Block) v.getTag(), (int) event.getX(),
					(int) event.getY());
		}
		return r;
	}

}
