// Stand-in for the ixrilix ad SDK task com.ixrilix.android.ads.banner.GifLoader (GIF creative loader): no network,
// no ad serving. It decodes the same way as the existing JPG loader FullScreenImgLoader.
package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdTask;

final class GifLoader implements AdTask {

	final FullScreenAd owner;
	private final String localPath;

	GifLoader(FullScreenAd owner, String localPath) {
		this.owner = owner;
		this.localPath = localPath;
	}

	public Object loadBitmap() {
		return new FullScreenImgLoader(owner, localPath).loadBitmap();
	}
}
