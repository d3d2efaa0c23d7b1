// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.banner.VideoCache (the current video ad): no network,
// no ad serving. It keeps the video URL; clear() marks it finished, so the next ad may be fetched.
package com.ixrilix.android.ads.banner;

final class VideoCache {

	final VideoAdController owner;
	private final StringBuffer videoUrl = new StringBuffer();
	private boolean finished = false;

	VideoCache(VideoAdController owner) {
		this.owner = owner;
	}

	boolean isFinished() {
		return finished;
	}

	StringBuffer getVideoUrl() {
		return videoUrl;
	}

	void setVideoUrl(StringBuffer url) {
		videoUrl.setLength(0);
		videoUrl.append(url);
		finished = false;
	}

	void clear() {
		finished = true;
	}
}
