package com.dorderia.tapreader;

import android.content.DialogInterface;

/**
 * Dialog OK button; marks the app as reviewed and opens its market page.
 */
final class DialogOkClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	DialogOkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		MainActivity.openMarketPage(this.activity);		
	}
}
