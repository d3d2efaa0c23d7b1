/*
 * Runs one video ad at a time. The loop in onRequestThread fetches and parses an ad, creates a
 * VideoCache, may start a VideoDownloader and fills four track lists, then idles until playback
 * events move it on. onDisplayAd, handleMessage code 9 and onClosedVideo each send a report track
 * and then drain one list, and onVideoClick opens the click URL and drains another. The end and
 * close drains post code 3, so the loop sleeps refreshIntervalSeconds and fetches again.
 * localVideos is shared by the loop, handleMessage code 6 and the file cleanup, and it is reloaded
 * from disk before each lookup.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ixrilix.android.ads.AdCache;
import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConfig2;
import com.ixrilix.android.ads.AdLog2;
import com.ixrilix.android.ads.AdModel;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.TaskRunner;
import com.ixrilix.android.ads.TrackSender;
import com.ixrilix.android.ads.VideoListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

/**
 * Requests video ads in a loop on the request thread. It keeps a map of downloaded video files,
 * saved to "ixrilixVideos.fc", and sends report and third-party track URLs when the video starts,
 * ends, is clicked or is closed. Message codes used here: 3 refresh, 6 store a downloaded file, 7
 * play, 8 play failed, 9 play ended, 16 no ad, 20 ad received.
 */
public final class VideoAdController extends AdRequester {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static VideoAdController instance = null;
    private VideoListener videoListener;
    /**
     * Holds the ad being shown; the EReceiveAd case fetches again only when this is null, finished
     * or has an empty video URL.
     */
    private VideoCache videoCache;
    /**
     * This list and the two below hold third-party URLs split from the parsed response; each drain
     * method sends from the last element back to the first.
     */
    private LinkedList videoStartedTracks = new LinkedList();
    private LinkedList videoEndedTracks = new LinkedList();
    private LinkedList videoCloseTracks = new LinkedList();
    /**
     * Maps a video URL to the absolute path of its downloaded file. deleteUnusedVideoFiles removes
     * any file in the video directory whose absolute path is not one of these values.
     */
    private HashMap localVideos = new HashMap();
    /** 保存需要回调的容器*/
    private HashMap pendingCallbacks = new HashMap();
    /** 请求广告的时间间隔*/
    private int refreshIntervalSeconds;
    /** 正在刷新中*/
    private boolean refreshing;
    /**
     * Read by PlayCallback; dispatchCallback schedules work only when this is non-null.
     */
    AdModel adListener;
    
    /**
     * Passes null to the AdRequester constructor; callers reach the shared object through
     * getInstance.
     */
    protected VideoAdController() {
    	super(null);
    }
    
    public static VideoAdController getInstance() {
        if (VideoAdController.instance == null)
            VideoAdController.instance = new VideoAdController();
        return VideoAdController.instance;
    }
    
    //初始化本地视频信息的Map
    private void loadLocalVideoList() {
        // Each record in the file is url|||path, split at the first "|||". For example,
        // "a|||/v/1video.tmp" gives the key "a" and the path "/v/1video.tmp". An entry is kept
        // only if its file still exists and AdUtils.isObsoleteFile does not flag its name.
        logger.debug("loadLocalVideoList");

        InputStreamReader inputReader = null;
        FileInputStream stream = null;
        
        try {
            String videoData;            
            // File.length() is 0 when the file is missing; openFileInput then throws, and the
            // catch below logs it before localVideos is cleared, so the previous entries stay.
            File f = this.context.getFileStreamPath("ixrilixVideos.fc");
            char[] buffer = new char[(int) f.length()];
            
            stream = this.context.openFileInput("ixrilixVideos.fc");
            
            inputReader = new InputStreamReader(stream);
            inputReader.read(buffer);
            
            videoData = new String(buffer);
            // Reached only after a successful open and read, so a failed open never empties the
            // map.
            localVideos.clear();
            for (String line: videoData.split("\n")) {
                // A line without "|||" gives pos -1, and substring(0, -1) throws. The catch then
                // ends the loop, so entries after that line are not loaded. An empty file splits
                // to one empty line and ends the same way, after the clear.
                int pos = line.indexOf("|||");
                String url = line.substring(0, pos);
                String path = line.substring(pos + 3);
                
                File file = new File(path);
                if (file.exists() && !AdUtils.isObsoleteFile(file.getName())) {
                	localVideos.put(url, path);
                }
            }
        } catch (Exception err) {
            logger.debug(AdUtils.concat("Exceptions in loadLocalVideoList 1, err = ", err.toString()));
        } finally {
            try {
                if (inputReader != null)
                    inputReader.close();
                
                if (stream != null)
                    stream.close();
                
                // Runs in finally, so the cleanup also happens after a parse failure. It compares
                // files against whatever the map holds at that point.
                deleteUnusedVideoFiles();
            } catch (IOException err) {
                logger.debug(AdUtils.concat("Exceptions in loadLocalVideoList 2, err = ", err.toString()));
            }
        }
    }
    
