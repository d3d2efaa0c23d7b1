/*
 * A loading placeholder that inflates con_loading into itself and centres itself through
 * ReaderUtils.centerView; both constructors go through init.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorderia.tapreader.lib.ReaderUtils;

public class ConBookLoading extends LinearLayout {
	
	/**
	 * Static, so a single flag is shared by every instance in the process.
	 */
	public static boolean isLoading = false;
	
	public ConBookLoading(Context context) {
		super(context);
		init();
	}	
	public ConBookLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.con_loading, this);
		ReaderUtils.centerView(this);
	}

}
