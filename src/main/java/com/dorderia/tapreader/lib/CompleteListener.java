package com.dorderia.tapreader.lib;

import java.util.EventListener;

/**
 * Called once a piece of background work ends, with the object that did it and its result (for a
 * download, the task's file id, or null if it failed).
 */
public interface CompleteListener extends EventListener {

	void onComplete(Object sender,Object result);
}
