package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Shows the review layout and inflates menu_news_review into the options menu.
 */
public class NewsReviewActivity extends Activity  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_review);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_news_review, menu);
		return true;
	}
}
