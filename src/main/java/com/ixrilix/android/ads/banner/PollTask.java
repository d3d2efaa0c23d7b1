/*
 * Work step paired with PlayCallback in dispatchCallback: poll waits about 100 ms and returns
 * null, even when the sleep is interrupted.
 */
package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.AdCreative;

final class PollTask implements AdCreative {
	final VideoAdController owner;
	
	PollTask(VideoAdController controller) {
		owner = controller;
	}
    
    @Override
    public final Object poll() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {}
        
        return null;
    }
}
