/*
 * When a download finishes, this clears the running flag, drops the head of the queue and starts
 * the next task.
 */
package com.dorderia.tapreader.lib;

final class DownloadCompletion implements CompleteListener{
	final DownloadService service;
	DownloadCompletion(DownloadService service){
		this.service = service;
	}

	public final void onComplete(Object sender, Object args) {
		service.running = false;
		// The finished task must be the one at index 0.
		service.tasks.remove(0);
		service.startFirstTask();
	}
	
}
