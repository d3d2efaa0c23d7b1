/*
 * Fills an ad slot from an ad server. startFill sizes the ad from the screen width and density,
 * builds a signed query and runs AdRequestTask on a new thread. That task parses the reply into
 * AdConfig items, loads images through decodeBitmap and messages the handler. FillHandler then
 * builds the views on the handler's thread. Clicks and displays are reported through RetryRequest
 * threads using buildQuery. The worker thread writes the ad and bitmap fields and the handler
 * thread reads them, while the static retryCounts map is shared by every RetryRequest.
 */
package com.galribex.fill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galribex.AdNetworkRegistry;
import com.galribex.AdViewLayout;
import com.galribex.Connectivity;
import com.galribex.NetworkType;
import com.galribex.SdkInfo;
import com.galribex.config.AdBanner;
import com.galribex.config.AdConfig;
import com.galribex.config.AdResponse;
import com.galribex.model.AdEvent;
import com.galribex.util.DebugLog;
import com.galribex.util.GifDecoder;
import com.galribex.util.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdFill extends AdFillBase implements View.OnClickListener {
	
	/**
	 * Each base URL ends with '?' because httpGet appends the query string straight onto it.
	 */
	private String getAdUrl = "http://ssp-test.example/ssp/getAd?";
	private String clickUrl = "http://ssp-test.example/ssp/click?";
	String displayUrl = "http://ssp-test.example/ssp/display?";
	
	/**
	 * Set by AdRequestTask from the server reply.
	 */
	AdResponse response = null;
	
	AdBanner adRequest = null;
	/**
	 * Raw list of AdConfig built by parseAds; only element 0 becomes currentAd.
	 */
	ArrayList adList = null;
	AdConfig currentAd = null;
	/**
	 * The bitmaps are written on the AdRequestTask thread and read later on the handler thread
	 * once message 0 arrives.
	 */
	Bitmap mainImage = null;
	Bitmap secondImage = null;
	Bitmap backgroundImage = null;
	Bitmap actionIcon = null;
	ImageView mainImageView = null;
	TextView titleView = null;
	TextView subtitleView = null;
	ImageView actionIconView = null;
	/**
	 * Shared with FillHandler, which pulls one frame per GifTicker tick.
	 */
	GifDecoder gifDecoder = null;
	/**
	 * Holds at most one ticker, because decodeBitmap interrupts the previous one before starting
	 * another.
	 */
	private Thread gifThread = null;
	RelativeLayout adLayout = null;
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs AdFill; it receives
	 * message 0 for a loaded ad, 1 for failure and 2 for a GIF frame.
	 */
	Handler handler = new FillHandler(this);
	
	/**
	 * Delay before a static banner flips to its second image.
	 */
	int delaySeconds = 0;
	/**
	 * Base size before density scaling; startFill overwrites it per screen width.
	 */
	int adHeight = 50;
	int adWidth = 320;

	public AdFill() {}

	/**
	 * Adds AdFill at index 0 only when the class named in the string can be loaded, and starts
	 * retryCounts empty at that point.
	 */
	public static void register(AdNetworkRegistry registry) {
		
		try {
			if(Class.forName("com.galribex.a.c") != null) {
				retryCounts = new HashMap();
				registry.add(0, AdFill.class);
			}
		}catch(ClassNotFoundException e) {
		}
	}

	@Override
	public void onLayoutReady(AdViewLayout adViewLayout, AdEvent adEvent) {
	}

	/**
	 * Type 1 ads are left to onClick, which tells the action icon apart from the rest of the ad by
	 * view id.
	 */
	@Override
	public void onItemClicked(int clickError) {
		if(currentAd != null && currentAd.getAdType() != 1) {
			handleClick(clickError);
		}
	}

	@Override
	public void startFill() {
		
		DebugLog.logInfo("Into AdFill");
		AdViewLayout adViewLayout = (AdViewLayout) this.adViewLayoutReference.get();
		if(adViewLayout != null) {
			
			// Integer half of the cycle time, e.g. cycleTime 25 gives 12 seconds.
			delaySeconds = (adViewLayout.extra.cycleTime/2);
			
			int width = adViewLayout.manager.screenWidth;
			
			// Width tiers: 400 gives 320x50, 600 gives 480x75 and 1080 gives 720x108, before
			// density scaling.
			if(width <= 480) {
				adHeight = 50;
				adWidth = 320;
			}else if(width < 728) {
				adHeight = 75;
				adWidth = 480;
			}else if(width >= 728) {
				adHeight = 108;
				adWidth = 720;
			}
			
			double scale = ((AdViewLayout) adViewLayoutReference.get()).density;
			
			adHeight = DebugLog.scaleSize(adHeight, scale);
			adWidth = DebugLog.scaleSize(adWidth, scale);
			
			// The same currentTime feeds both the time parameter and generateToken.
			long currentTime = DebugLog.currentTime();
			
			this.adRequest = new AdBanner();
			this.adRequest.setText(adViewLayout.appId);
			this.adRequest.show();
			this.adRequest.resetCount();
			this.adRequest.disable(0);
			this.adRequest.setTag(SdkInfo.version);
			this.adRequest.resetLevel();
			this.adRequest.setDescription(AdViewLayout.appName);
			this.adRequest.setUrl(AdViewLayout.bundleId);
			this.adRequest.setIconUrl(adViewLayout.uuid);
			this.adRequest.setImageUrl(adViewLayout.service);
			// This later setTag replaces the version, so getTag sends currentTime as the time
			// parameter.
			this.adRequest.setTag(String.valueOf(currentTime));
			// testMode is sent as 1 only when Connectivity reports NetworkType.NORMAL, otherwise
			// 0.
			if(Connectivity.getType() == NetworkType.NORMAL) {
				this.adRequest.setWidth(1);
			}else {
				this.adRequest.setWidth(0);
			}
			// adSize uses the scaled sizes, e.g. "640x100" when density doubles 320x50.
			this.adRequest.setTitle(this.adWidth + "x" + this.adHeight);
			this.adRequest.setLink(generateToken(currentTime));
			
			// Text fields are Uri-encoded, while numeric fields and the hex token are appended as
			// they are.
			String query = "bundleId=" + Uri.encode(adRequest.getUrl()) + 
					"&appName=" + Uri.encode(adRequest.getDescription()) + 
					"&appId=" + Uri.encode(adRequest.getText()) + 
					"&sdkVer=" + adRequest.getLevel() + 
					"&configVer=" + adRequest.getIndex() + 
					"&system=" + adRequest.getEnabled() + 
					"&sdkType=" + adRequest.getVisible() + 
					"&adSize=" + adRequest.getTitle() + 
					"&adCount=" + adRequest.getCount() + 
					"&testMode=" + adRequest.getWidth() + 
					"&service=" + Uri.encode(adRequest.getImageUrl()) + 
					"&time=" + adRequest.getTag() + 
					"&uuid=" + Uri.encode(adRequest.getIconUrl()) + 
					"&token=" + adRequest.getLink();
			// The network call runs off the calling thread, and its outcome returns only through
			// handler messages.
			new Thread(new AdRequestTask(this, query, getAdUrl)).start();
		}
	}

	@Override
	public void onClick(View v) {
		// Only type 1 ads are handled here; the ids are the ones FillHandler assigns, so the
		// action icon (10004) reports clickError 0 and every other view reports 1.
		if(currentAd != null) {
			if(currentAd.getAdType() == 1) {
				switch(v.getId()) {
				case 10004:
					handleClick(0);
					break;
				case 10001:
				default:
					handleClick(1);
				break;
				}
			}
		}
	}

	/**
	 * 各请求的重试次数
	 */
	static HashMap retryCounts = null;

	/**
	 * SHA-1 over bundleId, appId, adSize, uuid and the time, joined with no separators, so the
	 * time passed must match the time parameter sent.
	 */
	private String generateToken(long currentTime) {
		return AdConfig.sha1(adRequest.getUrl() + adRequest.getText() + adRequest.getTitle() + adRequest.getIconUrl() + currentTime);
	}

	/**
	 * Gives back an AdResponse whose result and ads are set only when the JSON parses; on a
	 * JSONException nothing is set.
	 */
	final static AdResponse parseResponse(String response) {
		
		DebugLog.logInfo(response);
		AdResponse adResponse = new AdResponse();
		try {
			
			JSONObject jsonObject = new JSONObject(response);
			int result = jsonObject.optInt("result", 0);
			if(result == 1) {
				adResponse.setResult(result);
				jsonObject.optInt("count", 0);
				adResponse.setAds(jsonObject.optString("ads", null));
				jsonObject.optString("lastAd", null);
			}else {
				adResponse.setResult(result);
				jsonObject.optString("msg", null);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return adResponse;
	}

	/**
	 * Missing string keys become null and a missing adType becomes 0. Any exception, including
	 * null or malformed input, ends the loop and returns the ads added so far, possibly none.
	 */
	final static ArrayList parseAds(String adsJsonStr) {
		
		ArrayList ads = new ArrayList();
		try {
			
			JSONArray jsonArray = new JSONArray(adsJsonStr);
			for(int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject ad = jsonArray.getJSONObject(i);
				AdConfig adConfig = new AdConfig();
				adConfig.setIcon(ad.optString("adIcon", null));
				adConfig.setInfo(ad.optString("adInfo", null));
				adConfig.setPics(ad.optString("adPic", null));
				adConfig.setLink(ad.optString("adLink", null));
				adConfig.setActionIcon(ad.optString("adBehavIcon", null));
				adConfig.setBgColor(ad.optString("adBgColor", null));
				adConfig.setTextColor(ad.optString("adTextColor", null));
				adConfig.setSubtitle(ad.optString("adSubTitle", null));
				adConfig.setTitle(ad.optString("adTitle", null));
				adConfig.setAdType(ad.optInt("adType", 0));
				adConfig.setAdId(ad.optString("adId", null));
				adConfig.setText(ad.optString("adText", null));
				ad.optString("serviceUrl", null);
				adConfig.setImgBaseUrl(ad.optString("getImgUrl", null));//用于记录拼接url
				
				// Strips quotes and adds '#', so "\"ff0000\"" becomes "#ff0000" for
				// Color.parseColor; an empty string stays empty and FillHandler skips it.
				if(adConfig.getBgColor() != null) {
					if(!adConfig.getBgColor().equals("")) {
						adConfig.setBgColor("#" + adConfig.getBgColor().replace("\"",""));
					}
				}
				if(adConfig.getTextColor() != null) {
					if(!adConfig.getTextColor().equals("")) {
						adConfig.setTextColor("#" + adConfig.getTextColor().replace("\"",""));
					}
				}
				ads.add(adConfig);
			}
		}catch(Exception e) {
			DebugLog.logException("", e);
		}
		return ads;
	}
	
	/**
	 * Each call takes a fresh timestamp and token, so every click or display gets a distinct
	 * query, which RetryRequest uses as its retry key. Unlike startFill, the values are not
	 * Uri-encoded.
	 */
	final String buildQuery(AdConfig currentAd, AdBanner requestBanner, int clickError) {
		
		long currentTime = DebugLog.currentTime();
		return "adId=" + currentAd.getAdId() + 
				"&adInfo=" + currentAd.getInfo() + 
				"&bundleId=" + requestBanner.getUrl() + 
				"&sdkVer=" + requestBanner.getLevel() + 
				"&configVer=" + requestBanner.getIndex() + 
				"&appId=" + requestBanner.getText() + 
				"&system=" + requestBanner.getEnabled() + 
				"&adType=" + currentAd.getAdType() + 
				"&adSize=" + requestBanner.getTitle() + 
				"&testMode=" + requestBanner.getWidth() + 
				"&service=" + requestBanner.getImageUrl() + 
				"&uuid=" + requestBanner.getIconUrl() + 
				"&time=" + currentTime + 
				"&clickError=" + clickError + 
				"&token=" + generateToken(currentTime);
	}
	
	/**
	 * The report goes out on its own thread, and the link is opened only when it starts with
	 * "http", which also covers https.
	 */
	private void handleClick(int clickError) {
		
		String query = buildQuery(currentAd, adRequest, clickError);
		new Thread(new RetryRequest(this, query, clickUrl)).start();
		String url = currentAd.getLink();
		if(url != null && url.length() >= 4 && url.substring(0, 4).compareTo(new String("http")) == 0) {
			DebugLog.openUrl(url, (Context) ((AdViewLayout) adViewLayoutReference.get()).activityReference.get());
		}
	}
	
	/**
	 * Returns null for a null stream or on an IOException, and closes the stream after decoding.
	 * GIF handling is chosen by the current ad's pics string, not by the stream's content.
	 */
	Bitmap decodeBitmap(InputStream is) {
		
		Bitmap bitmap = null;
		try {
			
			if(is == null) {
				DebugLog.logError("is null");
			}else {
				
				if(currentAd.getPics().contains(".gif")) {
					
					byte[] bytes = DebugLog.readBytes(is);
					gifDecoder = GifDecoder.decode(bytes, adWidth, adHeight);
					
					// Stops the previous ticker so that only one thread sends frame messages.
					if(gifThread != null) {
						gifThread.interrupt();
						gifThread = null;
					}
					
					// With no decoded frames, the raw bytes are decoded as a still image.
					if(gifDecoder.getFrameCount() == 0) {
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					}else {
						
						bitmap = gifDecoder.getFrame();
						// Advancing here makes the first tick show the following frame.
						gifDecoder.nextFrame();
					}
					
					if(gifDecoder.getFrameCount() > 1) {
						gifThread = new GifTicker(this);
						gifThread.start();
					}
				}else {
					bitmap = BitmapFactory.decodeStream(is);
				}
				is.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Returns the body only for HTTP 200; any other status or any exception gives null. The
	 * connect and read timeouts both come from Streams.timeout.
	 */
	final static String httpGet(String query, String url) {
		
		InputStream is = null;
		HttpURLConnection con = null;
		String response = null;
		try {
			
			StringBuilder builder = new StringBuilder();
			builder.append(url);
			builder.append(query);
			
			con = (HttpURLConnection)new URL(builder.toString()).openConnection();
			con.setDoInput(true);
			con.setRequestMethod("GET");
			con.setUseCaches(false);
			con.setConnectTimeout(Streams.timeout);
			con.setReadTimeout(Streams.timeout);
			
			if(con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = con.getInputStream();
				response = Streams.readString(is);
			}
		}catch(Exception e) {
			DebugLog.logException("", e);
		}finally {
			con.disconnect();
		}
		return response;
	}
}
