/*
 * Callback interface with no arguments, invoked through onAction.
 */
package com.dorderia.tapreader.lib;

import java.util.EventListener;

public interface ActionListener extends EventListener {
	void onAction();
}
