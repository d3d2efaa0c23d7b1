/*
 * Title bar view that shows the hosting activity's title. The subtitle view is looked up here but
 * not given text.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConTitle extends LinearLayout {
	TextView titleView;
	TextView subtitleView;

	public ConTitle(Context context) {
		super(context);
		init();
	}

	public ConTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ConTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// With a non-null root, the two-argument inflate attaches the layout to this view.
		LayoutInflater.from(this.getContext()).inflate(R.layout.con_title, this);
		// The context must be an Activity, or this cast throws.
		Activity activity = (Activity) this.getContext();

		subtitleView = (TextView) findViewById(R.id.ConTitleSubtitle);
		titleView = (TextView) findViewById(R.id.ConTitleTitle);

		titleView.setText(activity.getTitle());
	}
}
