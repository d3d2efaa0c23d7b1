/*
 * Opens the news detail screen for a tapped list row, passing the news ID of the item at that
 * position in the activity's news list as the NewsId extra.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class NewsItemClickListener implements OnItemClickListener {

	final NewsListActivity activity;
	
	NewsItemClickListener(NewsListActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Activity activity = this.activity;
		Intent intent = new Intent();
		intent.setClass(activity, com.dorderia.tapreader.NewsActivity.class);
		intent.putExtra("NewsId", this.activity.newsList.getItem(position).getNewsId());
		// Started for a result with request code 0.
		activity.startActivityForResult(intent, 0);	
	}
}
