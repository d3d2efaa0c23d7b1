package com.dorderia.config;

import com.dorderia.tapreader.R;

/**
 * Re-exports R.drawable.icon so code in the config package need not import R.
 */
public final class DrawableIds {

	// resource id
	public static final int icon = R.drawable.icon; 
	
}
