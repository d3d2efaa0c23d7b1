package com.dorderia.tapreader;

import android.graphics.drawable.Drawable;

import com.dorderia.tapreader.lib.BitmapLoadTask;

/**
 * Html image getter that starts an async load into the adapter's current description view.
 */
final class HtmlImageGetter implements
		android.text.Html.ImageGetter {
	final TopicAdapter adapter;

	HtmlImageGetter(TopicAdapter tap) {
		this.adapter = tap;
	}

	@Override
	public final Drawable getDrawable(String source) {

		BitmapLoadTask imageTask = new BitmapLoadTask(
				this.adapter.descriptionView, null);
		imageTask.execute(source);

		// Returning null means Html leaves the image out of the text it builds.
		return null;
	}
}
