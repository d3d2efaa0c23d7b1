/*
 * Receives a download task's status events and hands them to the handler's thread: it stores the
 * key and value in fields, then posts a StatusTextUpdater that rewrites the row text.
 */
package com.dorderia.tapreader;

import android.os.Handler;
import android.widget.TextView;

import com.dorderia.tapreader.lib.StatusListener;

final class DownloadProgressCallback implements StatusListener {
	final DownloadListAdapter adapter;
	TextView textView;
	String status;
	String key;
	Handler handler;

	public DownloadProgressCallback(DownloadListAdapter adapter, TextView t,
			Handler h) {
		this.adapter = adapter;
		this.textView = t;
		this.handler = h;
	}

	@Override
	public final void onEvent(String event, Object status) {
		// StatusTextUpdater reads these fields only when it runs, so an event arriving before then
		// overwrites them and the newer value is shown.
		this.status = status.toString();
		this.key = event;
		this.handler.post(new StatusTextUpdater(this));
	}
}
