package com.ixrilix.android.ads.banner;

import android.os.Build;

import com.ixrilix.android.ads.AdLogger;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdUtils;

final class AdMessage extends Thread {

	final AdRequester service;
	public boolean cancelled = false;

	public AdMessage(AdRequester aService) {
		service = aService;
	}
	
	@Override
	public final void run() {
		// Config and space parameters must be ready first, because the log file names below are
		// built from spaceParam.
		AdRequester.loadLocalConfig();
		AdRequester.initDeviceId(service);
		service.resetSpaceParam();
        
        service.deviceModel.setLength(0);
        // Spaces become %20 so the model can be placed in a URL.
        service.deviceModel.append(Build.MODEL.replaceAll(" ", "%20"));
        
        service.logger = new AdLogger();
        service.logger.setLogFile(AdUtils.makeFileName("IxriLix_", service.spaceParam, ".txt"));
        service.logger.setOutputFile(AdUtils.makeFileName("IxriLixOutput_", service.spaceParam, ".txt"));
        service.adCache.setLogger(service.logger);        
        service.setRequestState(AdState.EReceiveAd);
        service.onRequestThread(this);
	}
}
