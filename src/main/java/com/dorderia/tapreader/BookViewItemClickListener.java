/*
 * Opens DetailActivity for the tapped book and passes the Guid of the book at that position in the
 * view's data loader. The view's context must be an Activity.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BookViewItemClickListener implements AdapterView.OnItemClickListener
{
	final ConBookView view;
	
	BookViewItemClickListener(ConBookView view)
	{
		this.view = view;
	}
	
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id){
		Activity activity = ((Activity) view.getContext());
		Intent intent = new Intent();			
		intent.setClass(activity, DetailActivity.class);
		intent.putExtra("Guid", view.dataLoader.getBook(position).guid);
		// Request code 0 is used for every launch from this listener.
		activity.startActivityForResult(intent, 0);
	}
}
