/*
 * Adds an inline action row beneath a long-pressed book item. The row has five buttons, and their
 * listeners all share this object to reach the ConMyBooks view and find the book by the row's
 * position tag.
 */
package com.dorderia.tapreader;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

final class BookLongClickListener implements AdapterView.OnItemLongClickListener {
	final ConMyBooks books;

	BookLongClickListener(ConMyBooks books) {
		this.books = books;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// selectedRows holds positions as text, so position 3 is stored as "3"; an item that
		// already shows its row gets no second one.
		if (!this.books.selectedRows.contains(Integer.toString(position))) {
			LinearLayout l = new LinearLayout(books.getContext());
			LayoutInflater
					.from(books.getContext())
					.inflate(R.layout.view_bookrow, l, true);
			l.setTag(Integer.valueOf(position));
			((Button) l.findViewById(R.id.downloadbtn)).setOnClickListener(new DownloadClickListener(this));
			((Button) l.findViewById(R.id.renewbtn)).setOnClickListener(new RenewClickListener(this));
			((Button) l.findViewById(R.id.reviewbtn)).setOnClickListener(new ReviewClickListener(this));
			((Button) l.findViewById(R.id.deletebtn)).setOnClickListener(new DeleteClickListener(this));
			((Button) l.findViewById(R.id.closebtn)).setOnClickListener(new RemoveRowClickListener(this));
			((LinearLayout) view).addView(l);
			this.books.selectedRows.add(Integer.toString(position));
		}
		// Returning true consumes the long press, so no normal click on the item follows it.
		return true;
	}
}
