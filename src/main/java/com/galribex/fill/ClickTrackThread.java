/*
 * A click report for the ad the adapter holds is built and sent on a background thread. Each call
 * to run reads the adapter's current ad data, so the adapter must have its ad data set first; if
 * that data is null, the reads throw a NullPointerException.
 */
package com.galribex.fill;

import java.util.HashMap;

import com.galribex.util.DebugLog;
import com.galribex.config.AdConfig;

final class ClickTrackThread extends Thread {
    final SuizongAdapter adapter;

    ClickTrackThread(SuizongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
    	DebugLog.log("click");

        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("adid", this.adapter.adInfo.adId);
        hashMap.put("updatetime", this.adapter.adInfo.updateTime);
        hashMap.put("sid", this.adapter.adInfo.sid);
        hashMap.put("appkey", this.adapter.config.key);
        hashMap.put("uuid", this.adapter.uuid);
        hashMap.put("client", "2");
        hashMap.put("ip", SuizongAdapter.ipAddress);

        // The parameter check is computed before it is added to the map, so it covers only the
        // seven fields above.
        String pcheck = SuizongAdapter.buildParamCheck(this.adapter, hashMap);
        hashMap.put("pcheck", pcheck);

        // The second check hashes the first check joined with the adapter's check key, so it
        // depends on both.
        hashMap.put("icheck", AdConfig.sha1(pcheck + this.adapter.checkKey));
        this.adapter.sendTrack(hashMap, "click");
    }
}
