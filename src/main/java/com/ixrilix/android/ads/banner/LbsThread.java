package com.ixrilix.android.ads.banner;

import android.location.Location;

import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConfig2;
import com.ixrilix.android.ads.AdInfo;
import com.ixrilix.android.ads.AdLog2;

final class LbsThread extends Thread {

	final AdRequester manager;

	LbsThread(AdRequester aRequester) {
		manager = aRequester;
	}

	@Override
	public final void run() {
		boolean hasGpsFix = true;
		AdLog2.log("LbsThread start");
		AdConfig2.lbsStarted = true;
		AdRequester.requestLbsConfig(manager);
		AdLog2.log("LbsThread run");
		AdInfo loader = new AdInfo(manager.context);
		// The loop ends only when LBS is disabled, and that is checked once per cycle, so
		// disabling takes effect after the current sleep.
		while (true) {
			if (!AdConfig.isLbsEnabled()) {
				return;
			}
			// Get last know location
			hasGpsFix = true;
			try {
				if (AdConfig.locationManager != null) {
					if (AdConfig.locationManager.isProviderEnabled("gps")) {
						Location location = AdConfig.locationManager
								.getLastKnownLocation("gps");
						if (location != null) {
							AdConfig2.latitude = location.getLatitude();
							AdConfig2.longitude = location.getLongitude();
						} else {
							hasGpsFix = false;
						}
					} else {
						hasGpsFix = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				hasGpsFix = false;
			}

			try {
				// A request is made when there is no location manager or no GPS fix was read in
				// this cycle.
				if (AdConfig.locationManager == null || !hasGpsFix) {
					AdRequester.reportLocation(manager, loader);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// 检测更新间隔，最小15分钟更新一次
					if (AdConfig2.lbsIntervalMinutes < 15) {
						AdConfig2.lbsIntervalMinutes = 15;
					}
					AdLog2.log("Lbs 线程休眠 " + AdConfig2.lbsIntervalMinutes + "分钟");

					Thread
							.sleep(AdConfig2.lbsIntervalMinutes * 60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
