package com.dorderia.tapreader.lib;

/**
 * Holds the state of one queued download and reports progress and status changes to a single listener.
 */
public final class DownloadItem {
	/**
	 * Events are dropped while no listener is set, so changes made before setListener are never
	 * reported.
	 */
	private void fireEvent(String s, Object obj) {
		if (listener != null)
			listener.onEvent(s, obj);
	}

	public final String getName() {
		return name;
	}

	public final void setProgress(int i) {
		// The listener is called before the field is stored, so it sees the new value only through
		// its argument.
		fireEvent("Process", Integer.valueOf(i));
		progress = i;
	}

	public final void setResource(BookInfo bookinfo) {
		resource = bookinfo;
	}

	public final void setTask(DownloadTask downloadtask) {
		task = downloadtask;
	}

	/**
	 * The latest non-null listener is kept, so a rebuilt list row takes over the progress.
	 */
	public final void setListener(StatusListener statuslistener) {
		if (statuslistener != null) {
			listener = statuslistener;
		}
	}

	public final void setName(String s)  {
		name = s;

	}

	public final String getDescription() {
		return description;
	}

	/**
	 * The count always goes back to zero, whatever value i has.
	 */
	public final void resetRetryCount(int i)  {
		retryCount = 0;
	}

	public final void setDescription(String s) {
		description = s;

	}

	public final DownloadTask getTask() {
		return task;
	}

	/**
	 * The event type passed to the listener is "Status"; for progress it is "Process".
	 */
	public final void setStatus(String s)  {
		fireEvent("Status", s);
		// As with progress, the listener sees the new status only through its argument.
		status = s;

	}

	public final void setMessage(String s)  {
		message = s;
	}

	/**
	 * Only name, description, task and listener have getters or are read here; the other fields
	 * are only written.
	 */
	private String name;
	private String description;
	private BookInfo resource;
	private String message;
	private int retryCount;
	private DownloadTask task;
	private String status;
	private StatusListener listener;
	private int progress;
}
