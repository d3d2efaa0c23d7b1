/*
 * Service connection for DownloadController: it stores the bound DownloadService on connect and
 * clears it on disconnect. Until the connection completes, the controller's service is null and
 * its download requests are ignored.
 */
package com.dorderia.tapreader.lib;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class DownloadConnection implements ServiceConnection {
	final DownloadController owner;

	DownloadConnection(DownloadController owner) {
		
		this.owner = owner;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		
		Log.w("下载服务连接成功", name + "服务连接成功");
		// The binder must be a DownloadBinder.
		this.owner.service = ((DownloadBinder) service).getService();

	}

	public final void onServiceDisconnected(ComponentName name) {
		this.owner.service = null;
		
		Log.w("下载服务断开", name + "服务断开");
	}
}