    /**
     * Rewrites the whole file with one url|||path line per map entry, in HashMap iteration order.
     * A failure is only logged, and the file may be left partly written.
     */
    private void saveLocalVideoList() {
        logger.debug("saveLocalVideoList");

        OutputStreamWriter result = null;
        FileOutputStream results = null;
        
        try {
            // MODE_PRIVATE replaces any previous content instead of appending to it.
            results = this.context.openFileOutput("ixrilixVideos.fc", Context.MODE_PRIVATE);
            result = new OutputStreamWriter(results);
            
            for (String key: (Set<String>) localVideos.keySet()) {
                result.write(key);
                result.write("|||");
                result.write((String) localVideos.get(key));
                result.write("\n");
            }
            
            result.flush();
        } catch (Exception err) {
            logger.debug(AdUtils.concat("Exceptions in saveLocalVideoList, err = ", err.toString()));
        } finally {
            try {
                if (result != null)
                    result.close();
                
                if (results != null)
                    results.close();
            } catch (IOException err) {}
        }
    }
    
    /**
     * Each call sends the last URL and then calls itself in finally, so the recursion depth is the
     * list size plus one. For example, three URLs give three sends and a fourth call that finds
     * the list empty.
     */
    private void sendNextVideoStartedTrack() {
        // Puts the request loop in the idle state on every call, so while the video plays the loop
        // only sleeps 50 ms per pass and does not fetch.
        setRequestState(AdState.EIdle);
        
        int size = videoStartedTracks.size();
        logger.debug(AdUtils.concat("++ onSendVideoStartedThdImpTrack, Size of list is ", Integer.valueOf(size)));
        if (size > 0) {
        	try {
                String urlTrack = (String) videoStartedTracks.get(size - 1);
                // The ".time_span." placeholder becomes the current epoch milliseconds. For
                // example, "ts=.time_span." is sent as "ts=" followed by
                // System.currentTimeMillis() digits.
                urlTrack = urlTrack.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
                
                // removeLast runs before the send, so a send that throws still shrinks the list
                // and the recursion reaches the empty case.
                videoStartedTracks.removeLast();
                
                TrackSender.sendThirdPartyTrack(this.context, this.adCache, this.spaceParam.toString(), urlTrack);
                logger.debug(AdUtils.concat("send VideoStartedThdImpTrack to ", urlTrack));
            } catch (Exception err) {
                String s = AdUtils.concat("Failed to onSendVideoStartedThdImpTrack, err = ", err.toString());
                logger.debug(s);
                Log.e("IxriLixError", s);
            } finally {
                sendNextVideoStartedTrack();
            }
        }

        logger.debug("-- onSendVideoStartedThdImpTrack");
    }

    /**
     * Drains videoEndedTracks the same way as the start list. Only the innermost call, which sees
     * size 0, posts code 3 and clears videoCache, so each drain produces exactly one refresh.
     */
    private void sendNextVideoEndedTrack() {
        setRequestState(AdState.EIdle);
        
        int size = this.videoEndedTracks.size();

        logger.debug(AdUtils.concat("++ onSendVideoEndedThdImpTrack, Size of list is ", Integer.valueOf(size)));
        if (size > 0) {
        	try {
                String urlTrack = (String) this.videoEndedTracks.get(size - 1);
                urlTrack = urlTrack.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
                
                videoEndedTracks.removeLast();
                
                TrackSender.sendThirdPartyTrack(this.context, this.adCache, this.spaceParam.toString(), urlTrack);
                logger.debug(AdUtils.concat("send VideoEndedThdImpTrack to ", urlTrack));
            } catch (Exception err) {
                String s = AdUtils.concat("Failed to onSendVideoEndedThdImpTrack, err = ", err.toString());
                logger.debug(s);
                Log.e("IxriLixError", s);
            } finally {
                sendNextVideoEndedTrack();
            }
        } else
            this.sendMessage(3, "RefreshAd");
        
        // The outer calls always have size > 0, so the clear happens once, after every URL has
        // been sent.
        if (size == 0)
            videoCache.clear();

        logger.debug("-- onSendVideoEndedThdImpTrack");
    }

