/*
 * Click handler for a Review screen view that takes the click and does nothing.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

final class NoOpClickListener implements OnClickListener {

	final Review activity;
	
	NoOpClickListener(Review activity) {
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
	}

}
