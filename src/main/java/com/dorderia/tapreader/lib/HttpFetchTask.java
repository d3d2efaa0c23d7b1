/*
 * Fetches the text at the first URL in the background and, if the result is non-null, passes it to
 * the listener on the UI thread.
 */
package com.dorderia.tapreader.lib;

import android.os.AsyncTask;

public final class HttpFetchTask extends AsyncTask<String, Object, Object> {
	private CompleteListener listener;

	public final void setListener(CompleteListener actionListener) {
		this.listener = actionListener;
	}

	@Override
	protected final Object doInBackground(String... urls) {
		return ReaderUtils.fetchText(urls[0]);

	}

	@Override
	protected final void onPostExecute(Object result) {
		String s = (String) result;
		// A null result skips the listener; for any other result a listener must be set.
		if (s != null)
			this.listener.onComplete(this, s);
		super.cancel(true);
	}
}
