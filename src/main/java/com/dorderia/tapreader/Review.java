/*
 * Lets the user type a review. The OK button submits through ReviewSubmitClickListener and the
 * cancel button uses NoOpClickListener, and both are constructed with this activity.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

public class Review extends Activity {

	Button okButton;//Ok按钮
	Button cancelButton;//取消按钮
	ProgressBar loadingBar;//进度条
	EditText contentEdit;//内容输入框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);

		// The progress bar is only looked up here; its visibility is left as the layout defines
		// it.
		loadingBar =(ProgressBar)findViewById(R.id.loadingReview);
		
		okButton =(Button)findViewById(R.id.btnReview_OK);
        OnClickListener okListener = new ReviewSubmitClickListener(this);
        okButton.setOnClickListener(okListener);
        
        cancelButton = (Button)findViewById(R.id.btnReview_Cancel);
        OnClickListener cancelListener = new NoOpClickListener(this);
        cancelButton.setOnClickListener(cancelListener);
        
        contentEdit = (EditText)findViewById(R.id.textReview_Content);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so no menu items are added.
		return true;
	}
}
