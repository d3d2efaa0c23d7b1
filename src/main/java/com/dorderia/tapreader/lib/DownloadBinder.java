/*
 * Carries the DownloadService instance; DownloadConnection casts the bound IBinder to this type to
 * reach the service.
 */
package com.dorderia.tapreader.lib;

import android.os.Binder;

public final class DownloadBinder extends Binder{

	final DownloadService service;
	public DownloadBinder(DownloadService service) {
		this.service = service;
	}
	public final DownloadService getService(){
		return this.service;
	}
}
