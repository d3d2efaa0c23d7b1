/*
 * Inflates con_loading into itself; unlike ConBookLoading, it does not centre itself.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class ConLoading extends LinearLayout {
	
	public ConLoading(Context context) {
		super(context);
		init();
	}
    public ConLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
    }

	private void init() {
		// With a non-null root and no attach flag, inflate attaches the layout's views to this
		// view.
		LayoutInflater.from(getContext()).inflate(R.layout.con_loading, this);
	}

}
