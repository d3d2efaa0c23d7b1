/*
 * Forwards a press on a block's view to the activity's tap handler, with the touch point relative
 * to the view; the view's tag must be a Block.
 */
package com.dorderia.tapreader;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dorderia.tapreader.action.Block;

final class TapPressTouchListener implements OnTouchListener {

	final TapActivity activity;
	
	TapPressTouchListener(TapActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View theView, MotionEvent event) {
		boolean acceptEvent = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			acceptEvent = true;
    	    com.dorderia.tapreader.action.Block sheet = (Block)(theView.getTag());
    	    this.activity.handleTap(sheet, (int)event.getX(), (int)event.getY());
    	}
	    // Returning true only on ACTION_DOWN claims the press; later events of the gesture get
	    // false.
	    return acceptEvent;
	}

}
