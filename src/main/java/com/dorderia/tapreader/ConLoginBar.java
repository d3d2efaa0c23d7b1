/*
 * A header bar showing the logged-in user's name, or the login prompt when there is none. Taps on
 * the name go to AvatarClickListener, and showName replaces the text later.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.tapreader.lib.ReaderUtils;

public class ConLoginBar extends RelativeLayout {

	ImageView avatar;
	TextView nameView;
	 public ConLoginBar(Context context) {
		super(context);
 	 	init();
     }
    public ConLoginBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
     }	
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.con_loginbar, this);
		
		// Skipped in the layout editor preview, so the preview shows the inflated layout without
		// reading Session.
		if (!isInEditMode()) {
			avatar = (ImageView) findViewById(R.id.avatar);
			nameView = (TextView) findViewById(R.id.userName);	
			nameView.setOnClickListener(new AvatarClickListener(this));
			String username = Session.getLoginUserName();
			// Only an exactly empty name shows the prompt here, whereas showName makes the same
			// choice with ReaderUtils.isEmpty.
			if (!username.equals(""))
				nameView.setText(Session.getLoginUserName());	
			else
				nameView.setText("登录");
			// Session.pxToDp converts 20 before setTextSize, which reads the result as sp.
			nameView.setTextSize(Session.pxToDp(20));
		}
	}
	/**
	 * nameView is only assigned outside edit mode, so this must not be called in a layout preview.
	 */
	public final void showName(String username) {
		if (!ReaderUtils.isEmpty(username))
			nameView.setText(username);
		else
			nameView.setText("登录");
	}
}
