/*
 * The adapter's ad is fetched with the response's key. Only a result code of "1" leads to posting
 * the display task to the layout handler; any other code reports failure code 1 to the layout.
 */
package com.galribex.fill;

import com.galribex.AdViewLayout;
import com.galribex.model.AdNetworkConfig;
import com.galribex.util.DebugLog;

final class FetchSuizongTask implements Runnable {
    private SuizongAdapter adapter = null;
    private AdNetworkConfig adResponse = null;

    public FetchSuizongTask(SuizongAdapter adapterImp, AdNetworkConfig adMoGoResponse) {
        this.adapter = adapterImp;
        this.adResponse = adMoGoResponse;
    }

    @Override
    public final void run() {
    	DebugLog.log("FetchSuizongADRunnable");

        AdViewLayout adViewLayout =(AdViewLayout) this.adapter.adViewLayoutReference.get();

        // If the layout reference is empty, the task does nothing, so neither success nor failure
        // is reported.
        if (adViewLayout != null) {
            this.adapter.fetchAd(adViewLayout, this.adResponse.key);
            // This check relies on fetchAd having set the result code.
            if (adapter.adInfo.resultCode.equals("1")) {
                adViewLayout.handler.post(new DisplaySuizongTask(this.adapter));
            } else {

            	DebugLog.log("FetchSuizongAD failure");

                adViewLayout.onFetchFailed(1);
            }
        }
    }
}