    /**
     * Drains the inherited bannerQueue, which onRequestThread filled from clickTrackUrl. Unlike
     * the end and close drains, this neither changes the request state nor posts a refresh; an
     * empty queue sends nothing.
     */
    private void sendNextVideoThdClkTrack() {
        int size = this.bannerQueue.size();
        
        logger.debug(AdUtils.concat("++ onSendVideoThdClkTrack, Size of list is ", Integer.valueOf(size)));
        if (size > 0) {
        	try {
                String urlTrack = (String) this.bannerQueue.get(size - 1);
                urlTrack = urlTrack.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
                
                bannerQueue.removeLast();
                
                TrackSender.sendThirdPartyTrack(this.context, this.adCache, this.spaceParam.toString(), urlTrack);
                logger.debug(AdUtils.concat("send VideoThdClkTrack to ", urlTrack));
            } catch (Exception err) {
                String s = AdUtils.concat("Failed to onSendVideoThdClkTrack, err = ", err.toString());
                logger.debug(s);
                Log.e("IxriLixError", s);
            } finally {
                sendNextVideoThdClkTrack();

                logger.debug("-- onSendVideoThdClkTrack");
            }
        }
    }
    
    /**
     * Drains videoCloseTracks without touching the request state. As with the end list, only the
     * innermost call posts code 3 and clears videoCache.
     */
    private void sendNextVideoCloseTrack() {
        int size = this.videoCloseTracks.size();
        
        logger.debug(AdUtils.concat("++ onSendVideoCloseThdClkTrack, Size of list is ", Integer.valueOf(size)));
        if (size > 0) {
        	try {
                String urlTrack = (String) this.videoCloseTracks.get(size - 1);
                urlTrack = urlTrack.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
                
                videoCloseTracks.removeLast();
                
                TrackSender.sendThirdPartyTrack(this.context, this.adCache, this.spaceParam.toString(), urlTrack);
                logger.debug(AdUtils.concat("send VideoCloseThdClkTrack to ", urlTrack));
            } catch (Exception err) {
                String s = AdUtils.concat("Failed to SendVideoCloseThdClkTrack, err = ", err.toString());
                logger.debug(s);
                Log.e("IxriLixError", s);
            } finally {
                sendNextVideoCloseTrack();

                logger.debug("-- onSendVideoCloseThdClkTrack");
            }
        } else
            this.sendMessage(3, "RefreshAd");

        if (size == 0)
            videoCache.clear();
    }

    /**
     * Cleanup pass called from the finally of loadLocalVideoList. It compares absolute paths,
     * which is the form VideoDownloader reports through code 6.
     */
    private void deleteUnusedVideoFiles() {
        File dir = new File(AdConfig2.VIDEO_DIR);
        if (dir.exists()) {
            File[] files = dir.listFiles();

            for (File f : files) {
                // The comparison searches map values, so a file is kept only when its exact
                // absolute path is stored for some URL.
                if (!localVideos.containsValue(f.getAbsolutePath()))
                    f.delete();
            }
        }
    }

    /**
     * Removes the state stored under callbackId, or leaves param null if there is none. The entry
     * is removed even when adListener is null and nothing is scheduled.
     */
    public final void dispatchCallback(Context context, String callbackId) {
        Object param = null;

        if (pendingCallbacks.containsKey(callbackId)) {
            param = pendingCallbacks.get(callbackId);
            pendingCallbacks.remove(callbackId);
        }

        // TaskRunner.execute gets a PollTask and a PlayCallback that carries the context and the
        // removed state.
        if (this.adListener != null) {
            TaskRunner.execute(new PollTask(this),
            		new PlayCallback(this, context, param));
        }
    }

