/*
 * Callback taking any number of string arguments and returning any object.
 */
package com.dorderia.tapreader.lib;

import java.util.EventListener;

public interface ArgsCallback extends EventListener {
	Object call(String... params);
}
