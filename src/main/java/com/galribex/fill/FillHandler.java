/*
 * Handles the owner's messages on the handler's looper thread. Message 0 builds a RelativeLayout
 * for the current ad, fills it, schedules a flip and sends the display report, then hands the
 * layout to AdViewLayout. Message 1 makes AdViewLayout roll over to another source, and message 2
 * shows the next GIF frame. The view ids set here are the ones AdFill.onClick checks.
 */
package com.galribex.fill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galribex.AdViewLayout;
import com.galribex.LayoutUpdate;
import com.galribex.config.AdConfig;
import com.galribex.util.DebugLog;

/**
 * 自定义Handler
 */
final class FillHandler extends Handler {
	
	final AdFill owner;

	FillHandler(AdFill adFill) {
		super();
		this.owner = adFill;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			AdConfig currentAd = owner.currentAd;
			AdViewLayout layout = (AdViewLayout) owner.adViewLayoutReference.get();
			// If the ad view has been released, nothing is built.
			if(layout == null) {
				break;
			}
			Context context = layout.getContext();
			
			RelativeLayout relativeLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams actionIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			owner.mainImageView = new ImageView(context);
			owner.titleView = new TextView(context);
			owner.subtitleView = new TextView(context);
			owner.actionIconView = new ImageView(context);
			
			// These ids anchor the RIGHT_OF and BELOW rules and let onClick tell the action icon
			// apart.
			owner.mainImageView.setId(10001);
			owner.titleView.setId(10002);
			owner.subtitleView.setId(10003);
			owner.actionIconView.setId(10004);
			owner.titleView.setTextSize(18.0f);
			owner.subtitleView.setTextSize(12.0f);
			
			// parseAds has already prefixed these colors with '#'; Color.parseColor throws on
			// strings it cannot read.
			if(currentAd.getTextColor() != null && !currentAd.getTextColor().equals("")) {
				owner.titleView.setTextColor(Color.parseColor(currentAd.getTextColor()));
				owner.subtitleView.setTextColor(Color.parseColor(currentAd.getTextColor()));
			}
			
			if(currentAd.getBgColor() != null && !currentAd.getBgColor().equals("")) {
				relativeLayout.setBackgroundColor(Color.parseColor(currentAd.getBgColor()));
			}
			
			// A background image, when present, replaces the color set just above.
			if(owner.backgroundImage != null) {
				relativeLayout.setBackgroundDrawable(new BitmapDrawable(owner.backgroundImage));
			}
			
			switch(currentAd.getAdType()) {
			case 0:
				imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				relativeLayout.addView(owner.mainImageView, imgParams);
				break;
			case 1:
			case 2:
				// Icon on the left, title to its right and subtitle below the title. On a 720 px
				// wide layout the margins are 720/24 = 30 px and 720/20 = 36 px.
				imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				titleParams.addRule(RelativeLayout.RIGHT_OF, owner.mainImageView.getId());
				titleParams.setMargins(((AdViewLayout) owner.adViewLayoutReference.get()).getWidth() / 24, 0, 0, 0);
				subtitleParams.addRule(RelativeLayout.RIGHT_OF, owner.mainImageView.getId());
				subtitleParams.addRule(RelativeLayout.BELOW, owner.titleView.getId());
				subtitleParams.setMargins(((AdViewLayout) owner.adViewLayoutReference.get()).getWidth() / 20, 0, 0, 0);
				
				relativeLayout.addView(owner.mainImageView, imgParams);
				relativeLayout.addView(owner.titleView, titleParams);
				relativeLayout.addView(owner.subtitleView, subtitleParams);
				
				if(owner.actionIconView != null) {
					// Action icon sits at the right edge, centred vertically, inset by width/20.
					actionIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					actionIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
					actionIconParams.setMargins(0, 0, ((AdViewLayout) owner.adViewLayoutReference.get()).getWidth() / 20, 0);
					relativeLayout.addView(owner.actionIconView, actionIconParams);
				}
				break;
			}
			
			// Each child fades in over 800 ms, starting 0.25 × 800 = 200 ms after the one before.
			AnimationSet animationSet = new AnimationSet(true);
			Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(800L);
			animationSet.addAnimation(alphaAnimation);
			LayoutAnimationController animController = new LayoutAnimationController(animationSet, 0.25f);
			relativeLayout.setLayoutAnimation(animController);
			
			owner.adLayout = relativeLayout;
			
			// Type 0 shows the main image; a static banner flips to secondImage after delaySeconds
			// × 1000 ms, e.g. 12 gives 12000 ms, while a GIF is animated by GifTicker instead.
			switch(owner.currentAd.getAdType()) {
			case 0:
				owner.mainImageView.setImageBitmap(owner.mainImage);
				boolean isGif = owner.currentAd.getPics().contains("gif");
				if(!isGif) {
					owner.adLayout.postDelayed(new FlipRunnable(owner, owner.secondImage), owner.delaySeconds * 1000);
				}
				break;
			// Type 1 takes its subtitle from getSubtitle and makes the action icon clickable; type
			// 2 takes it from getText.
			case 1:
				owner.mainImageView.setImageBitmap(owner.mainImage);
				owner.titleView.setText(owner.currentAd.getTitle());
				owner.subtitleView.setText(owner.currentAd.getSubtitle());
				if(owner.actionIcon != null) {
					owner.actionIconView.setImageBitmap(owner.actionIcon);
					owner.actionIconView.setOnClickListener(owner);
				}
				if(owner.adLayout != null) {
					owner.adLayout.invalidate();
				}
				break;
			case 2:
				owner.mainImageView.setImageBitmap(owner.mainImage);
				owner.titleView.setText(owner.currentAd.getTitle());
				owner.subtitleView.setText(owner.currentAd.getText());
				if(owner.adLayout != null) {
					owner.adLayout.invalidate();
				}
				break;
			}
			
			//更新layout
			RelativeLayout adLayout = owner.adLayout;

			DebugLog.logInfo("AdFill Displayed");
			
			// onClick acts only for type 1, so the other types reach handleClick through
			// onItemClicked.
			adLayout.setOnClickListener(owner);
			adLayout.invalidate();
			AdViewLayout adViewLayout = (AdViewLayout) owner.adViewLayoutReference.get();
			if(adViewLayout != null) {
				owner.adLayout.startLayoutAnimation();
				// The display report uses clickError 0 and retries on its own thread.
				String query = owner.buildQuery(owner.currentAd, owner.adRequest, 0);
				new Thread(new RetryRequest(owner, query, owner.displayUrl)).start();
				adViewLayout.manager.onDisplayed();
				// The layout swap is posted to AdViewLayout's own handler.
				adViewLayout.handler.post(new LayoutUpdate(adViewLayout, adLayout));
				adViewLayout.reportImpression();
			}
			break;
		case 1:
			//请求广告错误
			DebugLog.logInfo("AdFill Error");
			AdViewLayout adViewLayout2 = (AdViewLayout) owner.adViewLayoutReference.get();
			if(adViewLayout2 != null) {
				adViewLayout2.rollover();
			}
			break;
		case 2:
			//展示GIF
			owner.mainImage = owner.gifDecoder.getFrame();
			owner.gifDecoder.nextFrame();
			if(owner.mainImage != null) {
				if(owner.mainImageView != null) {
					owner.mainImageView.setImageBitmap(owner.mainImage);
				}
				if(owner.adLayout != null) {
					owner.adLayout.invalidate();
				}
			}
			break;
		}
	}
}
