/*
 * Sets the owning task's ad view invisible; AdHideTask posts it to the ad's handler.
 */
package com.dorderia.tapreader;

import android.view.View;

final class AdHideRunnable implements Runnable
{
	final AdHideTask task;
	
	AdHideRunnable(AdHideTask task)
	{
		this.task = task;
	}
	
	public final void run()
	{
		task.ad.setVisibility(View.INVISIBLE);
	}
}
