/*
 * Posted to the layout's handler, this Runnable runs the adapter's display step on that handler's
 * thread.
 */
package com.galribex.fill;

import com.galribex.util.DebugLog;

final class DisplaySuizongTask implements Runnable {
    private SuizongAdapter adapter = null;

    public DisplaySuizongTask(SuizongAdapter adapterImp) {
        this.adapter = adapterImp;
    }

    @Override
    public final void run() {
    	DebugLog.log("DisplaySuizongADRunnable");
        this.adapter.displayAd();
    }
}
