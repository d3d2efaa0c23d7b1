package com.dorderia.tapreader.action;

/**
 * Stops the animation's timer but keeps it, so a later Play does not restart it.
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
	}
}
