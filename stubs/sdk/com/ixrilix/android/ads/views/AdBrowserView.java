// Stand-in for the ixrilix ad SDK activity com.ixrilix.android.ads.views.AdBrowserView (the ad click-through browser):
// no network, no ad serving. A plain Activity that loads nothing.
package com.ixrilix.android.ads.views;

import android.app.Activity;

public class AdBrowserView extends Activity {
}
