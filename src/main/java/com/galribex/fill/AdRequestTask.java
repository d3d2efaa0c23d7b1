/*
 * Runs on a worker thread. It fetches the ad reply, parses it into the owner's response and
 * adList, and takes the first ad as currentAd. It then downloads that ad's images into the owner's
 * bitmap fields. It sends message 0 to the owner's handler when a main image exists; every other
 * outcome sends message 1, so the handler rolls over.
 */
package com.galribex.fill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;

import com.galribex.AdViewLayout;
import com.galribex.config.AdConfig;
import com.galribex.util.DebugLog;

import java.io.InputStream;

/**
 * 请求广告任务
 */
final class AdRequestTask implements Runnable {

	final AdFill owner;
	private String requestQuery;
	private String baseUrl;
	private String response;
	
	public AdRequestTask(AdFill adFill, String query, String baseUrl) {
		this.owner = adFill;
		this.requestQuery = query;
		this.baseUrl = baseUrl;
	}
	
	/**
	 * 从后台拿到广告内容之后，加载广告图片并通知展示
	 */
	public final void run() {
		
		// Null here means a non-200 status or a failed request.
		response = AdFill.httpGet(requestQuery, baseUrl);
		if(response != null) {

			owner.response = AdFill.parseResponse(response);
			// A result of 0 counts as a server refusal, while any other value goes on to parse the
			// ads list.
			if(owner.response.getResult() != 0)
				owner.adList = AdFill.parseAds(owner.response.getAds());
			else {
				Message msg = new Message();
				msg.what = 1;
				owner.handler.sendMessage(msg);
				return;
			}
			
			if(owner.adList != null) {
				
				if(!owner.adList.isEmpty()) {
					
					//获取当前广告数据
					owner.currentAd = ((AdConfig) owner.adList.get(0));
					
					AdConfig currentAd = owner.currentAd;
					// The Context used for image downloads comes from the layout's activity
					// reference.
					Context context = (Context) ((AdViewLayout) owner.adViewLayoutReference.get()).activityReference.get();
					
					// Type 0 loads banner pictures, and types 1 and 2 load an icon and an action
					// icon. Any other type downloads nothing here.
					switch(currentAd.getAdType()) {
					case 0:
						// A blank pics string leaves mainImage unset, so the task ends with
						// message 1.
						if(currentAd.getPics() == null || currentAd.getPics().trim().equals("")) {
							break;
						}
						
						//获取图片地址
						String[] imgUrls = currentAd.getPics().replace("\"", "").replace("[", "").replace("]", "").split(",");
						
						//获取正面图片
						InputStream imgIs = DebugLog.openStream(context, currentAd.getImgBaseUrl() + imgUrls[0]);
						// imgUrls comes from stripping quotes and brackets, so ["a.jpg","b.jpg"]
						// yields a.jpg and b.jpg, each prefixed with imgBaseUrl.
						owner.mainImage = owner.decodeBitmap(imgIs);
						// Stretched to the exact ad size without keeping the aspect ratio.
						if(owner.mainImage != null)
							owner.mainImage = Bitmap.createScaledBitmap(owner.mainImage, owner.adWidth, owner.adHeight, false);
						
						if(imgUrls.length > 1) {
							
							//获取反面图片
							imgIs = DebugLog.openStream(context, currentAd.getImgBaseUrl() + imgUrls[1]);
							owner.secondImage = owner.decodeBitmap(imgIs);
							
							// Only a non-GIF second image is scaled and mirrored; FillHandler
							// later hands it to FlipRunnable.
							if(owner.secondImage != null && !imgUrls[1].contains(".gif")) {
								
								Matrix matrix = new Matrix();
								matrix.reset();
								// Scaling x by -1 mirrors the image horizontally.
								matrix.postScale(-1.0f, 1.0f);
							
								owner.secondImage = Bitmap.createScaledBitmap(owner.secondImage, owner.adWidth, owner.adHeight, false);
								owner.secondImage = Bitmap.createBitmap(owner.secondImage, 0, 0, owner.secondImage.getWidth(), owner.secondImage.getHeight(), matrix, true);
							}
						}
						break;
					case 1:
					case 2:
						
						//获取mainImage图片
						if(currentAd.getIcon() != null) {
							if(!currentAd.getIcon().trim().equals("")) {
								imgIs = DebugLog.openStream(context, currentAd.getImgBaseUrl() + currentAd.getIcon());
								owner.mainImage = owner.decodeBitmap(imgIs);
							}
						}
						
						//获取actionIcon图片
						if(currentAd.getActionIcon() != null) {
							if(!currentAd.getActionIcon().trim().equals("")) {
								imgIs = DebugLog.openStream(context, currentAd.getImgBaseUrl() + currentAd.getActionIcon());
								owner.actionIcon = owner.decodeBitmap(imgIs);
							}
						}
						break;
					}
					
					// Success depends only on the main image; the second image and the action icon
					// are optional.
					if(owner.mainImage != null) {
						
						//请求广告成功
						Message msg = new Message();
						msg.what = 0;
						owner.handler.sendMessage(msg);
					}else {
						
						Message msg = new Message();
						msg.what = 1;
						owner.handler.sendMessage(msg);
					}
				}else {
					
					//请求广告错误
					Message msg = new Message();
					msg.what = 1;
					owner.handler.sendMessage(msg);
				}
			}else {
				
				//请求广告错误
				Message msg = new Message();
				msg.what = 1;
				owner.handler.sendMessage(msg);
			}
		}else {
			
			//请求广告错误
			Message msg = new Message();
			msg.what = 1;
			owner.handler.sendMessage(msg);
		}
	}
}
