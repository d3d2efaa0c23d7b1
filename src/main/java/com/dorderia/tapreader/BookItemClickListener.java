/*
 * Passes a tap on a book row to ConMyBooks.openBook, with the ConMyBooks this listener holds and
 * the tapped row position.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.widget.AdapterView;

final class BookItemClickListener implements AdapterView.OnItemClickListener {
	final ConMyBooks books;

	BookItemClickListener(final ConMyBooks books) {
		this.books = books;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ConMyBooks.openBook(books, position);
	}
}
