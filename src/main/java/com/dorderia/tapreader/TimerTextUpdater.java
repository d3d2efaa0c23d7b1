/*
 * Shows the subtitle for the activity's current timecode in titleView.
 */
package com.dorderia.tapreader;

final class TimerTextUpdater implements Runnable {
	final TimerTickCallback callback;

	TimerTextUpdater(TimerTickCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The timecode is read when this runs, not when it was posted, so a tick in between
		// changes which entry is looked up.
		String txt = this.callback.owner.activity.subtitles
				.get(this.callback.owner.activity.timecode.toString());
		this.callback.owner.activity.titleView.setText(txt);
	}
}
