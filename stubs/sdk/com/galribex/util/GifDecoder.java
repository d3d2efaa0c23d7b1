// Stand-in for the galribex ad SDK class com.galribex.util.GifDecoder: no network, no ad serving.
// It decodes the first frame only, with BitmapFactory; there is no animation.
package com.galribex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GifDecoder {

	private Bitmap frame;

	public static GifDecoder decode(byte[] data, int width, int height) {
		GifDecoder decoder = new GifDecoder();
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null) {
			decoder.frame = Bitmap.createScaledBitmap(bitmap, width, height, false);
		}
		return decoder;
	}

	public int getFrameCount() {
		return frame == null ? 0 : 1;
	}

	public Bitmap getFrame() {
		return frame;
	}

	public void nextFrame() {
	}
}
