// Stand-in for the ixrilix ad SDK task com.ixrilix.android.ads.banner.FullScreenPngLoader (PNG creative loader): no network,
// no ad serving. It decodes the same way as the existing JPG loader FullScreenImgLoader.
package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdTask;

final class FullScreenPngLoader implements AdTask {

	final FullScreenAd owner;
	private final String localPath;

	FullScreenPngLoader(FullScreenAd owner, String localPath) {
		this.owner = owner;
		this.localPath = localPath;
	}

	public Object loadBitmap() {
		return new FullScreenImgLoader(owner, localPath).loadBitmap();
	}
}
