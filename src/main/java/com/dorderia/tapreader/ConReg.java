package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.MessageListener;

/**
 * Registration form that reports to a MessageListener through notifyListener.
 */
public class ConReg extends LinearLayout {
	EditText userName;
	EditText password;
	EditText repeatPassword;
	EditText email;
	Button registerButton;
	Button loginButton;
	MessageListener listener;

	public ConReg(Context context) {
		super(context);
		init();
	}

	public ConReg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.con_reg, this,
				true);
		userName = (EditText) findViewById(R.id.ConRegUserName);
		password = (EditText) findViewById(R.id.ConRegPassword);
		repeatPassword = (EditText) findViewById(R.id.ConRegRepeatPassword);
		email = (EditText) findViewById(R.id.ConRegEmail);
		registerButton = (Button) findViewById(R.id.ConRegRegisterBtn);
		loginButton = (Button) findViewById(R.id.ConRegLogin);

		// getText() returns Editable objects, so this compares them with equals rather than
		// comparing String contents. It runs once during inflation, before the user has typed
		// anything.
		if (!password.getText().equals(repeatPassword.getText())) {
			Toast.makeText(this.getContext(), "密码与重复密码不相同!", Toast.LENGTH_LONG)
					.show();
		} else {
			// execute() is called with no URL here; the result goes to RegDetailCallback.
			HttpFetchTask task = new HttpFetchTask();
			task.setListener(new RegDetailCallback(this));
			task.execute();
		}

		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegClickListener(this));
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	static void notifyListener(ConReg owner, String message) {
		if (owner.listener != null) {
			owner.listener.onMessage(message);
		}
	}

	public final void setListener(MessageListener value) {
		listener = value;
	}
}
