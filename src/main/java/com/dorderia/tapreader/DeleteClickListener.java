/*
 * Delete button of the action row: reads the book position from the row's tag and passes it, with
 * the owning view, to ConMyBooks.deleteBook.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.widget.LinearLayout;

final class DeleteClickListener implements View.OnClickListener {

	final BookLongClickListener parentRow;

	DeleteClickListener(BookLongClickListener parentRow) {
		this.parentRow = parentRow;
	}

	@Override
	public final void onClick(View v) {
		LinearLayout bookRow = (LinearLayout) v.getParent().getParent();
		int position = Integer.parseInt(bookRow.getTag().toString());
		ConMyBooks.deleteBook(this.parentRow.books, position);
	}
}
