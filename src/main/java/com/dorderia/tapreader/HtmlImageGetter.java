package com.dorderia.tapreader;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;

import com.dorderia.tapreader.lib.BitmapLoadTask;

/**
 * Html image getter that starts an async load into the adapter's current description view.
 */
final class HtmlImageGetter implements
		android.text.Html.ImageGetter {
	final TopicAdapter adapter;

	HtmlImageGetter(TopicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final Drawable getDrawable(String source) {

		LevelListDrawable d = new LevelListDrawable();
		BitmapLoadTask imageTask = new BitmapLoadTask(
				this.adapter.descriptionView, d);
		imageTask.execute(source);

		// The drawable stays empty until the task adds the loaded image to it.
		return d;
	}
}
