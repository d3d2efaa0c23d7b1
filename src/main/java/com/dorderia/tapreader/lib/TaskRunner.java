/*
 * Runs a pluggable ArgsCallback on a background thread with the arguments given to execute, then
 * passes its result to the listener on the UI thread. Worker and listener are both optional;
 * without a worker the result is null.
 */
package com.dorderia.tapreader.lib;

import android.content.Context;
import android.os.AsyncTask;

public final class TaskRunner extends AsyncTask<String, Object, Object> {
	CompleteListener listener;
	ArgsCallback worker;
	Context context;
	public TaskRunner(Context context){
		this.context = context;
	}
	public final void setListener(CompleteListener actionListener) {
		this.listener = actionListener;
	}

	public final void setWorker(ArgsCallback worker) {
		this.worker = worker;
	}

	@Override
	protected final Object doInBackground(String... params) {
		Object ret = null;
		if (this.worker != null)
			ret = this.worker.call(params);
		return ret;
	}

	@Override
	protected final void onPostExecute(Object result) {
		
		if (this.listener != null)
			this.listener.onComplete(this, result);
		super.cancel(true);
	}
}