    /**
     * Polls the state every 50 ms until stopped or msg.cancelled. EReceiveAd fetches only when
     * there is no video pending: cache null, finished, or with an empty URL.
     */
    @Override
    public final void onRequestThread(AdMessage msg) {
        while (!stopped && !msg.cancelled) {
            // EReceiveAd fetches, ERefreshAd waits and then switches back to EReceiveAd, and any
            // other state, such as EIdle, falls to default and only waits the 50 ms below.
            switch (state) {
                case EReceiveAd:
                    // While a video is pending nothing happens here, and the state stays
                    // EReceiveAd so the check repeats every 50 ms.
                    if (videoCache == null || videoCache.isFinished() || videoCache.getVideoUrl().length() <= 0) {
                        logger.debug("++ onReceiveAd");
                        
                        String adUrl = null;
                        // Going idle before the request stops the loop from fetching again. What
                        // happens next comes from code 16 or 3 or from the ERefreshAd set below.
                        setRequestState(AdState.EIdle);
                        
                        InputStream response = null;
                        try {
                            if (AdConfig.useAltServer()) {
                                adUrl = buildAdUrlAlt();
                                
                                // When buildAdUrlAlt returns null, no request is made and
                                // parseAdResponse receives a null response.
                                if (adUrl != null) {
                                    logger.debug(AdUtils.concat("AdserverUrl:", adUrl));                                
                                    response = this.adCache.request(AdConfig2.ALT_SERVER_URL, adUrl, spaceParam.toString());
                                }
                            } else {
                                adUrl = buildAdUrl();
                                logger.debug(AdUtils.concat("AdserverUrl:", adUrl));
                                response = this.adCache.request("http://adserver.example/a.htm", adUrl, spaceParam.toString());
                            }
                            
                            // Kept for onVideoClick, which opens the click URL with these cookies.
                            cookies = adCache.getCookies();
                            
                            parseAdResponse(response); 
                            
                            // videoUrl is filled by parseAdResponse; an empty value means the
                            // response held no video.
                            if(videoUrl.length() > 0){
	                        	videoCache = new VideoCache(this);
	                        	videoCache.setVideoUrl(videoUrl);
	                            
	                            // Reloading from disk first means a file saved through code 6 for
	                            // an earlier ad counts as already downloaded.
	                            loadLocalVideoList();
	                            // A download starts only when the URL has no local entry and
	                            // AdUtils.isVideoCacheEnabled allows it. The thread reports back
	                            // through code 6.
	                            if (!localVideos.containsKey(this.videoUrl.toString())) {
	                            	boolean needLocal = AdUtils.isVideoCacheEnabled(this.context);
	                            	
	                                if (needLocal) {
	                                    //启动一个下载线程
	                                    (new VideoDownloader(this, videoCache.getVideoUrl().toString())).start();
	                                }
	                            }
	                           
	                            sendMessage(20, "ReceivedVideo");
	                            
	                            // Each response field is split into one of the four lists that the
	                            // click, start, end and close drains empty later.
	                            AdUtils.splitUrls(this.clickTrackUrl.toString(), bannerQueue);
	                            AdUtils.splitUrls(this.startTrackUrls.toString(), videoStartedTracks);
	                            AdUtils.splitUrls(this.endTrackUrls.toString(), videoEndedTracks);
	                            AdUtils.splitUrls(this.closeTrackUrls.toString(), videoCloseTracks);
	                            
	                            // A 1-second wait for the next ERefreshAd after this video ends or
	                            // closes; code 16 sets 30 instead.
	                            refreshIntervalSeconds = 1;
                            } else{
                                // Code 16 also sets refreshIntervalSeconds to 30 and ERefreshAd,
                                // so the next fetch waits 30 s.
                                this.sendMessage(16, "");
                                setRequestState(AdState.ERefreshAd);
                            }
                            
                        } catch (Exception tmpErr) {
                            // The listener gets a fixed no-ads text through code 16, and the real
                            // exception is only logged. The 30-second retry then comes from the
                            // code 16 handler, because the state stays idle here.
                            String err = AdUtils.concat(new Object[] { "Exceptions in onReceiveAd, err = No ads meet the needs of targeting condition" });
                            this.sendMessage(16, err);

                            logger.debug(err + "=" + tmpErr.toString());
                            AdLog2.log("onReceiveAd error =" + tmpErr.toString());
                            Log.e("IxriLixError", err);
                        } finally {
                            // Runs on every path, including a null response.
                            AdCache.closeStream(response);
                            logger.debug("-- onReceiveAd");
                        }
                    }
                    break;
                    
                case ERefreshAd:
                    // startRequest is called only while refreshing is false.
                    if (!refreshing)
                        this.startRequest();

                    logger.debug("++ onRefreshAd");
                    
                    try {
                        // Seconds are converted to milliseconds: 1 gives 1000 ms after a shown ad,
                        // and 30 gives 30000 ms after no ad.
                        Thread.sleep(refreshIntervalSeconds * 1000);
                    } catch (InterruptedException e) {
                    } finally{
                        // In finally, so an interrupted sleep still moves the loop back to
                        // fetching.
                        setRequestState(AdState.EReceiveAd);
                    }

                    logger.debug("-- onRefreshAd");
                    break;
                default:
                    break;
            }
            
            try {
                // Paces every pass, idle ones included, so the state is checked about 20 times a
                // second.
                Thread.sleep(50L);
            } catch (InterruptedException e) {}
        }
    }
    
