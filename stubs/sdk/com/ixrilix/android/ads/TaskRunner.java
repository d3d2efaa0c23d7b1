// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.TaskRunner: no network, no ad serving.
// It runs the job at once and hands its result to the callback.
package com.ixrilix.android.ads;

public class TaskRunner {

	public static void run(AdTask task, Callback callback) {
		callback.onResult(task.loadBitmap());
	}

	public static void execute(AdCreative task, Callback callback) {
		callback.onResult(task.poll());
	}
}
