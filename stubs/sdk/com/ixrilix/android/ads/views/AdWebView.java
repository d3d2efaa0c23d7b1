// Stand-in for the ixrilix ad SDK view class com.ixrilix.android.ads.views.AdWebView: no network, no ad serving.
// A plain WebView.
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {

	public AdWebView(Context context) {
		super(context);
	}
}
