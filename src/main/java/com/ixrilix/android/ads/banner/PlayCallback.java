/*
 * Carries the controller, a context and the state object taken from pendingCallbacks into the
 * callback that dispatchCallback gives TaskRunner next to a PollTask; onResult reads the
 * controller's adListener along with them.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;

import com.ixrilix.android.ads.AdModel;
import com.ixrilix.android.ads.Callback;

final class PlayCallback implements Callback {
	final VideoAdController owner;
    private final Context context;
    private final Object state;
    
    PlayCallback(VideoAdController controller, Context context, Object state) {
    	owner = controller;
    	
        this.context = context;
        this.state = state;
    }
    
    @Override
    public final void onResult(Object result) {
        AdModel listener = owner.adListener;
        Context callbackContext = this.context;
        Object callbackState = this.state;
    }
}