    /**
     * Posts code 7, sends report code 207 with a yyyyMMddHHmmss time, then drains the start
     * tracks, which also puts the loop in the idle state.
     */
    public final void onDisplayAd() {
        logger.debug(AdUtils.concat("++ onDisplayAd, mAdModel = ", adType));
        
        this.sendMessage(7, "PlayVideo");
        
        logger.debug("++ onSendVideoStartedImpTrack");
        
        try {
            TrackSender.sendTrack(this.context,
                    this.adCache,
                    this.spaceParam.toString(),
                    this.reportUrl.toString(),
                    "207", new StringBuilder(String.valueOf(getMaParams())).append("&tm=").append(AdUtils.currentTime("yyyyMMddHHmmss")).toString());
            // Built only for the log line; it includes ",0,0,0", which the sendTrack arguments
            // above do not pass.
            String urlTrack = AdUtils.concat(this.reportUrl.toString(), "207", ",0,0,0", getMaParams(), "&tm=", AdUtils.currentTime("yyyyMMddHHmmss"));
            logger.debug(AdUtils.concat("send VideoStartedImpTrack to ", urlTrack));
        }
        catch (Exception err) {
        	String s = AdUtils.concat("Exceptions in onSendVideoStartedImpTrack, err = ", err.toString());
        	logger.debug(s);
        	Log.e("IxriLixError", s);
        	
        }finally{
            // In finally, so third-party start tracks are sent even when the report track fails.
            sendNextVideoStartedTrack();
            
            logger.debug("-- onSendVideoStartedImpTrack");
        }

        logger.debug("-- onDisplayAd");
    }

    /**
     * Code 8 in handleMessage clears videoCache and refreshes without sending any end tracks.
     */
    public final void onFailedToPlayVideo() {
        this.sendMessage(8, "FailedToPlayVideo");
    }
    
    /**
     * Code 9 in handleMessage sends report 208 and drains the end tracks.
     */
    public final void onVideoPlayEnded() {
        this.sendMessage(9, "VideoPlayEnded");
    }

    @Override
    protected final String getFcParam() {
        // This file is separate from "ixrilixVideos.fc", which holds the local video list.
        return readFcFile("ixrilixVideoFC.fc");
    }
    
    @Override
    protected final void resetSpaceParam() {
    	// Clearing first keeps the space ID the only content, and every request and track sends it
    	// through spaceParam.toString().
    	spaceParam.setLength(0);
    	spaceParam.append(AdConfig.getVideoPreAdSpaceId());
    }
    
    @Override
    protected final void resetBuffers() {
        // The superclass reset runs first. Then only the start and end lists are cleared, so their
        // URLs from an earlier ad are not sent again.
        super.resetBuffers();
        
        videoStartedTracks.clear();
        videoEndedTracks.clear();
    }
    
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                if(videoListener != null){
                    try {
                    	VideoListener listener = videoListener;
                    } catch (Exception e) {
                        logger.debug(e.toString());
                    }
                }
                break;
            case 3:
                // The loop then waits refreshIntervalSeconds before fetching.
                setRequestState(AdState.ERefreshAd);
                
                break;
            // msg.obj is VideoDownloader's {url, absolute path} pair.
            case 6:
                String pairs[] = (String[]) msg.obj;
                
                // The first path stored for a URL is kept, and the file is rewritten only when a
                // new URL is added.
                if (!localVideos.containsKey(pairs[0])) {
                    localVideos.put(pairs[0], pairs[1]);
                    
                    saveLocalVideoList();
                }
                
