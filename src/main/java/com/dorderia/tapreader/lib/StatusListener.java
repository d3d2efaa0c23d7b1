/*
 * Receives a typed event; DownloadItem sends "Process" and "Status".
 */
package com.dorderia.tapreader.lib;

import java.util.EventListener;

public interface StatusListener extends EventListener {
	void onEvent(String type,Object value);
}
