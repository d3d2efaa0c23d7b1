// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.LbsData: no network, no ad serving.
package com.ixrilix.android.ads;

import org.json.JSONObject;

public class LbsData {

	public String location;

	public String toJson() {
		return "{\"location\":" + JSONObject.quote(location == null ? "" : location) + "}";
	}
}
