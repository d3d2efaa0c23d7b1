/*
 * Callback that receives one string value.
 */
package com.dorderia.tapreader.lib;

import java.util.EventListener;

public interface ValueListener extends EventListener {
	void onValue(String value);
}
