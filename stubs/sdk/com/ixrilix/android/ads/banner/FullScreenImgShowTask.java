// Stand-in for the ixrilix ad SDK callback com.ixrilix.android.ads.banner.FullScreenImgShowTask: no network, no ad serving.
// It puts the loaded bitmap into the view when the view is an ImageView.
package com.ixrilix.android.ads.banner;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixrilix.android.ads.Callback;
import com.ixrilix.android.ads.views.AdViewCallback;

class FullScreenImgShowTask implements Callback {

	final FullScreenAd owner;
	final View view;
	final AdViewCallback callback;

	FullScreenImgShowTask(FullScreenAd owner, View view, AdViewCallback callback) {
		this.owner = owner;
		this.view = view;
		this.callback = callback;
	}

	public void onResult(Object result) {
		if (view instanceof ImageView && result instanceof Bitmap) {
			((ImageView) view).setImageBitmap((Bitmap) result);
		}
	}
}
