/*
 * Sets up playback controls once the activity's media player is prepared. Media longer than 15
 * seconds gets a play/pause button. When subtitles exist, a translucent caption bar, a caption
 * text view and a one-second timer driving TimerTickCallback are added to the overlay.
 */
package com.dorderia.tapreader;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorderia.tapreader.lib.PeriodicTimerTask;
import com.dorderia.tapreader.lib.TimeSpan;

final class PlayerPreparedListener implements OnPreparedListener {

	final TapActivity activity;
	
	PlayerPreparedListener(TapActivity activity) {
		this.activity = activity;
	}
	
	public final void onPrepared(MediaPlayer player) {
		// Duration is in milliseconds, so 15 * 1000 is fifteen seconds; a clip of exactly 15
		// seconds gets no button.
		if (this.activity.player.getDuration() > 15 * 1000) {
			// The null check means a later prepare reuses the existing button instead of adding
			// another.
			if (this.activity.playPauseButton == null) {
				this.activity.playPauseButton = new ImageView(this.activity);
				LayoutParams lpb = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lpb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				this.activity.playPauseButton.setLayoutParams(lpb);
				// Starts on the pause icon, the one PlayPauseClickListener sets while playing.
				this.activity.playPauseButton.setImageResource(R.drawable.pause);
				this.activity.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
				this.activity.overlay.addView(this.activity.playPauseButton);
			}
		}
		
		if (this.activity.subtitles != null && this.activity.subtitles.size() > 0) {
			// The timecode is reset on every prepare, even when the caption views already exist
			// from an earlier one.
			this.activity.timecode = new TimeSpan();
			if (this.activity.titleView == null) {
				RelativeLayout titleLayout = new RelativeLayout(this.activity);
				titleLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
				LayoutParams lpa = new LayoutParams(
						LayoutParams.MATCH_PARENT, (int)(this.activity.scaleY * 300f));
				lpa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				titleLayout.setLayoutParams(lpa);
				this.activity.overlay.addView(titleLayout);
				
				// The smaller of the two scales is used, e.g. scaleX 1.5 and scaleY 1.2 give
				// (int)(40 * 1.2) = 48.
				int fontSize = this.activity.scaleX > this.activity.scaleY ? (int)(40f * this.activity.scaleY) : (int)(40f * this.activity.scaleX);
				this.activity.titleView = new TextView(this.activity);
				this.activity.titleView.setTextSize(fontSize);
				this.activity.titleView.setTextColor(Color.WHITE);
				LayoutParams lpb = new LayoutParams(
						LayoutParams.WRAP_CONTENT, (int)(this.activity.scaleY * 300f));
				lpb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				this.activity.titleView.setLayoutParams(lpb);
				this.activity.overlay.addView(this.activity.titleView);
				
				// The timer is created together with the caption view, so it is not started again
				// on later prepares while titleView is set.
				this.activity.subtitleTimer = new PeriodicTimerTask();
				this.activity.subtitleTimer.setPeriod(1000);
				this.activity.subtitleTimer.setListener(new TimerTickCallback(this));
				this.activity.subtitleTimer.start();
			}
		}
	}
}
