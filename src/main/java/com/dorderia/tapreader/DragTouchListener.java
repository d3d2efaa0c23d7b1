/*
 * Lets the user drag a block's view around the screen. Each move shifts the view by the finger's
 * raw movement since the last event and keeps it within the screen. It then writes the new origin
 * back to the view's SizedBlock tag and asks the activity to check drop triggers.
 */
package com.dorderia.tapreader;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dorderia.tapreader.action.SizedBlock;
import com.dorderia.tapreader.lib.ReaderUtils;

final class DragTouchListener implements OnTouchListener {

	final TapActivity activity;
	int downX;
	int downY;
	
	DragTouchListener(TapActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onTouch(View theView, MotionEvent event) {
		// While the activity has pending actions the touch is refused, so dragging waits until
		// they have run.
		if (this.activity.pendingActions.size() > 0)
			return false;
					
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int)event.getRawX();
			downY = (int)event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw coordinates are screen-based, so the delta does not depend on the view's own
			// movement.
			int moveX = (int)event.getRawX() - downX;
			int moveY = (int)event.getRawY() - downY;

            int left = theView.getLeft() + moveX;              
            int top = theView.getTop() + moveY;          
            int right = theView.getRight() + moveX;           
            int bottom = theView.getBottom() +moveY;             
            
            // Keep the dragged view inside the screen bounds
	        if (left < 0) { 
	            // Example: a view 80 wide dragged to left -12 gets left 0 and right 80, keeping
	            // its size.
	            left = 0;  
	            right = left + theView.getWidth(); 
	        } 
	  
	        // screenWidth and screenHeight are the pixel limits for right and bottom.
	        if (right > Session.screenWidth) { 
	            right = Session.screenWidth;  
	            left = right - theView.getWidth(); 
	        } 
	  
	        if (top < 0) { 
	            top = 0;  
	            bottom = top + theView.getHeight(); 
	        } 
	  
	        if (bottom > Session.screenHeight) { 
	            bottom = Session.screenHeight;  
	            top = bottom - theView.getHeight(); 
	        }
	        ReaderUtils.setViewMargin(theView, left, top);
	        theView.layout(left, top, right, bottom);
	        // Resetting the anchor makes the next move relative to this one, not to the original
	        // press.
	        downX = (int)event.getRawX();
	        downY = (int)event.getRawY();
	        SizedBlock currentBlock = (SizedBlock) theView.getTag();
	        currentBlock.originX = left;
        	currentBlock.originY = top;
        	this.activity.checkDropTriggers(currentBlock);
	        break;
		}
		return true;
	}
}
