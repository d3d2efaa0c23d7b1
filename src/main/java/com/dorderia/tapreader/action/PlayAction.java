/*
 * Makes an animation block visible and starts its frame timer, unless a timer already runs. The
 * timer's tag carries the block to PlayFrameListener.
 */
package com.dorderia.tapreader.action;

import com.dorderia.tapreader.lib.PeriodicTimerTask;

public final class PlayAction extends Action {
	AnimationBlock animation;

	public PlayAction() {
		this.typeName = "Play";
	}

	@Override
	public final void run() {
		AnimationBlock animation = ((AnimationBlock) this.owner.scene.findBlock(this.uri));
		animation.visible = true;
		if (animation.player == null) {
			animation.player = new PeriodicTimerTask();
			animation.player.setTag(animation);
			// Each timer period moves the animation on by one frame.
			animation.player.setPeriod(animation.interval);
			animation.player.setListener(new PlayFrameListener(this));

			animation.player.start();
		}
	}
}
