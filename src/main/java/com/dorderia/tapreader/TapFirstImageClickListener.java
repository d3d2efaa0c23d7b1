/*
 * Starts the help slideshow: shows helpImages entry 0 on the help button and leaves pageIndex at 1
 * for TapNextImageClickListener.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorderia.tapreader.lib.ReaderUtils;

final class TapFirstImageClickListener implements
		OnClickListener {
	final TapActivity activity;

	TapFirstImageClickListener(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public final void onClick(View v) {
		this.activity.pageIndex = 0;
		this.activity.helpButton.setVisibility(View.VISIBLE);
		// With helpImages empty, get(0) throws IndexOutOfBoundsException.
		this.activity.helpButton.setImageBitmap(ReaderUtils
				.decodeLocalBitmap(this.activity.helpImages
						.get(this.activity.pageIndex)));
		this.activity.pageIndex++;
	}
}
