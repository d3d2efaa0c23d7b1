/*
 * Advances the animation one frame per timer tick and posts the view update to the scene handler.
 * With 3 frames the index goes 0, 1, 2, 0. A non-looping animation stops and drops its timer when
 * it wraps and skips that post, so frame 2 stays on screen.
 */
package com.dorderia.tapreader.action;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.PeriodicTimerTask;

final class PlayFrameListener implements CompleteListener {
	final PlayAction owner;

	PlayFrameListener(PlayAction playAction) {
		this.owner = playAction;
	}

	@Override
	public final void onComplete(Object sender, Object args) {
		PeriodicTimerTask timerTask = (PeriodicTimerTask) sender;
		this.owner.animation = (AnimationBlock) timerTask.getTag();

		if (this.owner.animation.frameIndex < this.owner.animation.frames.size() - 1) {
			this.owner.animation.frameIndex += 1;
		} else {
			this.owner.animation.frameIndex = 0;
			if (!this.owner.animation.isLoop) {
				this.owner.animation.player.stop();
				this.owner.animation.player = null;
				return;
			}
		}

		this.owner.animation.scene.handler.post(new FrameUpdateTask(this));
	}
}
