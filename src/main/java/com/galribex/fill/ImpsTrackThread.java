/*
 * An impression report is built and sent on its own thread, with the same fields and checks as the
 * click report, under the "imps" type.
 */
package com.galribex.fill;

import java.util.HashMap;

import com.galribex.config.AdConfig;

final class ImpsTrackThread extends Thread {
    final SuizongAdapter adapter;

    ImpsTrackThread(SuizongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {


        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("adid", this.adapter.adInfo.adId);
        hashMap.put("updatetime", this.adapter.adInfo.updateTime);
        hashMap.put("sid", this.adapter.adInfo.sid);
        hashMap.put("appkey", this.adapter.config.key);
        hashMap.put("uuid", this.adapter.uuid);
        hashMap.put("client", "2");
        hashMap.put("ip", SuizongAdapter.ipAddress);

        // The check covers only the fields already in the map, so it must be computed before
        // "pcheck" is added.
        String pcheck = SuizongAdapter.buildParamCheck(this.adapter, hashMap);
        hashMap.put("pcheck", pcheck);

        // This hash joins the parameter check with the adapter's check key.
        hashMap.put("icheck", AdConfig.sha1(pcheck + this.adapter.checkKey));
        this.adapter.sendTrack(hashMap, "imps");


    }
}
