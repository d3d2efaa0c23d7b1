package com.dorderia.tapreader.lib;

import java.util.EventListener;

/**
 * Called once a download ends. The second argument is the task's file path, or null if it failed.
 */
public interface CompleteListener extends EventListener {

	void onComplete(Object task,Object action);
}
