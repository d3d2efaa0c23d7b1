/*
 * Toggles the activity's media player between playing and paused. The button shows the action a
 * tap will take next, so a pause icon appears while playing.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayPauseClickListener implements OnClickListener {

	final PlayerPreparedListener parent;
	
	PlayPauseClickListener(PlayerPreparedListener parent) {
		this.parent = parent;
	}
	
	public final void onClick(View theView) {
		if (this.parent.activity.player.isPlaying()) {
			this.parent.activity.player.pause();
			this.parent.activity.playPauseButton.setImageResource(R.drawable.play);
		}
		else {
			this.parent.activity.player.start();
			this.parent.activity.playPauseButton.setImageResource(R.drawable.pause);
		}
	}
}
