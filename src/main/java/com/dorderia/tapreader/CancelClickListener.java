/*
 * Dismisses the tip overlay and records the currently downloaded tip (waitTip) as already shown,
 * saving the config right away.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {

	final MainActivity activity;
	
	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View theView) {
		this.activity.rootLayout.removeView(this.activity.tipLayout);
		Session.config.showTip = Session.config.waitTip;
		Session.config.save();
	}
}
