/*
 * A web view client that keeps a link to its adapter and a URL string that starts empty.
 */
package com.galribex.fill;

import android.webkit.WebViewClient;

public final class SuizongWebViewClient extends WebViewClient {
    final SuizongAdapter adapter;
    String url= "";

    private SuizongWebViewClient(SuizongAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only passes the adapter to the private one.
     */
    SuizongWebViewClient(SuizongAdapter adapter, byte marker) {
        this(adapter);
    }
}
