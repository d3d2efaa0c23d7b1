/*
 * When an asynchronous task completes, runs the activity's pending actions; the result value is
 * ignored.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;

final class TapRefreshListener implements CompleteListener {

	final TapActivity activity;
	
	TapRefreshListener(TapActivity activity) {
		this.activity = activity;
	}
	
	public final void onComplete(Object sender, Object value) {
		this.activity.runPendingActions();
	}
}
