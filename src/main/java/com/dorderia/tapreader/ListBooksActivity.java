/*
 * Shows a ConBookView list set up from the starting intent: the "Mode" extra sets the query type,
 * "KeyWord" sets the tag name, and load() starts the fetch.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class ListBooksActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_books);
		ConBookView books = (ConBookView) findViewById(R.id.tagResults);
		// The intent must carry extras; getExtras() returns null otherwise and this line throws.
		books.setType(getIntent().getExtras().getString("Mode"));
		books.setTagName(getIntent().getExtras().getString("KeyWord"));
		// Only the Recommend and Point queries page (ConBookView.loadBooks); the others send fixed pages.
		if (getIntent().getExtras().getString("Mode").matches("Recommend|Point"))
			books.setFinished(true);
		books.load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
