/*
 * Thread that sends message 2 every 250 ms until it is interrupted, and so drives the GIF frames
 * in FillHandler.
 */
package com.galribex.fill;

import android.os.Message;

public final class GifTicker extends Thread {
	
	final AdFill owner;

	public GifTicker(AdFill adFill) {
		super();
		this.owner = adFill;
	}
	
	public final void run() {

		super.run();
		while(!currentThread().isInterrupted()) {
			
			try {
				sleep(250L);
			} catch (InterruptedException e) {
				// Catching the exception clears the flag, so it is set again to end the loop after
				// one last message.
				currentThread().interrupt();
			}
			
			Message msg = new Message();
			msg.what = 2;
			owner.handler.sendMessage(msg);
		}
	}
}
