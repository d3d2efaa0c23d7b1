package com.dorderia.tapreader.action;

/**
 * Stops the animation's timer and drops it, so a later Play starts a new one.
 */
public final class SuspendAction extends Action {
	public SuspendAction() {
		this.typeName = "Suspend";
	}

	@Override
	public final void run() {
		AnimationBlock ani = ((AnimationBlock) this.owner.scene
				.findBlock(this.uri));
		if (ani.player != null)
			ani.player.stop();
		ani.player = null;
	}
}
