package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;

public final class DownloadQueueList {

	private List queues = new ArrayList();

	public final int getSize() {
		return this.queues.size();
	}

	public final TaskState findById(String id) {
		TaskState r = null;
		for (int i = 0; i < this.queues.size(); i++) {
			if (((TaskState) this.queues.get(i)).getName()
				.equals(id)){
				r = (TaskState) this.queues.get(i);
				break;
			}
				
		}
		return r;

	}

	public final TaskState getQueue(int index) {
		return (TaskState) this.queues.get(index);
	}

	public final void addQueue(TaskState queue) {
		this.queues.add(queue);
		if (this.changeListener != null) {
			changeListener.onAction();
		}
	}

	private ActionListener changeListener;

	public final void setChangeListener(ActionListener changeListener) {
		this.changeListener = changeListener;
	}

	public final void removeQueue(TaskState queue) {
		this.queues.remove(queue);
		if (changeListener != null)
			changeListener.onAction();
	}
}
