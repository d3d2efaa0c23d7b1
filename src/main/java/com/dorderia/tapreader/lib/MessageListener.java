/*
 * Callback that receives one string message.
 */
package com.dorderia.tapreader.lib;

import java.util.EventListener;

public interface MessageListener extends EventListener {
	void onMessage(String message);
}
