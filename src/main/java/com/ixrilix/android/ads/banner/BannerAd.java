/*
 * Drives a banner ad: a polling loop fetches and parses an ad, resolves its image through a local
 * file cache or checks its web URL, and posts numbered messages to the handler. The handler shows
 * the ad in each registered AdView, or reports failure and schedules the next refresh. The state
 * field moves the loop between receiving, idling and a sleeping refresh step, and flags for pause,
 * suspension and detachment hold receiving back. Touches are mapped onto the letterboxed creative
 * to tell a button hit, which runs a download, SMS or call action, from an ordinary click that
 * opens the click URL. Impression, click and button tracking URLs are queued per ad and drained
 * one at a time from the tail.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.AdCache;
import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConfig2;
import com.ixrilix.android.ads.AdFormat;
import com.ixrilix.android.ads.AdListener2;
import com.ixrilix.android.ads.AdLog2;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.TrackSender;
import com.ixrilix.android.ads.views.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public final class BannerAd extends AdRequester
{
  /**
   * Shared reference set through setInstance and cleared by release; nothing else in this class
   * assigns it.
   */
  public static BannerAd instance = null;
  /**
   * Gate checked before each receive, together with the paused, suspended and detached flags
   * below.
   */
  private boolean canReceive = true;
  private AdListener2 adListener;
  /**
   * Views that show the ad. addAdView keeps it free of duplicates, and removeAdView stops requests
   * once it is empty.
   */
  private LinkedList adViews = new LinkedList();
  private long lastRequestTime = 0L;
  private HashMap<String, String> localImagePaths = new HashMap();
  private String adSpaceId;
  /**
   * Creative size in pixels, set by setAdSize; while either value is zero, handleTouch treats the
   * button area as empty.
   */
  private int creativeWidth = 0;
  private int creativeHeight = 0;
  /**
   * paused follows view visibility through tryPause and tryResume, and detached is set by
   * markDetached. Any of these flags being true makes the receive step do nothing.
   */
  private boolean paused = false;
  private boolean suspended = false;
  private boolean detached = false;

  public BannerAd(Context context)
  {
    super(context);
  }

  public BannerAd(Context context, String adSpaceId)
  {
    super(context);
    this.adSpaceId = adSpaceId;
  }

  public final void setAdListener(AdListener2 adListener)
  {
    this.adListener = adListener;
  }

  /**
   * A view already in the list is not added twice, but setBannerAd is still called on it.
   */
  public final void addAdView(AdView adView)
  {
    if (adView != null) {
      if (!this.adViews.contains(adView))
        this.adViews.add(adView);
      adView.setBannerAd(this);
    }
  }

  public final void removeAdView(AdView adView)
  {
    if (adView != null) {
      if (this.adViews.contains(adView))
        this.adViews.remove(adView);
      // This check runs even when the view was not in the list, so removing from an already empty
      // list also stops requests.
      if (this.adViews.size() == 0) {
        stopRequest();
      }
    }
  }

  public final void setAdSize(int width, int height) {
    this.creativeWidth = width;
    this.creativeHeight = height;
  }

  /**
   * Decides whether a touch hit the action button. Button position and size are percentages of the
   * creative, scaled onto the area the creative occupies in the view. A hit sends the button
   * report, drains the button queue and runs the button action. A miss, or an ad with no button
   * type, is handled as an ordinary click. Any exception is logged and swallowed.
   */
  public final void handleTouch(AdView adView, MotionEvent event) {
    Rect touchArea = null;
    float touchX = event.getX();
    float touchY = event.getY();

    try
    {
      // An empty buttonType means the ad has no button, so every touch counts as a click.
      if (this.buttonType.length() > 0) {
        // Values are percentages: a buttonX of 25 becomes 0.25 of the drawn creative width.
        float left = Float.valueOf(this.buttonX.toString()).floatValue() / 100.0F;
        float top = Float.valueOf(this.buttonY.toString()).floatValue() / 100.0F;
        float width = Float.valueOf(this.buttonWidth.toString()).floatValue() / 100.0F;
        float height = Float.valueOf(this.buttonHeight.toString()).floatValue() / 100.0F;
        // With any zero size the rectangle is empty, so contains returns false and the touch falls
        // through to onAdClicked.
        if ((adView.getWidth() == 0) || (adView.getHeight() == 0) || (this.creativeWidth == 0) || (this.creativeHeight == 0))
        {
          touchArea = new Rect(0, 0, 0, 0);
        }
        else {
          int adX = 0;
          int adY = 0;
          int adWidth = 0;
          int adHeight = 0;

          // the ad keeps its aspect ratio and is centered inside the view
          if (adView.getWidth() * 1.0D / adView.getHeight() > this.creativeWidth * 1.0D / this.creativeHeight)
          {
            // The view is wider than the creative, so the height fills the view and the width is
            // padded on both sides. Example: a 600x100 view with a 300x100 creative gives ratio 6
            // > 3, adHeight 100, adWidth 300 and adX round(300/2) = 150.
            adHeight = adView.getHeight();
            adWidth = (int)Math.round(adHeight * 1.0D / this.creativeHeight * this.creativeWidth);
            adY = 0;
            adX = (int)Math.round((adView.getWidth() - adWidth) / 2.0D);
          } else {
            // The view is relatively taller or has the same ratio, so the width fills the view and
            // the height is centred. Example: a 400x100 view with a 320x50 creative gives 4 <=
            // 6.4, adWidth 400, adHeight round(62.5) = 63 and adY round(18.5) = 19.
            adWidth = adView.getWidth();
            adHeight = (int)Math.round(adWidth * 1.0D / this.creativeWidth * this.creativeHeight);
            adX = 0;
            adY = (int)Math.round((adView.getHeight() - adHeight) / 2.0D);
          }

          // The fractions become pixel offsets inside the view. Continuing the 400x100 example
          // with a button at 50,0,50,100 percent gives left 200, top 19, width 200 and height 63,
          // so the hit rectangle is (200,19)-(400,82).
          left = adX + Math.round(adWidth * left);
          top = adY + Math.round(adHeight * top);
          width = Math.round(adWidth * width);
          height = Math.round(adHeight * height);
          touchArea = new Rect((int)left, (int)top, (int)(width + left), (int)(top + height));
        }

        // Touch coordinates are truncated to whole pixels, and Rect.contains excludes the right
        // and bottom edges.
        if (touchArea.contains((int)touchX, (int)touchY)) {
          logger.write("++ onSendBtnClkTrack");
          try {
            // Report code 200 marks a button click and is sent before the third-party button
            // trackers.
            TrackSender.sendReport(this.context, this.adCache, this.spaceParam.toString(), this.reportUrl.toString(), "200", getMaParams());
            String str = AdUtils.concat(new Object[] { this.reportUrl, "200", ",0,0,0", getMaParams() });
            logger.write(AdUtils.concat(new Object[] { "send BtnClkTrack to ", str }));
          } catch (Exception e) {
            String[] message = new String[2];
            message[0] = "Exceptions in onSendBtnClkTrack, err = ";
            message[1] = e.toString();
            String str = AdUtils.concat(message);
            logger.write(str);
            Log.e("IxriLixError", str);
          } finally {
            // Runs even when the report threw, so the button tracking URLs are still queued and
            // sent.
            AdUtils.fillTrackList(this.buttonClickUrl.toString(), this.fullScreenQueue);
            sendBtnClickTracks();
            logger.write("-- onSendBtnClkTrack");
          }

          // The action is chosen by buttonType, ignoring case. Any other type sends the tracks and
          // does nothing else.
          if (this.buttonType.toString().equalsIgnoreCase("down"))
          {
            logger.write(AdUtils.concat(new Object[] { "++ open ", this.downloadUrl, " with browser" }));
            openBrowser(this.downloadUrl.toString(), this.cookies);
            logger.write("-- open browser");
          } else if (this.buttonType.toString().equalsIgnoreCase("sms"))
          {
            try
            {
              AdListener2 listener = this.adListener;
              AdUtils.concat(new Object[] { "SMS:", this.smsContent, " To:", this.smsNumber });
            }
            catch (Exception e) {
              logger.write(e.toString());
            }
            sendSms(this.smsNumber.toString(), this.smsContent.toString());
            logger.write("-- send sms");
          } else if (this.buttonType.toString().equalsIgnoreCase("call"))
          {
            logger.write(AdUtils.concat(new Object[] { "++ make call to number ", this.callNumber }));
            makeCall(this.callNumber.toString());
            logger.write("-- make call");
          }
        } else {
          onAdClicked();
        }
      } else {
        onAdClicked();
      }
    }
    catch (Exception e)
    {
      String[] message = new String[2];
      message[0] = "Failed to AdView.onTouchEvent, err = ";
      message[1] = e.toString();
      String str = AdUtils.concat(message);
      logger.write(str);
    }
  }

  /**
   * Rewrites spaceParam at once, so later reports and fetches use the new id.
   */
  public final void setAdSpaceId(String adSpaceId)
  {
    this.adSpaceId = adSpaceId;
    resetSpaceParam();
  }

  @Override
  protected final void resetSpaceParam()
  {
    // Cleared first so the id is not appended to an earlier value.
    this.spaceParam.setLength(0);
    this.spaceParam.append(this.adSpaceId);
  }

  @Override
  protected final void onCleanup()
  {
    // Cleanup clears only the pause flag; detached and suspended keep their values.
    this.paused = false;
  }

  @Override
  protected final String getFcParam()
  {
    // The fc parameter is read from the private file ixrilixFC.fc.
    return readFcFile("ixrilixFC.fc");
  }

  /**
   * Pauses receiving only when no registered view is VISIBLE. INVISIBLE and GONE both count as
   * hidden, and an empty list pauses too. This method never unpauses; tryResume does that.
   */
  public final void tryPause()
  {
    int visibleCnt = 0;
    AdView adView = null;
    for (int i = 0; i < this.adViews.size(); i++) {
      adView = (AdView)this.adViews.get(i);
      if (adView.getVisibility() == View.VISIBLE) {
        visibleCnt++;
      }
    }
    if (visibleCnt <= 0) {
      this.paused = true;
    }
    AdLog2.log(new StringBuilder("tryPause  mIsPaused-->").append(this.paused).toString());
  }

  public final void tryResume() {
    this.paused = false;
    AdLog2.log(new StringBuilder("tryResume  mIsPaused-->").append(this.paused).toString());
  }

  /**
   * Sets isLoading, sends the impression report with code 2, then drains the impression queue. The
   * last step of that drain may post the refresh message.
   */
  @Override
  public final void onAdDisplayed()
  {
    this.isLoading = true;

    AdLog2.log("onSendImpTrack");
    logger.write("++ onSendImpTrack");
    try
    {
      TrackSender.sendReport(this.context, this.adCache, this.spaceParam.toString(), this.reportUrl.toString(), "2", getMaParams());
      logger.write(AdUtils.concat(new Object[] { "send ImpTrack to ", this.reportUrl.toString() }));
    } catch (Exception e) {
      String str = AdUtils.concat(new Object[] { "Exceptions in onSendImpTrack, err = ", e.toString() });
      logger.write(str);
      Log.e("IxriLixError", str);
    } finally {
      // Placed in finally so third-party impressions go out even if the own report threw.
      sendImpTracks();
      logger.write("-- onSendImpTrack");
    }
    logger.write("-- onDisplayAd");
  }

  /**
   * Opens the click URL in the banner browser, then queues clickTrackUrl into videoQueue and sends
   * each entry.
   */
  @Override
  public final void onAdClicked()
  {
    AdLog2.log("\u5f00\u59cb\u70b9\u51fb onClick");
    logger.write("++ onClick");
    openBannerBrowser(this.clickUrl.toString(), this.cookies, this);
    logger.write("-- open browser");
    AdUtils.fillTrackList(this.clickTrackUrl.toString(), this.videoQueue);
    sendClickTracks();
    logger.write("-- onClick");
    AdLog2.log("\u7ed3\u675f\u70b9\u51fb onClick");
    if (this.adViews.size() > 0) {
      for (AdView adView : (LinkedList<AdView>) this.adViews) {
        if ((this.adListener != null) && (adView != null)) {
          AdListener2 listener = this.adListener;
        }
      }
    }
  }

  /**
   * Sends one queued impression URL per call, newest first, and recurses in finally until the
   * queue is empty. Only the innermost call, which finds the queue empty, posts message 3 to
   * refresh when refreshing is not off. An ad with no impression trackers therefore schedules its
   * refresh at once.
   */
  private void sendImpTracks() {
    String[] message = null;
    int size = this.bannerQueue.size();
    this.logger.write(AdUtils.concat(new Object[] { "++ onSendThdImpTrack, Size of list is ", Integer.valueOf(size) }));
    if (size > 0)
      try {
        // The marker .time_span. in a tracking URL is replaced with the current time in
        // milliseconds, so each hit carries its send time.
        String str = ((String)this.bannerQueue.get(size - 1)).replace(".time_span.", String.valueOf(System.currentTimeMillis()));
        // Removed before sending, so a failing send still shrinks the queue and the recursion
        // moves on.
        this.bannerQueue.removeLast();
        TrackSender.send(this.context, this.adCache, this.spaceParam.toString(), str);
        message = new String[2];
        message[0] = "send ThdImpTrack to ";
        message[1] = str;
        this.logger.write(AdUtils.concat(message));
      } catch (Exception e) {
        message = new String[2];
        message[0] = "Failed to onSendThdImpTrack, err = ";
        message[1] = e.toString();
        String str = AdUtils.concat(message);
        this.logger.write(str);
        Log.e("IxriLixError", str);
        AdLog2.log("\u5f02\u5e38 \u53d1\u9001\u7b2c\u4e09\u65b9\u5370\u8c61\u6570");
      } finally {
        sendImpTracks();
      }
    else if (AdConfig.refreshInterval != AdConfig.refreshOff)
      sendMessage(3, "RefreshAd");
    this.logger.write("-- onSendThdImpTrack");
  }

  /**
   * Drains videoQueue tail-first and recursively, like sendImpTracks, but posts no refresh.
   */
  private void sendClickTracks()
  {
    String[] message;
    int size = this.videoQueue.size();
    this.logger.write(AdUtils.concat(new Object[] { "++ onSendThdClkTrack, Size of list is ", Integer.valueOf(size) }));
    if (size > 0)
      try {
        String str = ((String)this.videoQueue.get(size - 1)).replace(".time_span.", String.valueOf(System.currentTimeMillis()));
        this.videoQueue.removeLast();
        TrackSender.send(this.context, this.adCache, this.spaceParam.toString(), str);
        message = new String[2];
        message[0] = "send ThdClkTrack to ";
        message[1] = str;
        this.logger.write(AdUtils.concat(message));
      } catch (Exception e) {
        message = new String[2];
        message[0] = "Failed to onSendThdClkTrack, err = ";
        message[1] = e.toString();
        String str = AdUtils.concat(message);
        this.logger.write(str);
        Log.e("IxriLixError", str);
      } finally {
        sendClickTracks();
        this.logger.write("-- onSendThdClkTrack");
      }
  }

  /**
   * Drains fullScreenQueue tail-first and recursively; it is filled from buttonClickUrl in
   * handleTouch and after each receive.
   */
  private void sendBtnClickTracks()
  {
    String[] message;
    int size = this.fullScreenQueue.size();
    this.logger.write(AdUtils.concat(new Object[] { "++ onSendBtnThdClkTrack, Size of list is ", Integer.valueOf(size) }));
    if (size > 0)
      try {
        String str = ((String)this.fullScreenQueue.get(size - 1)).replace(".time_span.", String.valueOf(System.currentTimeMillis()));
        this.fullScreenQueue.removeLast();
        TrackSender.send(this.context, this.adCache, this.spaceParam.toString(), str);
        message = new String[2];
        message[0] = "send btnthdclktrack to ";
        message[1] = str;
        this.logger.write(AdUtils.concat(message));
      } catch (Exception e) {
        message = new String[2];
        message[0] = "Failed to onSendBtnThdClkTrack, err = ";
        message[1] = e.toString();
        String str = AdUtils.concat(message);
        this.logger.write(str);
        Log.e("IxriLixError", str);
      } finally {
        sendBtnClickTracks();
        this.logger.write("-- onSendBtnThdClkTrack");
      }
  }

  private String downloadImage(String remoteUrl)
  {
    String localPath = null;
    try {
      AdLog2.log("\u5f00\u59cb\u4e0b\u8f7d\u7d20\u6750 ");
      logger.write(AdUtils.concat(new Object[] { "++ start to download Banner Img file", remoteUrl }));
      File dir = new File(AdConfig2.cacheDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      InputStream input = AdCache.openStream(remoteUrl);

      if (dir.exists()) {
        // The name is the current timestamp to the second plus bnImg.tmp, so a file already
        // holding that name is deleted first.
        File file = new File(dir, AdUtils.concat(new Object[] { AdUtils.formatTime("yyyyMMddHHmmss"), "bnImg.tmp" }));
        if (file.exists()) {
          file.delete();
        }
        FileOutputStream output = null;
        try {
          output = new FileOutputStream(file);
          byte[] buffer = new byte[16384];
          int readLen = 0;
          // Copies in 16 KiB chunks until read returns a value of zero or less.
          while ((readLen = input.read(buffer)) > 0) {
            output.write(buffer, 0, readLen);
          }
        } catch (Exception ee) {
          AdLog2.log("\u5f02\u5e381  downLoadAndSaveImg------------------>");
          ee.printStackTrace();
          if (file.exists())
            file.delete();
          throw ee;
        } finally {
          // Both streams are closed on success and on failure; this is the only place input is
          // closed on this branch, so the else branch closes it separately.
          AdUtils.closeInput(input);
          AdUtils.closeOutput(output);
        }
        localPath = "file://" + file.getAbsolutePath();
        this.localImagePaths.put(remoteUrl, "file://" + file.getAbsolutePath());
        saveLocalImageList();
      } else {
        AdUtils.closeInput(input);
      }
    }
    catch (Exception e) {
      AdLog2.log("\u5f02\u5e382 downLoadAndSaveImg------------------>");
      String[] message = new String[2];
      message[0] = "Failed to download Banner Img file, err = ";
      message[1] = e.toString();
      String str = AdUtils.concat(message);
      logger.write(str);
      Log.e("IxriLixError", str);
    }

    return localPath != null ? localPath : remoteUrl;
  }

  /**
   * Rebuilds localImagePaths from ixrilixBNImgs.fc. It keeps only entries whose file still exists
   * and whose name AdUtils.isExcludedName does not match, then deletes cache files that are no
   * longer listed.
   */
  private void loadLocalImageList() {
    InputStreamReader reader = null;
    FileInputStream stream = null;
    logger.write("loadLocalBannerImgList");
    try
    {
      String[] images = null;
      File fcFile = context.getFileStreamPath("ixrilixBNImgs.fc");
      int length = (int)fcFile.length();
      char[] buffer = new char[length];
      stream = context.openFileInput("ixrilixBNImgs.fc");
      reader = new InputStreamReader(stream);
      reader.read(buffer);
      // each line holds "remote url|||file://local path"
      images = new String(buffer).split("\n");
      this.localImagePaths.clear();
      for (String s : images) {
        // A line without "|||" gives index -1, so substring throws. The catch then ends loading
        // and keeps the entries read so far.
        int index = s.indexOf("|||");
        String key = s.substring(0, index);
        String path = s.substring(index + 3).replace("file://", "");
        File imageFile = new File(path);
        if (imageFile.exists() && !AdUtils.isExcludedName(imageFile.getName())) {
          this.localImagePaths.put(key, "file://" + path);
        }
      }
    } catch (Exception e) {
      logger.write(AdUtils.concat(new Object[] { "Exceptions in loadLocalBannerImgList , err = ", e.toString() }));
    }
    finally
    {
      try
      {
        if (reader != null) {
          reader.close();
        }
        if (stream != null) {
          stream.close();
        }
        // Runs after every load attempt, even a failed one, so cache files absent from the loaded
        // map are deleted.
        deleteStaleImages();
      } catch (IOException e) {
        logger.write(AdUtils.concat(new Object[] { "Exceptions in loadLocalBannerImgList , err = ", e.toString() }));
      }
    }
  }

  /**
   * Overwrites ixrilixBNImgs.fc in private mode with one "url|||path" line per entry, the format
   * loadLocalImageList parses. Write errors are logged, and close errors are ignored.
   */
  private void saveLocalImageList()
  {
    FileOutputStream stream = null;
    OutputStreamWriter writer = null;
    logger.write("saveLocalBannerImgList");
    try
    {
      stream = context.openFileOutput("ixrilixBNImgs.fc", Context.MODE_PRIVATE);
      writer = new OutputStreamWriter(stream);
      Set keys = this.localImagePaths.keySet();
      // Keys are copied to an array first; their order follows the HashMap and is not fixed.
      String[] array = new String[keys.size()];
      keys.toArray(array);
      for (String key : array) {
        writer.write(key);
        writer.write("|||");
        writer.write((String)this.localImagePaths.get(key));
        writer.write("\n");
      }
      writer.flush();
    } catch (Exception e) {
      logger.write(AdUtils.concat(new Object[] { "Exceptions in saveLocalBannerImgList, err = ", e.toString() }));
    }
    finally
    {
      try
      {
        if (writer != null) {
          writer.close();
        }
        if (stream != null)
          stream.close();
      }
      catch (IOException ignored) {
      }
    }
  }

  private void deleteStaleImages() {
    File tempDir = new File(AdConfig2.cacheDir);
    if (tempDir.exists()) {
      for (File bnImg : tempDir.listFiles()) {
        // cached paths are stored with the "file://" prefix
        if (!this.localImagePaths.containsValue("file://" + bnImg.getAbsolutePath())) {
          bnImg.delete();
        }
      }
    }
  }

  /**
   * Runs the display side of the request cycle. Message 1 shows the ad in every view, image
   * formats using the path in message.obj and web formats using imageUrl. Message 2 notifies the
   * listener of failure and schedules a refresh unless refreshing is off. Message 3 only schedules
   * a refresh. Pending messages with the same code are then removed, and true is returned in every
   * case.
   */
  @Override
  public final boolean handleMessage(Message message)
  {
    if (message != null)
      switch (message.what) {
      case 1:
        // onReceiveAd is sent for each view only while isReady is still false, that is, before any
        // ad has been displayed.
        if (this.adListener != null) {
          for (AdView adView : (LinkedList<AdView>) this.adViews) {
            if (this.isReady) {
              try {
                AdListener2 listener = this.adListener;
              }
              catch (Exception e) {
                this.logger.write(e.toString());
              }
            }
            else {
              try {
                this.adListener.onReceiveAd(adView);
              }
              catch (Exception e) {
                this.logger.write(e.toString());
              }
            }
          }
        }
        AdLog2.log(new StringBuilder("\u5f00\u59cb\u5c55\u793a\u5e7f\u544a mAdModel->").append(this.adType).toString());
        this.logger.write(AdUtils.concat(new Object[] { "++ onDisplayAd, mAdModel = ", this.adType }));
        // Set before showing, so later loads skip the onReceiveAd callback.
        this.isReady = true;
        if ((this.adViews != null) && (this.adViews.size() != 0))
        {
          for (AdView adView : (LinkedList<AdView>) this.adViews) {
            try {
              // Text ads pass through without any view call here.
              if (AdFormat.EAdTXT != this.adType)
              {
                if ((AdFormat.EAdJPG == this.adType) || (AdFormat.EAdPNG == this.adType) || (AdFormat.EAdGIF == this.adType))
                {
                  adView.showImage((String)message.obj);
                }
                else if (AdFormat.EAdHTML5 == this.adType)
                {
                  adView.showHtml5(this.imageUrl.toString(), this.cookies);
                }
                else if (AdFormat.EAdIHTML5 == this.adType)
                {
                  adView.showIHtml5(this.imageUrl.toString(), this.cookies);
                }
              }
            } catch (Exception e) {
              Log.e("IxriLixError", AdUtils.concat(new Object[] { "Failed to DisplayAd, err = ", e.toString() }));
              AdLog2.log("\u5f02\u5e38  onDisplayAd---------------->");
            }
          }
          AdLog2.log(new StringBuilder("\u7ed3\u675f\u5c55\u793a\u56fe\u7247 mAdModel->").append(this.adType).toString());
        } else {
          // With no views the display is abandoned: isLoading is cleared and the loop goes
          // straight to refresh.
          this.logger.write(AdUtils.concat(new Object[] { "Failed to DisplayAd, err = ", "no AdView is visible" }));
          this.isLoading = false;
          setRequestState(AdState.ERefreshAd);
        }
        break;
      case 2:
        // On failure the buffers are reset first. The listener then hears of the failure for each
        // view, but only while no ad has been shown yet.
        resetBuffers();
        if (this.adListener != null) {
          for (AdView adView : (LinkedList<AdView>) this.adViews) {
            if (this.isReady) {
              try {
                AdListener2 listener = this.adListener;
              }
              catch (Exception e) {
                this.logger.write(e.toString());
              }
            } else {
              try {
                this.adListener.onFailedToReceiveAd();
              }
              catch (Exception e) {
                this.logger.write(e.toString());
              }
            }
          }
        }
        this.isLoading = false;
        // When refreshLocked is set, the interval stays fixed. Otherwise the server's refreshTime
        // is used, and a value that does not parse as an integer falls back to defaultRefresh.
        if (!(AdConfig.refreshLocked)) {
          try {
            AdConfig.refreshInterval = Integer.valueOf(this.refreshTime.toString()).intValue();
          } catch (NumberFormatException exp) {
            AdConfig.refreshInterval = AdConfig.defaultRefresh;
          }
        }

        // When the interval equals refreshOff, no further request is scheduled and the loop idles.
        if (AdConfig.refreshInterval != AdConfig.refreshOff)
          setRequestState(AdState.ERefreshAd);
        break;
      case 3:
        setRequestState(AdState.ERefreshAd);
        break;
      default:
        break;
      }

    // Drops queued messages with this code, so a burst of the same code is handled once.
    if (message != null)
      this.handler.removeMessages(message.what);
    return true;
  }

  /**
   * Polling loop that acts on state every 50 ms until it is stopped or the message is cancelled.
   * EReceiveAd fetches and prepares one ad and posts message 1 or 2. ERefreshAd sleeps for the
   * refresh interval and switches back to EReceiveAd. Other states just wait.
   */
  @Override
  public final void onRequestThread(AdMessage message)
  {
    while ((!(this.stopped)) && (!(message.cancelled))) {
      switch (this.state) {
      case EReceiveAd:
        // While any gate is set the state stays EReceiveAd, so receiving resumes on the next pass
        // once the flag clears.
        if ((!(this.canReceive)) || (this.paused) || (this.detached) || (this.suspended)) {
          break;
        }
        AdLog2.log(new StringBuilder("\u5f00\u59cb\u63a5\u6536 Time: ").append(AdLog2.now()).toString());
        AdLog2.log("\u5f00\u59cb banner onReceiveAd ,\u672cSDK\u7248\u672c\u53f7\u4e3a2.6.5");
        logger.write("++ onReceiveAd");
        // Switching to EIdle first makes this receive run once; the handler later moves the state
        // to ERefreshAd.
        setRequestState(AdState.EIdle);
        InputStream input = null;
        try {
          String str = null;

          // A custom server uses its own query builder and URL, and spaceParam is reset just
          // before that fetch.
          if (AdConfig.useCustomServer()) {
            str = buildAdUrlAlt();

            if (str != null) {
              AdLog2.log(new StringBuilder("请求地址-->").append(AdConfig2.serverUrl).toString());
              logger.write(AdUtils.concat(new Object[] { "AdserverUrl:", new StringBuilder(String.valueOf(AdConfig2.serverUrl)).append("?").append(str).toString() }));
              resetSpaceParam();
              input = this.adCache.fetch(AdConfig2.serverUrl, str, this.spaceParam.toString());
            }
          } else {
            AdLog2.log("请求地址-->http://adserver.example/a.htm");
            str = buildAdUrl();
            logger.write(AdUtils.concat(new Object[] { "AdserverUrl:", "http://adserver.example/a.htm?" + str }));
            input = this.adCache.fetch("http://adserver.example/a.htm", str, this.spaceParam.toString());
          }

          // Cookies from the fetch are kept for opening click and web URLs.
          this.cookies = this.adCache.getCookies();

          parseAdResponse(input);

          if (String.valueOf(this.transparent).equalsIgnoreCase("0")) {
            this.useGps = false;
          }
          if (!(AdConfig.refreshLocked)) {
            try {
              AdConfig.refreshInterval = Integer.valueOf(this.refreshTime.toString()).intValue();
            }
            catch (NumberFormatException exp)
            {
              AdConfig.refreshInterval = AdConfig.defaultRefresh;
            }
          }
          AdLog2.log(new StringBuilder("\u5237\u65b0\u65f6\u95f4\u4e3a-->").append(AdConfig.refreshInterval).toString());

          // Text ads post the text itself as message 1.
          if (AdFormat.EAdTXT == this.adType) {
            sendMessage(1, this.text.toString());

          } else if ((AdFormat.EAdJPG == this.adType) || (AdFormat.EAdPNG == this.adType) || (AdFormat.EAdGIF == this.adType))
          {
            // Loading the list also prunes unreferenced cache files before the image is looked up.
            loadLocalImageList();
            AdLog2.log("\u5f00\u59cb  \u5f97\u5230\u7d20\u6750onGetImgMaterial");
            logger.write("++ onGetImgMaterial");
            setRequestState(AdState.EIdle);
            try {
              str = this.imageUrl.toString();

              String imagePath = null;

              if ((AdFormat.EAdNONE != this.adType) && (AdFormat.EAdTXT != this.adType)) {
                // A URL already in the cache is served from disk. Otherwise it is downloaded,
                // which returns the remote URL itself on failure.
                if (this.localImagePaths.containsKey(str)) {
                  imagePath = (String)this.localImagePaths.get(str);
                  logger.write("++ load local banner img");

                } else {
                  imagePath = downloadImage(str);
                  logger.write("++ load remote banner img");

                }

              }

              if (AdFormat.EAdJPG == this.adType) {
                if ((imagePath != null) && (imagePath.length() > 0))
                  sendMessage(1, imagePath);
                else {
                  sendMessage(2, "JPG AdMaterial is null");
                }
              } else if (AdFormat.EAdPNG == this.adType) {
                if ((imagePath != null) && (imagePath.length() > 0))
                  sendMessage(1, imagePath);
                else
                  sendMessage(2, "PNG AdMaterial is null");
              }
              else if (AdFormat.EAdGIF == this.adType) {
                if ((imagePath != null) && (imagePath.length() > 0))
                  sendMessage(1, imagePath);
                else
                  sendMessage(2, "gif AdMaterial is null");
              }
            }
            catch (Exception e) {
              AdLog2.log("\u5f02\u5e38  onGetImgMaterial------------------>");
              str = AdUtils.concat(new Object[] { "Failed to get ad material, err = ", e.toString() });
              // Error text containing Null gets a 1 appended, so a message ending in
              // java.lang.NullPointerException ends in NullPointerException1.
              if (str.contains("Null")) {
                str = new StringBuilder(String.valueOf(str)).append(1).toString();
              }
              sendMessage(2, str);
              logger.write(str);
              Log.e("IxriLixError", str);
            }
            finally {
              AdLog2.log("\u7ed3\u675f  \u5f97\u5230\u7d20\u6750onGetImgMaterial");
              logger.write(AdUtils.concat(new Object[] { "-- onGetImgMaterial, AdModel = ", this.adType }));
            }
          }
          else if ((AdFormat.EAdHTML5 == this.adType) || (AdFormat.EAdIHTML5 == this.adType)) {
            str = this.imageUrl.toString();
            if ((str == null) || (str.equals("")))
            {
              AdLog2.log("webView url is null");
              sendMessage(2, "url is null");
            } else {
              try {
                // Bundled asset pages are accepted without parsing. Other URLs must parse and have
                // a non-empty host, or message 2 is posted.
                if (str.startsWith("file:///android_asset")) {
                  sendMessage(1, str);
                } else {
                  String urlInfo = new URL(str).getHost();

                  if ((urlInfo == null) || (urlInfo.length() <= 0)) {
                    AdLog2.log("webView url is error");
                    sendMessage(2, "url is wrong");
                  } else {
                    sendMessage(1, str);
                  }
                }
              }
              catch (Exception e) {
                AdLog2.log("webView url is error");

                sendMessage(2, "url is wrong");
              }
            }
          } else {
            // Any other format goes to the catch below, which posts message 2.
            throw new Exception("No ads meet the needs of targeting condition");
          }

          // The tracking lists are filled only when no exception occurred above; a thrown error
          // skips them.
          AdUtils.fillTrackList(this.clickTrackUrl.toString(), this.videoQueue);

          AdUtils.fillTrackList(this.impressionTrackUrl.toString(), this.bannerQueue);

          AdUtils.fillTrackList(this.buttonClickUrl.toString(), this.fullScreenQueue);
        } catch (Exception e) {
          // Each failure reaches the handler with the same targeting text, and the real error goes
          // only to the logs.
          String str = AdUtils.concat(new Object[] { "Exceptions in onReceiveAd, err = No ads meet the needs of targeting condition" });
          sendMessage(2, str);
          this.logger.write(new StringBuilder(String.valueOf(str)).append("=").append(e.toString()).toString());
          Log.e("IxriLixError", str);

          AdLog2.log(new StringBuilder("onReceiveAd error =").append(e.toString()).toString());

          resetBuffers();
        } finally {
          // The fetched stream is closed whatever happened.
          AdCache.closeStream(input);
          logger.write("-- onReceiveAd");
          AdLog2.log("\u7ed3\u675f banner onReceiveAd");
        }
        break;
      case ERefreshAd:
        logger.write("++ onRefreshAd");

        AdLog2.log("\u5f00\u59cb\u51c6\u5907\u5237\u65b0banner");
        // 30 s is used only when reading the interval fails with an error
        int delay = 30;
        try
        {
          delay = AdConfig.refreshInterval;
        }
        catch (Exception e)
        {
          delay = AdConfig.defaultRefresh;
        }
        finally {
          try {
            // The interval is in seconds, so 30 means a sleep of 30000 ms.
            Thread.sleep(delay * 1000);
          }
          catch (Exception e)
          {
          }
          finally {
            // Placed in finally so the next receive is armed even after an interrupted sleep.
            setRequestState(AdState.EReceiveAd);
            logger.write(AdUtils.concat(new Object[] { "-- onRefreshAd, delay = ", Integer.valueOf(delay) }));
            AdLog2.log("\u7ed3\u675f\u51c6\u5907\u5237\u65b0banner");
          }
        }
        break;
      default:
        break;
      }
      try
      {
        // Short pause between passes so idle states do not spin the CPU.
        Thread.sleep(50L);
      }
      catch (InterruptedException ignored)
      {
      }
    }
  }

  public static void setInstance(BannerAd bannerAd) {
    instance = bannerAd;
  }

  /**
   * Sets the detached gate; only release clears it.
   */
  public void markDetached() {
    this.detached = true;
  }

  /**
   * Clears the detached gate and the shared instance, whichever object the instance held.
   */
  public void release() {
    this.detached = false;
    setInstance(null);
  }


}
