package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

/**
 * Screen with one button whose click is handled by GetPointButtonListener.
 */
public class GetPointActivity extends Activity {
	
	Button pointButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_point);
		pointButton = (Button)findViewById(R.id.point_button);
		
		pointButton.setOnClickListener(new GetPointButtonListener(this));
	}

	/**
	 * Returns true so the get_point menu resource is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.get_point, menu);
		return true;
	}

}
