/*
 * Saves a token returned by the server into the config and persists it; an error result is shown
 * to the user and leaves the stored token unchanged.
 */
package com.dorderia.tapreader;

import android.util.Log;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class SaveTokenListener implements CompleteListener {

	final MainActivity activity;
	
	SaveTokenListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onComplete(Object sender, Object value) {
		if  (!ReaderUtils.showErrorIfAny(this.activity, value.toString())) {
			Session.config.token = value.toString();
			Session.config.save();
			Log.i("TapReader","Token获取成功");
		}
	}
}
