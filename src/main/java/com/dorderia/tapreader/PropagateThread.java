/*
 * Downloads a tip image from the server into the app's tips folder on a background thread. It then
 * records the tip as waitTip, saves the config and sends message 0 to the activity's handler.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.io.File;
import java.io.IOException;

final class PropagateThread extends Thread {

	final PropagateResultListener listener;
	// Read on the UI thread, so a later result cannot change the tip this thread fetches.
	final String tip;
	
	PropagateThread (PropagateResultListener listener) {
		this.listener = listener;
		this.tip = listener.activity.lastTip;
	}
	
	public final void run() {
		String tipsRoot = FileStore.getAppRoot() + "/tips/";
		if (!isInside(new File(tipsRoot), new File(tipsRoot + this.tip)))
			return;
		ReaderUtils.downloadFile(AppConfig.serverUrl + "/Images/Propagate/" + this.tip, FileStore.getAppRoot() + "/tips/" + this.tip);
		Session.config.waitTip = this.tip;
		Session.config.save();
		this.listener.activity.handler.sendEmptyMessage(0);
	}

	/**
	 * Compares canonical paths, so a name such as ../x resolves outside the tips folder and
	 * returns false. The appended separator stops a sibling folder like tips2 from matching, and
	 * an IOException counts as outside.
	 */
	private static boolean isInside(File base, File target) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException ex) {
			return false;
		}
	}
	

}
