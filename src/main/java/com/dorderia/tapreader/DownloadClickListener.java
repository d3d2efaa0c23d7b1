/*
 * Download button of the action row: adds the book at the row's position to Session.bookStore,
 * saves the store, then deletes that book's zip file.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.widget.LinearLayout;

import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.FileStore;

final class DownloadClickListener implements View.OnClickListener {

	final BookLongClickListener parentRow;

	DownloadClickListener(BookLongClickListener parentRow) {
		this.parentRow = parentRow;
	}

	@Override
	public final void onClick(View v) {
		LinearLayout bookRow = (LinearLayout) v.getParent().getParent();
		int position = Integer.parseInt(bookRow.getTag().toString());
		BookInfo book = this.parentRow.books.books.getBook(position);
	
		Session.bookStore.addBook(book);
		Session.bookStore.saveBooks();
		// For guid "g1" the deleted path is the base dir followed by "/Files/g1/g1.zip".
		FileStore.deleteFile(FileStore.getBaseDir() + "/Files/" + book.guid + "/" + book.guid + ".zip");
	}
}
