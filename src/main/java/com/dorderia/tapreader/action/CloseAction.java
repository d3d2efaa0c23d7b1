/*
 * Hides a block and removes its view from the scene layout: the owner block when uri is null or
 * empty, otherwise the block with that id.
 */
package com.dorderia.tapreader.action;

import android.view.View;

public final class CloseAction extends Action {
	public CloseAction() {
		this.typeName = "Close";
	}

	@Override
	public final void run() {
		View view = null;
		if ((this.uri == null) || (this.uri.equals(""))) {
			this.owner.visible = false;
			view = (View) this.owner.view;
		} else {
			Block block = this.owner.scene.findBlock(this.uri);
			block.visible = false;
			view = (View) block.view;
		}

		view.setVisibility(View.INVISIBLE);
		this.owner.scene.layoutView.removeView(view);
	}
}
