/*
 * Review panel that fetches a book's reviews from the server with an asynchronous HttpFetchTask
 * and passes the reply to ReviewsLoadCallback, which gets this view. The book guid comes from the
 * hosting activity's "Guid" extra, and the session token is appended.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorderia.tapreader.lib.CommentList;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.HttpFetchTask;

public class ConReviews extends LinearLayout {
	ListView reviewList;
	CommentList reviews;
	/**
	 * DetailActivity sets a DetailHideProgressListener here. Nothing in this class calls it.
	 */
	CompleteListener listener;

	public ConReviews(Context context) {
		super(context);
		init();

	}

	public ConReviews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	private void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.con_reviews,
				this, true);
		reviewList = (ListView) findViewById(R.id.ConReviewsList);
		reviews = new CommentList();
	}

	public final void loadReviews() {
		// The busy flag is set before the request goes out, so repeated calls issue only one
		// fetch.
		if (!reviews.busy) {
			// Each load starts a new list, and the busy flag is raised on that new instance.
			reviews = new CommentList();
			reviews.busy = true;
			Activity activity = (Activity) this.getContext();

			String url = String.format("%s%s", AppConfig.serverUrl,
					"/services.aspx?mode=getreview");
			// The activity must have been started with extras. Otherwise getExtras returns null
			// and this line throws.
			url = String.format("%s&guid=%s", url,
					activity.getIntent().getExtras().getString("Guid"));
			url = String.format("%s&token=%s", url, Session.config.token);

			HttpFetchTask task = new HttpFetchTask();
			task.setListener(new ReviewsLoadCallback(this));
			task.execute(url);
		}
	}

	public final void setListener(CompleteListener value) {
		listener = value;
	}
}
