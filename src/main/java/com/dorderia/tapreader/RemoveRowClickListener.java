/*
 * Close button of the action row: removes the row's position from selectedRows, so a later long
 * press can build it again, then detaches the row from the book item.
 */
package com.dorderia.tapreader;

import android.view.View;
import android.widget.LinearLayout;

final class RemoveRowClickListener implements View.OnClickListener {

final BookLongClickListener parentRow;
	
	RemoveRowClickListener(BookLongClickListener parentRow){
		this.parentRow = parentRow;
	}
	
	@Override
	public final void onClick(View v) {
		LinearLayout bookRow = (LinearLayout)v.getParent().getParent();
		this.parentRow.books.selectedRows.remove(bookRow.getTag().toString());
		((LinearLayout)bookRow.getParent()).removeView(bookRow);
	}

}
