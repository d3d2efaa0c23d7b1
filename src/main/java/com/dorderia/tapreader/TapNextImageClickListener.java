/*
 * Advances the help slideshow that it shares with TapFirstImageClickListener through the
 * activity's pageIndex and helpImages.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorderia.tapreader.lib.ReaderUtils;

final class TapNextImageClickListener implements OnClickListener {
	final TapActivity activity;

	TapNextImageClickListener(TapActivity tap) {
		this.activity = tap;
	}

	@Override
	public final void onClick(View v) {
		// pageIndex is the next image to show. With three images, clicks show indexes 1 and 2; the
		// next click finds 3 not below the size, hides the button and resets pageIndex to 0.
		if (this.activity.helpImages.size() > this.activity.pageIndex) {
			this.activity.helpButton.setVisibility(View.VISIBLE);
			this.activity.helpButton.setImageBitmap(ReaderUtils
					.decodeLocalBitmap(this.activity.helpImages
							.get(this.activity.pageIndex)));
			this.activity.pageIndex++;
		} else {
			this.activity.helpButton.setVisibility(View.INVISIBLE);
			this.activity.pageIndex = 0;
		}
	}
}
