/*
 * Adds one second to the playback timecode on each call and posts a TimerTextUpdater when a
 * subtitle is keyed to the new timecode.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;

final class TimerTickCallback implements CompleteListener {
	final PlayerPreparedListener owner;

	TimerTickCallback(PlayerPreparedListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Object sender, Object data) {
		this.owner.activity.timecode.seconds++;

		// Carry into minutes: seconds 60 becomes minutes plus 1 and seconds 0.
		if (this.owner.activity.timecode.seconds >= 60) {
			this.owner.activity.timecode.minutes += this.owner.activity.timecode.seconds / 60;
			this.owner.activity.timecode.seconds = this.owner.activity.timecode.seconds % 60;
		}

		String tc = this.owner.activity.timecode.toString();
		// A timecode with no entry posts nothing, so the last subtitle stays until the next keyed
		// one.
		if (this.owner.activity.subtitles.containsKey(tc)) {
			this.owner.activity.handler.post(new TimerTextUpdater(this));
		}
	}
}
