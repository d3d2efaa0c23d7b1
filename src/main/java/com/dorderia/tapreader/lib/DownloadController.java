/*
 * Binds to DownloadService and turns a file id into a queued DownloadTask that carries the
 * caller's progress and completion listeners. bind must be called first, and the connection must
 * complete before download does anything. setItem must also come before download, because the new
 * task is attached to that item.
 */
package com.dorderia.tapreader.lib;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

import com.dorderia.tapreader.AppConfig;
import com.dorderia.tapreader.Session;

public final class DownloadController {

	private Context context;
	private CompleteListener listener;
	private DownloadItem item;
	public DownloadService service;
	private String fileId;

	public DownloadController(Context context) {
		this.context = context;
	}

	private ServiceConnection connection = new DownloadConnection(this);

	public final void unbind() {
		context.unbindService(connection);
	}

	public final void setItem(DownloadItem item) {
		this.item = item;
	}

	public final void setListener(CompleteListener listener) {
		this.listener = listener;
	}

	private ProgressListener progressListener;

	public final void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	public final void download(String fileId) {
		this.fileId = fileId;
		// With no bound service the request is dropped without any error.
		if (this.service != null) {
			
			  // The URL carries the session token, the encoded login name and the file id.
			  String url = AppConfig.serverUrl +
			  "/services.aspx?mode=download&token=" + Session.config.token + "&user=" +
			  Uri.encode(Session.getLoginUserName()) + "&Id=" + this.fileId;
			 
			// The target name is the id plus .zip, e.g. id 42 becomes 42.zip.
			DownloadTask task = new DownloadTask(url, this.fileId + ".zip");
			task.setProgressListener(progressListener);
			task.addCompleteListener(listener);
			 
			task.setFileId(this.fileId);
			item.setTask(task);
			service.addTask(task);
		}
	}

	public final void bind() {
		Intent i = new Intent(context, DownloadService.class);
		// Starting the service as well as binding it keeps the service running after unbind.
		context.bindService(i, connection, Context.BIND_AUTO_CREATE);
		context.startService(i);
	}

}
