/*
 * Invite screen: binds a progress bar, a text input and a send button into package-private fields
 * and hands the whole activity to InviteClickListener.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

public class InviteActivity extends Activity {
	ProgressBar progressBar;
	EditText inviteInput;
	Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		
		progressBar = (ProgressBar)findViewById(R.id.invite_progressbar);
		inviteInput = (EditText)findViewById(R.id.invite_input);
		sendButton = (Button)findViewById(R.id.send_button);

		sendButton.setOnClickListener(new InviteClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated; returning true is all this options-menu callback does.
		return true;
	}

}
