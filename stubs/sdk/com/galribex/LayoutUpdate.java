// Stand-in for the galribex ad SDK class com.galribex.LayoutUpdate: no network, no ad serving.
// It puts the new ad view into the layout.
package com.galribex;

import android.widget.RelativeLayout;

public class LayoutUpdate implements Runnable {

	final AdViewLayout layout;
	final RelativeLayout adView;

	public LayoutUpdate(AdViewLayout layout, RelativeLayout adView) {
		this.layout = layout;
		this.adView = adView;
	}

	public void run() {
		layout.removeAllViews();
		layout.addView(adView);
	}
}
