package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.ArgsCallback;

/**
 * Runs the activity's pending actions when the task calls back.
 */
final class TapTaskCallback implements ArgsCallback {

	final TapActivity activity;

	TapTaskCallback(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public final Object call(String... params) {
		// The params are ignored; the result is always null.
		this.activity.runPendingActions();
		return null;
	}

}
