/*
 * Sends a report GET and reschedules itself on the owner's handler 30 s later when the reply is
 * null, unparsable or has result 0. The reruns run on the handler's thread. Attempts are counted
 * per query in AdFill.retryCounts: the first run stores 0 and reruns store 1, 2 and 3, so a run
 * that finds 3 removes the entry and stops. That makes four requests at most.
 */
package com.galribex.fill;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.galribex.util.DebugLog;

final class RetryRequest implements Runnable {
	
	final AdFill owner;
	private String baseUrl;
	private String requestUrl;
	
	RetryRequest(AdFill adFill, String requestUrl, String baseUrl) {
		this.owner = adFill;
		this.baseUrl = baseUrl;
		this.requestUrl = requestUrl;
	}
	
	public final void run() {
		
		if(AdFill.retryCounts == null)
			AdFill.retryCounts = new HashMap();
		
		// An empty map is handled the same way as a query not yet in it.
		if(AdFill.retryCounts.isEmpty()) {
			AdFill.retryCounts.put(requestUrl, Integer.valueOf(0));
		}else if(AdFill.retryCounts.containsKey(requestUrl)) {
			
			//获取重试次数
			int ran = ((Integer)AdFill.retryCounts.get(requestUrl)).intValue();
			
			if(ran == 3) {
				AdFill.retryCounts.remove(requestUrl);
				return;
			}

			//写入重试次数
			AdFill.retryCounts.put(requestUrl, Integer.valueOf(ran + 1));
		}else {
			AdFill.retryCounts.put(requestUrl, Integer.valueOf(0));
		}
		
		String response = AdFill.httpGet(requestUrl, baseUrl);
		if(response == null) {
			owner.handler.postDelayed(new RetryRequest(owner, requestUrl, baseUrl), 30000L);
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			int result = jsonObject.optInt("result", 0);
			if(result == 0) {
				String msg = jsonObject.optString("msg", null);
				DebugLog.logInfo(msg);
				owner.handler.postDelayed(new RetryRequest(owner, requestUrl, baseUrl), 30000L);
			}
		}catch(JSONException e) {
			e.printStackTrace();
			owner.handler.postDelayed(new RetryRequest(owner, requestUrl, baseUrl), 30000L);
		}
	}
}
