/*
 * Opens the book list in tag mode, using the clicked view's tag text as the keyword; each tag view
 * must carry a non-null tag.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class TagClickListener implements OnClickListener {

	final TagActivity activity;
	
	TagClickListener(TagActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Activity activity = this.activity;
		Intent intent = new Intent();
		intent.setClass(activity, ListBooksActivity.class);
		intent.putExtra("Mode", "Tag");
		intent.putExtra("KeyWord", view.getTag().toString());
		activity.startActivityForResult(intent, 0);
	}
}
