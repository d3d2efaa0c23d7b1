/*
 * Registration form view that inflates its layout into itself and wires its login and register
 * buttons to listeners that receive this view. Messages reach the MessageListener set through
 * setListener by way of notifyListener.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorderia.tapreader.lib.MessageListener;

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
		// With attachToRoot true this view becomes the parent, so the findViewById calls below
		// find the inflated children. Before inflation they would return null.
		LayoutInflater.from(this.getContext()).inflate(R.layout.con_reg, this,
				true);
		userName = (EditText) findViewById(R.id.ConRegUserName);
		password = (EditText) findViewById(R.id.ConRegPassword);
		repeatPassword = (EditText) findViewById(R.id.ConRegRepeatPassword);
		email = (EditText) findViewById(R.id.ConRegEmail);
		registerButton = (Button) findViewById(R.id.ConRegRegisterBtn);
		loginButton = (Button) findViewById(R.id.ConRegLogin);

		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegClickListener(this));
	}

	static void notifyListener(ConReg owner, String message) {
		// If no listener has been set, the message is dropped without error.
		if (owner.listener != null) {
			owner.listener.onMessage(message);
		}
	}

	public final void setListener(MessageListener value) {
		listener = value;
	}
}
