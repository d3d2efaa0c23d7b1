/*
 * Takes the tip name returned by the server and records it as the activity's lastTip. Unless it
 * equals the tip already fetched (waitTip) or is an error, it starts a PropagateThread to fetch
 * it.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class PropagateResultListener implements CompleteListener {

	final MainActivity activity;
	
	PropagateResultListener (MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onComplete(Object sender, Object result) {
		this.activity.lastTip =	result.toString();		
		if (!this.activity.lastTip.equals(Session.config.waitTip)) {
			if (!ReaderUtils.isError(result.toString())) {
					PropagateThread thread = new PropagateThread(this);
					thread.start();
			}
		}
	}
}
