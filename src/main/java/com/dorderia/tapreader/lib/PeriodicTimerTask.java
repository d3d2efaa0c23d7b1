/*
 * Timer task that calls its listener over and over on its own timer thread, first at once and then
 * every period milliseconds.
 */
package com.dorderia.tapreader.lib;

import java.util.Timer;
import java.util.TimerTask;

public final class PeriodicTimerTask extends TimerTask {
	private int period;
	private CompleteListener listener;

	public final void setTag(Object tag) {
		this.tag = tag;
	}
	
	Timer timer = new Timer();
	private Object tag;
	
	
	/**
	 * The period must be positive before this call. A task can be scheduled only once, so start
	 * works once per instance.
	 */
	public final void start(){
		timer.schedule(this, 0, this.period);
	}
	
	

	public final void setListener(CompleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Cancelling the timer ends all repeats; this timer cannot be used again afterwards.
	 */
	public final void stop() {
		timer.cancel();
		timer.purge();
	}
	public final void setPeriod(int period) {
		this.period = period;
	}
	@Override
	public final void run() {
		if (this.listener != null){
		
			this.listener.onComplete(this, null);
		}
	}

	public final Object getTag() {  
		return this.tag;
	}
	
}
