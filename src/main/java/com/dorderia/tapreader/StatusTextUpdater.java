/*
 * Runs on the handler's thread and turns the latest stored download event into the row's status
 * text.
 */
package com.dorderia.tapreader;

final class StatusTextUpdater implements Runnable {
	final DownloadProgressCallback callback;

	StatusTextUpdater(DownloadProgressCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		if (this.callback.key.equals("Status")) {
			// Only the status values wait and runing match; any other Status value leaves the text
			// as it was.
			if (this.callback.status.equals("wait"))
				callback.textView.setText(("等待..."));
			else if (this.callback.status.equals("runing"))
				callback.textView.setText(("开始下载"));
		} else if (this.callback.key.equals("Process")) {
			// For Process the status is a percentage: status 42 shows the prefix followed by 42%.
			callback.textView
					.setText(("正在下载：" + this.callback.status + "%"));
		}
	}
}
