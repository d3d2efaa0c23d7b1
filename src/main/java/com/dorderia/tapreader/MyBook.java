/*
 * Shows the ConMyBooks list from activity_my_book in full-screen mode; setFullScreen is applied
 * before the first refresh.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class MyBook extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_book);
		ConMyBooks test=(ConMyBooks) findViewById(R.id.myBooks);
		test.setFullScreen(true);
		test.refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
