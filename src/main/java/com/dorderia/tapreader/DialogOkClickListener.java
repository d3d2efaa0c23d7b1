package com.dorderia.tapreader;

import android.content.DialogInterface;

/**
 * Dialog OK button; its only effect is to start a feedback sync.
 */
final class DialogOkClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	DialogOkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface v, int arg1) {
		this.activity.syncFeedbacks();		
	}
}
