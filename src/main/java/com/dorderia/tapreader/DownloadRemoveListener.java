/*
 * Removes one marked row when its button is clicked: the clicked view's grandparent is the row,
 * whose tag string is dropped from the download's markedPositions before the row leaves its parent
 * layout.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

final class DownloadRemoveListener implements OnClickListener {
	final Download download;

	DownloadRemoveListener(Download download) {
		this.download = download;
	}

	@Override
	public final void onClick(View v) {
		LinearLayout block = (LinearLayout) ((v.getParent())).getParent();
		this.download.markedPositions.remove(block.getTag().toString());

		LinearLayout parent = (LinearLayout) block.getParent();
		parent.removeView(block);
	}
}
