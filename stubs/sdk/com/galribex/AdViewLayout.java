// Stand-in for the galribex ad SDK class com.galribex.AdViewLayout: no network, no ad serving.
// It keeps the callback that setCallback hands it and shows one plain placeholder banner, so the
// reader's ad slot shows.
package com.galribex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class AdViewLayout extends RelativeLayout {

	public static String appName;
	public static String bundleId;

	public String appId;
	public String uuid = "";
	public String service = "";
	public float density;
	public WeakReference activityReference;
	public Handler handler = new Handler();
	public Extra extra = new Extra();
	public Manager manager = new Manager();

	AdViewCallback callback;

	public AdViewLayout(Activity activity, String key) {
		super(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		appId = key;
		appName = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		bundleId = activity.getPackageName();
		density = metrics.density;
		manager.screenWidth = metrics.widthPixels;
		activityReference = new WeakReference(activity);

		// The placeholder banner: a solid bar with one word on it, 320x50 dp.
		TextView banner = new TextView(activity);
		banner.setText("广告");
		banner.setTextSize(18.0f);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
		banner.setGravity(Gravity.CENTER);
		addView(banner, new RelativeLayout.LayoutParams((int) (320 * density), (int) (50 * density)));
	}

	public void setCallback(AdViewCallback callback) {
		this.callback = callback;
	}

	public void reportImpression() {
	}

	public void rollover() {
	}

	public void onFetchFailed(int code) {
	}

	/** The type of the extra field: the ad cycle time in seconds. */
	public static class Extra {
		public int cycleTime = 30;
	}

	/** The type of the manager field: the screen width and the display report. */
	public static class Manager {
		public int screenWidth;

		public void onDisplayed() {
		}
	}
}
