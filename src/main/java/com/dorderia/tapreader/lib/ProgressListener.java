/*
 * Receives progress for a task; DownloadThread sends whole percentages.
 */
package com.dorderia.tapreader.lib;

import java.util.EventListener;

public interface ProgressListener extends EventListener {
	void onProgress(Object task,Integer progress);
}
