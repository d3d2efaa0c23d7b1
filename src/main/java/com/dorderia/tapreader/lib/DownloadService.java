/*
 * Keeps a queue of download tasks, and adding a task while nothing is running starts the first
 * task in the queue. Starting a task also sets its file's status in Session.downloadManager, which
 * must already hold an entry for that file id.
 */
package com.dorderia.tapreader.lib;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dorderia.tapreader.Session;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {
	private Binder binder = new DownloadBinder(this);
	List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	boolean running = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	public final void startFirstTask() {
		if(tasks.size() > 0) {
			running = true;
			
			tasks.get(0).start();
			
			Session.downloadManager.findById(tasks.get(0).getFileId()).setStatus("runing");
		}
	}
	
	public final void addTask(DownloadTask task) {
		// Each task gets a back-reference to this service and its own completion listener before
		// it is queued.
		task.service = this;
		tasks.add(task);
		task.addCompleteListener(new DownloadCompletion(this));
		if(!running)
			startFirstTask();
	}
	
	public final void removeTask(DownloadTask task) {
		// This only takes the task out of the queue; it neither changes running nor starts another
		// task.
		tasks.remove(task);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
