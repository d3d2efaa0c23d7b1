/*
 * Forwards MediaPlayer completion to the AudioAction's listener, passing itself as both sender and
 * argument; setListener must be called before playback ends.
 */
package com.dorderia.tapreader.action;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioAction owner;

	AudioCompletionListener(AudioAction audioAction) {
		this.owner = audioAction;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.owner.listener.onComplete(this, this);
	}
}
