/*
 * Places children left to right in equal-width columns and wraps to a new row when the next child
 * would pass the right edge. The positions are relative to this layout's own left and top.
 */
package com.dorderia.tapreader.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class FollowLayout extends RelativeLayout {
	private int columns = 2;
	
	public FollowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int rowWidth = 0;
		int rowHeight = 0;
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams)child.getLayoutParams();
			// With a width of 600, two columns and a left margin of 10, each child is 290 wide and
			// takes 300 of row space.
			int width = (r - l) / columns - lp.leftMargin;
			int childHeight = child.getMeasuredHeight();
			
			// The row moves down by the height and top margin of the child that wraps, not by the
			// tallest child in the row above.
			if(rowWidth + width > r - l) {
				rowWidth = 0;
				rowHeight += childHeight + lp.topMargin;
			}
			
			int childLeft = rowWidth + lp.leftMargin;
			int childTop = rowHeight + lp.topMargin;
			int childRight = childLeft + width;
			int childBottom = childTop + childHeight;
			child.layout(childLeft, childTop, 
					childRight, childBottom);
			
			Log.i("TapReader", "l:" + childLeft + " t:" + childTop + " r:" + childRight + " b:" + childBottom);
			
			// With a width of 600 and two columns, the third child of 300 would reach 900, so it
			// wraps to a new row.
			rowWidth += width + lp.leftMargin;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured heights used in onLayout come from RelativeLayout's own measuring.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
