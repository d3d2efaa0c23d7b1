package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.ArgsCallback;

/**
 * Loads the activity's scene (unzip, script, subtitles, help) on the task's worker thread.
 */
final class TapTaskCallback implements ArgsCallback {

	final TapActivity activity;

	TapTaskCallback(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public final Object call(String... params) {
		// The params are ignored; the result is always null.
		this.activity.loadScene();
		return null;
	}

}
