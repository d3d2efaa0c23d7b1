/*
 * Inflates con_login and keeps references to its inputs, remember box, buttons and progress bar.
 * Each button gets a listener class that receives this view. Messages reach the MessageListener
 * set by setListener, either through notifyListener or directly from the register listener.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorderia.tapreader.lib.MessageListener;

/**
 * Login form; the register button reports "reg" through the listener, and login is handled by
 * LoginSubmitListener.
 */
public class ConLogin extends LinearLayout {
	
	/**
	 * Optional; read directly by LoginRegisterClickListener and by notifyListener, both of which
	 * check it for null.
	 */
	MessageListener listener;
	EditText userInput;
	EditText passwordInput;
	CheckBox rememberBox;
	Button loginButton;
	Button registerButton;
	ProgressBar progressBar;

	public ConLogin(Context context) {
		super(context);
		init();
	}
	public ConLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {

		LayoutInflater.from(getContext()).inflate(R.layout.con_login, this, true);	
		progressBar = (ProgressBar)findViewById(R.id.progressBar_login);
		userInput = (EditText)findViewById(R.id.edtUserName);
		passwordInput = (EditText)findViewById(R.id.edtPassword);
		rememberBox = (CheckBox)findViewById(R.id.checkRemember);
	    loginButton = (Button)findViewById(R.id.btnLogin);
		registerButton = (Button)findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(new LoginRegisterClickListener(this));	
		loginButton.setOnClickListener(new LoginSubmitListener(this));
	}
	/**
	 * Static and package-visible so the listener classes in this package can report through it;
	 * with no listener set, the message is dropped.
	 */
	static void notifyListener(ConLogin owner, String message) {
		if (owner.listener != null) {
			owner.listener.onMessage(message);
		}
	}

	/**
	 * Messages sent before this is called are lost, because nothing queues them.
	 */
	public final void setListener(MessageListener listener) {
        this.listener = listener;
	}

}
