/*
 * Ordered list of DownloadItem entries that notifies an optional change listener after each add or
 * remove.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;

public final class DownloadQueueList {

	private List items = new ArrayList();

	public final int getSize() {
		return this.items.size();
	}

	/**
	 * Compares the id with each item's name and returns the first match, or null when nothing
	 * matches.
	 */
	public final DownloadItem findById(String id) {
		DownloadItem r = null;
		for (int i = 0; i < this.items.size(); i++) {
			if (((DownloadItem) this.items.get(i)).getName()
				.equals(id)){
				r = (DownloadItem) this.items.get(i);
				break;
			}
				
		}
		return r;

	}

	public final DownloadItem getItem(int index) {
		return (DownloadItem) this.items.get(index);
	}

	public final void addItem(DownloadItem item) {
		this.items.add(item);
		if (this.changeListener != null) {
			changeListener.onAction();
		}
	}

	private ActionListener changeListener;

	public final void setChangeListener(ActionListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * An item that is not in the list changes nothing, but the listener is still notified.
	 */
	public final void removeItem(DownloadItem item) {
		this.items.remove(item);
		if (changeListener != null)
			changeListener.onAction();
	}
}
