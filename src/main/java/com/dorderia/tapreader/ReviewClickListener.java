/*
 * Review button of the action row: opens the Review screen for the book at the row's position,
 * passing its guid as the "Guid" extra.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

final class ReviewClickListener implements View.OnClickListener {

	final BookLongClickListener parentRow;

	ReviewClickListener(BookLongClickListener parentRow) {
		this.parentRow = parentRow;
	}

	@Override
	public final void onClick(View v) {
		LinearLayout bookRow = (LinearLayout) v.getParent().getParent();
		int position = Integer.parseInt(bookRow.getTag().toString());
		// The ConMyBooks view must sit in an Activity, since its context is cast directly and used
		// to start the screen with request code 0.
		Activity activity = (Activity) this.parentRow.books.getContext();
		Intent intent = new Intent();
		intent.setClass(activity, Review.class);
		intent.putExtra("Guid", this.parentRow.books.books.getBook(position).guid);
		activity.startActivityForResult(intent, 0);
	}
}
