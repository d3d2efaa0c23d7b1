/*
 * Loads the full-screen JPG bitmap inside a TaskRunner task. It reads the cached file when showImg
 * found one and otherwise opens the creative URL through adCache. On failure it posts message 18
 * and returns null.
 */
package com.ixrilix.android.ads.banner;

import android.graphics.Bitmap;

import com.ixrilix.android.ads.AdTask;
import com.ixrilix.android.ads.AdUtils;

import java.io.FileInputStream;
import java.io.InputStream;

final class FullScreenImgLoader implements AdTask {
	final FullScreenAd owner;
	private final String localPath;

	FullScreenImgLoader(FullScreenAd adController, String localPath) {
		owner = adController;
		this.localPath = localPath;
	}

	@Override
	public final Object loadBitmap() {
		Bitmap temp = null;
		InputStream is = null;
		try {
			if (this.localPath == null) {
				is = owner.adCache.open(owner.creative.getUrl().toString());
			} else {
				is = new FileInputStream(this.localPath);
			}
			temp = AdUtils.decodeBitmap(is);
		} catch (Exception e) {
			owner.sendMessage(18, "Gif AdMaterial is null");
		} finally {
			AdUtils.closeInput(is);
		}
		return temp;
	}
}
