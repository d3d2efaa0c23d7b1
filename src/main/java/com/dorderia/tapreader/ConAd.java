/*
 * Bottom-centred ad container. setupAd creates an AdViewLayout, registers this view as its
 * callback and adds it as a child. Separately, the first intercepted touch schedules an AdHideTask
 * on a Timer. setupAd must be called before the ad appears.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galribex.AdViewLayout;

import java.util.Timer;

public class ConAd extends LinearLayout implements com.galribex.AdViewCallback {
	
	Timer timer;
	Handler handler;
	AdViewLayout adView;

	public ConAd (Context context) {
		super(context);
	}

	public ConAd (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setupAd() {
		// new Handler() binds to the calling thread's Looper, so setupAd must run on a thread that
		// has one, normally the UI thread.
		handler = new Handler();
		setClickable(true);
		RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// These RelativeLayout params only take effect when the parent is a RelativeLayout; they
		// pin the banner to the bottom centre.
		setLayoutParams(adLayout);
		// Throws ClassCastException if this view was built with a context that is not an Activity.
		Activity activity = (Activity)getContext();
		adView = new AdViewLayout(activity, "YOUR_ADVIEW_SDK_KEY");
		adView.setCallback(this);
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.BOTTOM;
		addView(adView);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {		
		
		// Touch handling is unchanged; this override only starts the hide timer.
		boolean value = super.onInterceptTouchEvent(event);

			// The first touch schedules the hiding 3000 ms later, and the non-null timer stops
			// any further scheduling.
			if (timer==null) {
				timer = new Timer();
				// java.util.Timer runs AdHideTask on the timer's own background thread, not on the
				// UI thread.
				timer.schedule(new AdHideTask(this), 3000);
			}

		return(value);
	}

}