                break;
            case 16:
                if (this.videoListener != null) {
                    try {
                    	VideoListener listener = videoListener;
                    } catch (Exception e) {
                        logger.debug(e.toString());
                    }
                }

                // Overrides the 1 set after a successful fetch, so after no ad the next request
                // comes about 30 s later.
                this.refreshIntervalSeconds = 30;
                this.setRequestState(AdState.ERefreshAd);
                break;
            case 7:
                if (videoListener != null) {
                    try {
                    	VideoListener listener = videoListener;
                    } catch (Exception e) {
                        logger.debug(e.toString());
                    }
                }
                break;
            case 9:
                logger.debug("++ onSendVideoEndedImpTrack");
                try {
                    TrackSender.sendTrack(this.context,
                            this.adCache,
                            this.spaceParam.toString(),
                            this.reportUrl.toString(),
                            "208", new StringBuilder(String.valueOf(getMaParams())).append("&tm=").append(AdUtils.currentTime("yyyyMMddHHmmss")).toString());
                    String urlTrack = AdUtils.concat(this.reportUrl.toString(), "208", ",0,0,0", getMaParams(), "&tm=", AdUtils.currentTime("yyyyMMddHHmmss"));
                    logger.debug(AdUtils.concat("send VideoEndedImpTrack to ", urlTrack));
                } catch (Exception err) {
	                String s = AdUtils.concat("Exceptions in onSendVideoEndedImpTrack, err = ", err.toString());
	                logger.debug(s);
	                Log.e("IxriLixError", s);
                } finally {
                    // In finally, so the end drain runs even when the 208 report fails. Its
                    // innermost call posts code 3; after a shown ad the next fetch then follows
                    // about 1 s later.
                    sendNextVideoEndedTrack();
                    
                    logger.debug("-- onSendVideoEndedImpTrack");
                }
                break;
            case 8:
                if (videoListener != null){
                    try {
                    	VideoListener listener = videoListener;
                    } catch (Exception e) {
                        logger.debug(e.toString());
                    }
                }
                
                // Clears the loading flag and the cached ad before refreshing, so the next
                // EReceiveAd pass sees the ad as done.
                this.isLoading = false;
                
                this.videoCache.clear();
                this.setRequestState(AdState.ERefreshAd);
                break;
            default:
                break;
        }
        
        // Drops any still-queued messages with the same code, so repeated identical posts are
        // handled once.
        if (msg != null)
            handler.removeMessages(msg.what);
        
        // Every code, handled or not, reports the message as consumed.
        return true;
    }

    /**
     * Opens clickUrl with the cookies from the last ad response, then drains the click tracks.
     * A second click sends no third-party tracks until the next ad fills the list again.
     */
    public final void onVideoClick() {
        logger.debug("++ onVideoClick");
        
        logger.debug(AdUtils.concat("++ open ", this.clickUrl, " with browser"));
        // Uses the cookies saved from the last ad response.
        openBrowser(this.clickUrl.toString(), cookies);
        logger.debug("-- open browser");
        
        // bannerQueue is emptied by this call.
        sendNextVideoThdClkTrack();
        
        if (videoListener != null) {
            VideoListener listener = videoListener;
        }

        logger.debug("-- onVideoClick");
    }
    
    public final void onClosedVideo() {
        logger.debug("++ onClosedVideo");

        logger.debug("++ onSendVideoCloseClkTrack");
        try {
            // Report code 209 is sent without the "&tm=" time that codes 207 and 208 carry.
            TrackSender.sendTrack(this.context,
                    this.adCache,
                    this.spaceParam.toString(),
                    this.reportUrl.toString(),
                    "209", getMaParams());
            // Built only for logging, with ",0,0,0" added.
            String urlTrack = AdUtils.concat(this.reportUrl.toString(), "209", ",0,0,0", getMaParams());
            logger.debug(AdUtils.concat("send VideoCloseClkTrack to ", urlTrack));
        }
        catch(Exception err) {
            String s = AdUtils.concat("Exceptions in onSendVideoCloseClkTrack, err = ", err.toString());
            logger.debug(s);
            Log.e("IxriLixError", s);
        }finally{
            // In finally, so close tracks are sent and the refresh posted even when the 209 report
            // fails.
            sendNextVideoCloseTrack();
            
            logger.debug("-- onSendVideoCloseClkTrack");
        }

        logger.debug("-- onClosedVideo");
    }
    
}
