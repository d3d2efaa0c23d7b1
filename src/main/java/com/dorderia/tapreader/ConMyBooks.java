/*
 * List view of the locally stored books the logged-in user may see, filtered from
 * Session.bookStore on each refresh. refresh rebuilds the filtered list, sets a new adapter and
 * attaches this list's item click and long-click listeners. openBook and deleteBook are static
 * helpers that index the filtered list by position. Outside full screen only part of the store is
 * scanned, and the measured height is reduced.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.BookList;
import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ConMyBooks extends ListView {
	/**
	 * Positions given to openBook and deleteBook index this filtered list, not Session.bookStore.
	 */
	BookList books;
	List selectedRows;
	private boolean fullScreen;

	public ConMyBooks(Context context) {
		super(context);
		this.fullScreen = false;
	}

	public ConMyBooks(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.fullScreen = false;
	}

	// Warns about an expired book, otherwise opens it in the reader.
	static void openBook(ConMyBooks owner, int position) {
		// A book is blocked only when it is both hidden and past its expiry date. A visible book
		// opens even after it expires.
		if (owner.books.getBook(position).hidden
				&& owner.books.getBook(position).expiredTime
						.before(ReaderUtils.today())) {
			new AlertDialog.Builder(owner.getContext()).setTitle("警告")
					.setMessage("课件已过期，请续期后使用！").show();
		} else {
			Activity activity = (Activity) owner.getContext();
			Intent intent = new Intent();
			intent.setClass(activity, TapActivity.class);
			// TapActivity gets the book's guid under the extra key "Guid".
			intent.putExtra("Guid", owner.books.getBook(position).guid);
			activity.startActivity(intent);
		}
	}

	public final void refresh() {
		try {
			books = new BookList();
			int count = 0;
			// The store is walked from its last entry back to the first. A book is kept when its
			// owner is empty or equals the login user name.
			for (int i = Session.bookStore.getCount() - 1; i >= 0; i--) {
				if (ReaderUtils.isEmpty(Session.bookStore.getBook(i).owner)
						|| Session.bookStore.getBook(i).owner
								.equals(Session.getLoginUserName())) {
					books.addBook(Session.bookStore.getBook(i));
				}
				
				// Outside full screen the loop stops at count 14, after that entry is checked. So
				// at most 15 store entries are scanned, whether or not they match. With 20
				// entries, indexes 19 down to 5 are examined.
				if (!this.fullScreen) {
					if (count == 14) {
						break;
					}
				}
				
				count++;
			}
			BookListAdapter adapter = new BookListAdapter(this.getContext(),
					books, R.layout.item_downloaded);
			this.setAdapter(adapter);

		} catch (Exception ex) {
			// Any failure is only printed. The code below still resets selectedRows and the
			// listeners.
			System.out.print(ex);
		}
		selectedRows = new ArrayList();
		// Listeners are replaced on each refresh, so the refresh at the end of deleteBook attaches
		// them again.
		this.setOnItemLongClickListener(new BookLongClickListener(this));
		this.setOnItemClickListener(new BookItemClickListener(this));
	}
	
	// Removes the book from the store and deletes its folder Files/guid.
	static void deleteBook(ConMyBooks owner, int position) {
		BookInfo book = owner.books.getBook(position);
		// The store is saved before any files go, and the folder is emptied before it is deleted.
		// The refresh then rebuilds the list so positions match again.
		Session.bookStore.removeBook(book);
		Session.bookStore.saveBooks();
		FileStore.clearDirectory(FileStore.getBaseDir() + "/Files/" + book.guid);
		FileStore.deleteFile(FileStore.getBaseDir() + "/Files/" + book.guid);
		owner.refresh();
	}

	public final void setFullScreen(boolean value) {
		this.fullScreen = value;
	}
	
	/**
	 * Example: an 800-pixel height spec is measured as 750, and a size under 50 clamps to 0.
	 */
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Outside full screen, 50 is taken off the height the ListView is given; the mode stays.
		super.onMeasure(widthMeasureSpec, this.fullScreen ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(
				Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - 50), MeasureSpec.getMode(heightMeasureSpec)));
	}
}
