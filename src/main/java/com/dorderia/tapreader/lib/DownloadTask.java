/*
 * Describes one download by URL and target file name and links it to a DownloadService queue.
 * start hands the task to a new DownloadThread, which reads url, fileName, progressListener,
 * fileId and completeListeners directly and checks cancelled under the shared lock. cancel sets
 * that flag, then takes the task out of the service queue.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;

public final class DownloadTask {
	public static final Object lock = new Object();

	public DownloadTask(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	/**
	 * The thread reads listeners and fileId while it runs, so set them before this call.
	 */
	public final void start() {
		thread = new DownloadThread(this);
		thread.start();
	}

	public final void addCompleteListener(CompleteListener completelistener) {
		completeListeners.add(completelistener);
	}

	public final void setProgressListener(
			ProgressListener progresslistener) {
		progressListener = progresslistener;
	}

	public final void setFileId(String s) {
		fileId = s;
	}

	public final void cancel() {
		cancelled = true;
		// Only cancelling the running head frees the service; a waiting task is just dropped.
		service.running = service.running && service.tasks.indexOf(this) != 0;
		service.removeTask(this);
		if (!service.running)
			service.startFirstTask();
	}

	public final String getFileId() {
		return fileId;
	}

	public String url;
	public String fileName;
	public boolean cancelled;
	ProgressListener progressListener;
	String fileId;
	List completeListeners = new ArrayList();
	private Thread thread;
	public DownloadService service;
}
