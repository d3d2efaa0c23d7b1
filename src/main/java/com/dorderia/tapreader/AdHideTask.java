/*
 * Timer callback that posts an AdHideRunnable to the ad's handler, so the view change is not made
 * on the timer thread.
 */
package com.dorderia.tapreader;

import java.util.TimerTask;

final class AdHideTask extends TimerTask
{
	final ConAd ad;
	
	AdHideTask(ConAd ad)
	{
		this.ad = ad;
	}
	
	public final void run()
	{
		ad.handler.post(new AdHideRunnable(this));
	}
}
