package com.dorderia.tapreader;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dorderia.tapreader.action.Block;

final class TapPressTouchListenerAlt implements OnTouchListener {

	final TapActivity activity;
	
	TapPressTouchListenerAlt(TapActivity activity) {
		this.activity = activity;
	}

	/**
	 * Behaves the same as TapPressTouchListener: only ACTION_DOWN is consumed and the action runs
	 * once per press.
	 */
	public final boolean onTouch(View theView, MotionEvent event) {
		boolean acceptEvent = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			acceptEvent = true;
    	    com.dorderia.tapreader.action.Block sheet = (Block)(theView.getTag());
    	    this.activity.handleTap(sheet, (int)event.getX(), (int)event.getY());
    	}
	    return acceptEvent;
	}
}
