/*
 * Builds ad requests, turns the server's gzipped JSON ad reply into reusable per-ad string
 * buffers, and carries out ad actions such as opening a browser, preparing an SMS or opening the
 * dialer. startRequest launches an AdMessage worker and, when needed, the location workers that
 * all requesters share. stopRequest flags that worker cancelled, closes the logger and runs the
 * onCleanup hook. buildAdUrl makes the request query from the device id, space id, location, ad
 * size and getMaParams. parseAdResponse clears everything through resetBuffers, refills it and
 * then sets adType, while static helpers post to an LBS endpoint and store the refresh interval,
 * location mode and coordinates in AdConfig2 fields that later requests read.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixrilix.android.ads.AdCache;
import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConfig2;
import com.ixrilix.android.ads.AdFormat;
import com.ixrilix.android.ads.AdInfo;
import com.ixrilix.android.ads.AdLog2;
import com.ixrilix.android.ads.AdLogger;
import com.ixrilix.android.ads.AdSdk;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.Gender;
import com.ixrilix.android.ads.LbsData;
import com.ixrilix.android.ads.LocationTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base that is also its own Handler callback: handler is built with this object, so each
 * message queued by sendMessage is handled by this instance on the Looper of the thread that ran
 * the constructor.
 */
public abstract class AdRequester implements Handler.Callback
{
    protected Context context;
    /**
     * Worker created by startRequest; stopRequest flags it cancelled and drops the reference while
     * it is still alive.
     */
    protected AdMessage requestThread;
    /**
     * startRequest resets this to EReceiveAd when a request is already running.
     */
    protected AdState state;
    /**
     * Set only at the end of parseAdResponse from the resolved type string; stays EAdNONE until a
     * reply with a known type arrives.
     */
    protected AdFormat adType;

    protected AdLogger logger;
    protected Handler handler;
    protected StringBuffer version;
    /**
     * Holds the reply's type, except for img, fs and html5 replies, where it holds the imgt value
     * instead; its final text decides adType.
     */
    protected StringBuffer typeStr;
    protected StringBuffer imgWidth;
    protected StringBuffer imgHeight;
    protected StringBuffer clickUrl;
    /**
     * Parsed from rbu; also forms the start of the download-tracking string handed to the browser
     * activity.
     */
    protected StringBuffer reportUrl;
    protected StringBuffer impressionTrackUrl;
    protected StringBuffer clickTrackUrl;
    protected StringBuffer fcValue;
    protected StringBuffer refreshTime;
    protected StringBuffer spaceId;
    protected StringBuffer spaceCode;
    protected StringBuffer spaceType;
    protected StringBuffer imageUrl;
    protected StringBuffer text;
    protected StringBuffer buttonType;
    protected StringBuffer buttonX;
    protected StringBuffer buttonY;
    protected StringBuffer buttonWidth;
    protected StringBuffer buttonHeight;
    protected StringBuffer buttonClickUrl;
    protected StringBuffer downloadUrl;
    protected StringBuffer smsNumber;
    protected StringBuffer smsContent;
    protected StringBuffer callNumber;
    protected StringBuffer fullScreenUrl;
    protected StringBuffer fullScreenClickUrl;
    protected StringBuffer fullScreenImpUrl;
    protected StringBuffer fullScreenClickTrack;
    protected StringBuffer videoUrl;
    protected StringBuffer startTrackUrls;
    protected StringBuffer endTrackUrls;
    protected StringBuffer closeTrackUrls;
    protected StringBuffer trackingParam;
    protected StringBuffer packageName;
    /**
     * started keeps startRequest from launching a second worker; stopRequest clears it so the next
     * start runs in full.
     */
    protected boolean started;
    protected boolean stopped;
    /**
     * Passed to the banner browser as istransparent; resetBuffers sets it back to true for every
     * new ad.
     */
    protected boolean transparent;
    
    /**
     * Filled by initDeviceId and sent URL-encoded as muid, with userTypeFlag sent as ut.
     */
    protected StringBuffer deviceId;
    protected StringBuffer deviceModel = new StringBuffer();
    protected StringBuffer userTypeFlag;
    protected StringBuffer userAge;
    protected StringBuffer userRegion;
    /**
     * Rebuilt by resetSpaceParam before every URL build and placed, unencoded, as the first item
     * of the sp list.
     */
    protected StringBuffer spaceParam;
    protected String cookies;
    protected final String timeSpanPrefix = ".time_span.";
    
    /**
     * Both flags are cleared by startRequest and by stopRequest.
     */
    protected boolean isLoading;
    protected boolean isReady;
    
    /**
     * All three queues are emptied whenever resetBuffers runs, which includes every successfully
     * parsed reply.
     */
    protected LinkedList bannerQueue;
    protected LinkedList videoQueue;
    protected LinkedList fullScreenQueue;
    /**
     * Created in the constructor and handed to the LocationTask that startRequest starts.
     */
    protected AdCache adCache;
    
    /**
     * Set by requestLbsConfig when the server sends gps equal to 0; read by reportLocation to pick
     * which thread to start.
     */
    protected boolean useGps = false;

    /**
     * Joins eight fields with commas, each one URL-encoded, and then URL-encodes the whole list
     * again, so the commas reach the server as %2C and the percent signs from the first pass as
     * %25. Gender is sent as 2 for EFemale and as 1 for any other value. Any exception is logged,
     * and the method then returns an empty string, so callers can append the result without
     * checking it.
     */
    protected final String getMaParams()
    {
        // Starting from an empty string means a failure adds nothing to the URLs that append this
        // result.
        String s = "";
        try
        {
            String osVersion = AdUtils.concat("Android ", Build.VERSION.RELEASE);
            s = AdUtils.concat("&ma=", URLEncoder.encode(String.format("%s,%s,%s,%s,%s,%s,%s,%s", new Object[]
                    {
                            URLEncoder.encode("2.6.5", "utf-8"),
                            URLEncoder.encode(osVersion, "utf-8"),
                            URLEncoder.encode(userRegion.toString(), "utf-8"),
                            URLEncoder.encode(userAge.toString(), "utf-8"),
                            URLEncoder.encode(AdConfig.getUserBirthday(), "utf-8"),
                            AdConfig.getUserGender() == Gender.EFemale ? "2" : "1",
                            URLEncoder.encode(AdConfig.getUserPostalCode(), "utf-8"),
                            URLEncoder.encode(AdConfig.getUserPhoneNumber(), "utf-8")
                    }), "utf-8"));
        }
        catch (Exception exception) 
        {
            String msg = AdUtils.concat("Failed to getMaParams, err = ", exception.toString());
            logger.info(msg);
            Log.e("AdSdkError", msg);
        }
        return s;
    }
    
    /**
     * Every buffer and queue starts out empty, so later append and setLength calls never meet
     * null. Handler(this) binds to the calling thread's Looper, so the constructor must run on a
     * thread that has one, such as the main thread. It also writes the mobile network code into a
     * static AdConfig field shared by all requesters, and passes the same context to AdSdk.init.
     */
    public AdRequester(Context c)
    {
        state = AdState.EReceiveAd;
        adType = AdFormat.EAdNONE;
        version = new StringBuffer();
        typeStr = new StringBuffer();
        imgWidth = new StringBuffer();
        imgHeight = new StringBuffer();
        clickUrl = new StringBuffer();
        reportUrl = new StringBuffer();
        impressionTrackUrl = new StringBuffer();
        clickTrackUrl = new StringBuffer();
        fcValue = new StringBuffer();
        refreshTime = new StringBuffer();
        spaceId = new StringBuffer();
        spaceCode = new StringBuffer();
        spaceType = new StringBuffer();
        imageUrl = new StringBuffer();
        text = new StringBuffer();
        buttonType = new StringBuffer();
        buttonX = new StringBuffer();
        buttonY = new StringBuffer();
        buttonWidth = new StringBuffer();
        buttonHeight = new StringBuffer();
        buttonClickUrl = new StringBuffer();
        downloadUrl = new StringBuffer();
        smsNumber = new StringBuffer();
        smsContent = new StringBuffer();
        callNumber = new StringBuffer();
        fullScreenUrl = new StringBuffer();
        fullScreenClickUrl = new StringBuffer();
        fullScreenImpUrl = new StringBuffer();
        fullScreenClickTrack = new StringBuffer();
        videoUrl = new StringBuffer();
        startTrackUrls = new StringBuffer();
        endTrackUrls = new StringBuffer();
        closeTrackUrls = new StringBuffer();
        trackingParam = new StringBuffer();
        packageName = new StringBuffer();
        started = false;
        stopped = false;
        transparent = true;
        deviceId = new StringBuffer();
        userTypeFlag = new StringBuffer();
        userAge = new StringBuffer();
        userRegion = new StringBuffer();
        spaceParam = new StringBuffer();
        cookies = "";
        isLoading = false;
        isReady = false;
        bannerQueue = new LinkedList();
        videoQueue = new LinkedList();
        fullScreenQueue = new LinkedList();
        adCache = null;
        context = c;
        adCache = new AdCache(c);
        handler = new Handler(this);
        AdConfig.mobileNetworkCode = AdUtils.getMobileNetworkCode(context);
        AdSdk.init(c);
    }
    
    /**
     * Posts type, json and lct as a form body, to the debug endpoint or the live one depending on
     * AdConfig.isDebugServer. The caller gets the open response stream only on HTTP 200. Any other
     * status, or any exception along the way, gives null, so every caller must check for null
     * before reading.
     */
    private static InputStream postLbsRequest(int type, String json, String lct)
    {
        InputStream iStream = null;
            try
            {
                URL url = null;
                if(AdConfig.isDebugServer())
                    url = new URL(String.format("http://192.168.21.232:9200/lbs.htm", new Object[0]));
                else
                    url = new URL(String.format("https://lbs.adserver.example/lbs.htm", new Object[0]));
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                // The three values go into the body as given, without URL encoding, and are sent
                // as UTF-8 bytes.
                byte[] postData = String.format("type=%s&json=%s&lct=%s", new Object[] {String.valueOf(type), json, lct}).getBytes("utf-8");
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Charset", "UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();
                // getResponseCode sends the request and waits for the server's status line.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode())
                    iStream = conn.getInputStream();
                else
                    iStream = null;
            }
            catch (Exception ex) {}
        
        return iStream;
    }
    /**
     * Returns the named value as a string, or an empty string when the object is null or the key
     * is missing or unreadable, so the parse code can append results straight into buffers.
     */
    private static String optJsonString(JSONObject jsonObj, String nm)
    {
        String s = "";
        try
        {
            s = (jsonObj != null) ? jsonObj.getString(nm) : "";
        }
        catch (Exception ex)
        {
            
        }
        
        return s;
    }

    // Fills the device id and its user type flag (2 for the primary id, 0 otherwise)
    static void initDeviceId(AdRequester requester)
    {
        // Each branch clears both buffers before appending, so repeated calls replace the values
        // instead of piling them up. For example, a primary id gives flag 2, only a fallback id
        // gives flag 0, and neither gives an empty id with flag 0.
        String id = AdUtils.getDeviceId(requester.context);
        if (id != null)
        {
            requester.deviceId.setLength(0);
            requester.deviceId.append(id);
            requester.userTypeFlag.setLength(0);
            requester.userTypeFlag.append(2);
        }
        else
        {
            String fallbackId = AdUtils.getFallbackDeviceId(requester.context);
            if (fallbackId != null)
            {
                requester.deviceId.setLength(0);
                requester.deviceId.append(fallbackId);
                requester.userTypeFlag.setLength(0);
                requester.userTypeFlag.append(0);
            }
            else
            {
                requester.deviceId.setLength(0);
                requester.userTypeFlag.setLength(0);
                requester.userTypeFlag.append(0);
            }
        }
    }

    /**
     * With useGps set, it starts a FallbackThread and then runs the location lookup synchronously
     * on the calling thread, passing data.location as lct along with the data's JSON. Without
     * useGps, it only starts an AdRequestThread.
     */
    static void reportLocation(AdRequester requester, LbsData data)
    {
        if (requester.useGps)
        {
            new FallbackThread(requester, (AdInfo) data).start();
            String json = data.toJson();
            requestLbsLocation(data.location, json);
        }
        else
        {
            new AdRequestThread(requester, (AdInfo) data).start();
        }
    }
    
    /**
     * Decompresses the whole gzip body into memory in 1 KB chunks and returns a stream over the
     * copied bytes, so the result stays readable after the source is closed. Input that is not
     * gzip makes the GZIPInputStream constructor throw an IOException, which reaches the caller.
     */
    private static InputStream gunzipStream(InputStream gzipStream) throws IOException
    {
        GZIPInputStream gstream = new GZIPInputStream(gzipStream);
        int size;
        final int bufSize = 1024;
        byte[] buf = new byte[bufSize];
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        while ((size = gstream.read(buf)) != -1) 
        {
            bops.write(buf, 0, size);
        }    
        byte[] dataBytes = bops.toByteArray();
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(dataBytes);
    
        bops.flush();
        bops.close();
        // Closing the gzip stream also closes the source stream passed in.
        gstream.close();
        
        return new DataInputStream(byteInputStream);
    }

    /**
     * @param jsonData
     *            : JSON格式数据
     * @param nm
     *            : JSON节点名称
     * @return 获取jsonData的nm节点的数据，若未找到，则为null。
     */
    private static JSONObject getJsonObject(JSONObject jsonData, String nm) {
        // The caller must pass a non-null object, because only a JSONException, such as a missing
        // or non-object node, is turned into null here.
        JSONObject rtn = null;
        try {
            rtn = jsonData.getJSONObject(nm);
        } catch (JSONException ex) {
        }
        return rtn;
    }

    // Reads the refresh time and the third-party location switch from the LBS server
    static void requestLbsConfig(AdRequester requester)
    {
        // Posts a type 2 request with empty json and lct, and returns at once if the post fails,
        // leaving refreshInterval and useGps unchanged. The three try blocks run independently. A
        // failed read or parse leaves lbsJson null, and the null access in the next two blocks is
        // caught there, so refreshInterval falls back to 15 and useGps keeps its old value. For
        // example, {"rt":30,"gps":0} sets the interval to 30 and turns useGps on, while {"gps":1}
        // keeps the interval and turns useGps off.
        JSONObject lbsJson = null;
        try
        {
            AdLog2.log("requestLbs type = 2");
            InputStream stream = postLbsRequest(2, "", "");
            if (stream == null)
                return;
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer strBuff = new StringBuffer();
            String line;
            // Lines are joined with no separator; in well-formed JSON a line break is only
            // whitespace between tokens.
            do{
                line = buffReader.readLine();
                if(line == null)
                    break;
                strBuff.append(line);
            }while(true);
            AdLog2.log(strBuff.toString());
            lbsJson = new JSONObject(strBuff.toString());
        }
        catch (Exception e)
        {
            AdLog2.log("getLbsRTJson异常，设置默认刷新时间");
            AdConfig2.refreshInterval = 15;
            e.printStackTrace();
        }
        try
        {
            if (lbsJson.has("rt"))
            {
                AdConfig2.refreshInterval = lbsJson.getInt("rt");
                AdLog2.log("getLbsRTJson rt = " + AdConfig2.refreshInterval);
            }
        }
        catch (Exception e)
        {
            AdLog2.log("getLbsRTJson异常，设置默认刷新时间");
            AdConfig2.refreshInterval = 15;
            e.printStackTrace();
        }
        try
        {
            if (lbsJson.has("gps"))
            {
                // A gps of 0 turns useGps on and any other value turns it off; a reply without gps
                // leaves it unchanged.
                if (lbsJson.getInt("gps") == 0)
                    requester.useGps = true;
                else
                    requester.useGps = false;
            }
            AdLog2.log(requester.useGps ? "是" : "不支持第三方服务");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only forwards to requestLbsLocation, so other classes in the package can trigger the same
     * type 1 lookup.
     */
    static void lookupLbsLocation(String lct, String json)
    {
        requestLbsLocation(lct, json);
    }

    /**
     * Posts a type 1 request. When the reply has et equal to 0, it copies lon and lat into
     * AdConfig2, each only if present, and buildAdUrl reads them there later. An et of 1 or a
     * missing et is only logged. Other et values, a null stream, and IO or JSON errors all leave
     * the stored coordinates unchanged; for example, {"et":0,"lat":31.2} updates only the
     * latitude.
     */
    private static void requestLbsLocation(String lct, String json){
        InputStream stream;
        try
        {
            AdLog2.log("requestLbs type = " + 1);
            stream = postLbsRequest(1, json, lct);
            if (stream != null)
            {
                BufferedReader buffReader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer strBuff = new StringBuffer();
                String line;
                do{
                    line = buffReader.readLine();
                    if(line == null)
                        break;
                    strBuff.append(line);
                }while(true);
                AdLog2.log(strBuff.toString());
                
                JSONObject lbsJson = new JSONObject(strBuff.toString());
                if(lbsJson.has("et"))
                {
                    int et = lbsJson.getInt("et");
                    if(et == 1)
                    {
                        AdLog2.log("Lbs getLbsJson 异常");
                        return;
                    }
                    else if(et == 0)
                    {
                        if(lbsJson.has("lon"))
                        {
                            AdConfig2.longitude = lbsJson.getDouble("lon");
                        }
                        if(lbsJson.has("lat"))
                        {
                            AdConfig2.latitude = lbsJson.getDouble("lat");
                        }
                        return;
                    }
                }
                else
                {
                    AdLog2.log("can't get lbsJson content from server");
                    return;
                }
                
            }
            
        }
        catch (IOException e)
        {
            AdLog2.log("Lbs getLbsJson 异常");
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            AdLog2.log("Lbs getLbsJson 异常");
            e.printStackTrace();
        }
    }
    
    /**
     * The file's mere presence turns on test, debug and logging modes, even if reading it then
     * fails. Each line is split at its first colon into a key, matched exactly and
     * case-sensitively, and a value that is trimmed. Lines without a colon and unknown keys are
     * skipped, and read errors are ignored.
     */
    public static void loadLocalConfig()
    {
        File localConfig = new File(AdConfig2.configFilePath);
        if(localConfig.exists())
        {
            AdConfig.setTestMode(true);
            AdConfig.setDebugMode(true);
            AdConfig.setLogEnabled(true);
            FileInputStream inputStream = null;
            try
            {
                inputStream = new FileInputStream(localConfig);
                InputStreamReader reader = new InputStreamReader(inputStream);
                // The buffer is sized from the file's byte count, which equals the character count
                // for single-byte text.
                char buffer[] = new char[(int)localConfig.length()];
                reader.read(buffer);
                String[] lines = (new String(buffer)).replace("\r", "").split("\n");
                for(int i = 0; i < lines.length; i++)
                {
                    String line = lines[i];
                    // Only the first colon splits the line, so a line such as key:a:b yields the
                    // value a:b.
                    int eqIndex = line.indexOf(':');
                    if(eqIndex < 0 || eqIndex >= line.length())
                        continue;
                    // The key is not trimmed, so a space before the colon makes a known key match
                    // nothing.
                    String key = line.substring(0, eqIndex);
                    String value = line.substring(eqIndex+1);
                    if(key.equals("testurl"))
                    {
                        AdConfig2.testUrl = value.trim();
                    }
                    else if(key.equals("bannerAdSpaceId"))
                    {
                        AdConfig.setBannerAdSpaceId(value.trim());
                    }
                    else if(key.equals("videoPreAdSpaceId"))
                    {
                        AdConfig.setVideoPreAdSpaceId(value.trim());
                    }
                    else if(key.equals("fullScreenAdSpaceId"))
                    {
                        AdConfig.setFullScreenAdSpaceId(value.trim());
                    }
                }

            }
            catch (FileNotFoundException e)
            {
            }
            catch (IOException e)
            {
            }
            finally
            {
                AdUtils.closeInput(inputStream);
            }
        }
    }
    
    /**
     * Sent as aw in the ad URL.
     */
    public final void setAdWidth(int w)
    {
        adWidth = w;
    }

    /**
     * Sent as ah in the ad URL.
     */
    public final void setAdHeight(int h)
    {
        adHeight = h;
    }
    
    /**
     * Both stay 0 until the setters run, and they are sent as they stand.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    /**
     * Hook for subclasses; empty here.
     */
    public void onRequestThread(AdMessage ad)
    {
    }

    /**
     * Wraps what and obj in a Message and queues it on handler, so handling runs on the handler's
     * thread rather than the caller's, which lets worker threads pass results back.
     */
    public final void sendMessage(int what, Object obj)
    {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public final void setRequestState(AdState s)
    {
        state = s;
    }

    /**
     * Reads the gunzipped reply as UTF-8 lines, joined with no separator, until the end of the
     * stream. An empty body is only logged, and the method returns with every field untouched, so
     * the previous ad stays in place. The JSON is parsed before resetBuffers runs, so malformed
     * text throws JSONException and also keeps the old values. A successful parse wipes all per-ad
     * buffers and the three queues before filling them again.
     */
    protected final void parseAdResponse(InputStream iStream) throws IOException, JSONException
    {
        BufferedReader buffReader;
        StringBuffer strBuff;
        buffReader = new BufferedReader(new InputStreamReader(gunzipStream(iStream), "utf-8"));
        strBuff = new StringBuffer();
        String line;
        do
        {
            line = buffReader.readLine();
            if(line == null)
            {
                if(strBuff.length() == 0)
                {
                    String msg = "获得服务器返回模板长度为0";
                    AdLog2.log(msg);
                    return;
                }else
                {
                    String msg = "获得服务器返回模板长度为"+strBuff.length();
                    AdLog2.log(msg);
                }
                JSONObject jsonObj = new JSONObject(strBuff.toString());
                resetBuffers();
                typeStr.append(optJsonString(jsonObj, "type"));
                imgWidth.append(optJsonString(jsonObj, "imgw"));
                imgHeight.append(optJsonString(jsonObj, "imgh"));
                String imgt = optJsonString(jsonObj, "imgt");
                // For example, type img with imgt png becomes png and later maps to EAdPNG, while
                // type html5 with an empty imgt becomes empty and maps to EAdNONE.
                if(typeStr.toString().compareToIgnoreCase("img") == 0 || 
                        typeStr.toString().compareToIgnoreCase("fs") == 0 ||
                        typeStr.toString().compareToIgnoreCase("html5") == 0)
                {
                    typeStr.setLength(0);
                    typeStr.append(imgt);
                }

                clickUrl.append(optJsonString(jsonObj, "cu"));
                reportUrl.append(optJsonString(jsonObj, "rbu"));
                impressionTrackUrl.append(optJsonString(jsonObj, "itu"));
                clickTrackUrl.append(optJsonString(jsonObj, "ctu"));
                fcValue.append(optJsonString(jsonObj, "fc"));
                refreshTime.append(optJsonString(jsonObj, "rt"));
                imageUrl.append(optJsonString(jsonObj, "imgu"));

                // The button block is optional; without it the button buffers stay empty after the
                // reset.
                JSONObject imageButtonObj = getJsonObject(jsonObj, "btn");
                if (imageButtonObj != null) {
                    buttonType.append(optJsonString(imageButtonObj, "type"));
                    buttonX.append(optJsonString(imageButtonObj, "x"));
                    buttonY.append(optJsonString(imageButtonObj, "y"));
                    buttonWidth.append(optJsonString(imageButtonObj, "w"));
                    buttonHeight.append(optJsonString(imageButtonObj, "h"));
                    buttonClickUrl.append(optJsonString(imageButtonObj, "curl"));
                    downloadUrl.append(optJsonString(imageButtonObj, "down"));
                    smsNumber.append(optJsonString(imageButtonObj, "smsn"));
                    smsContent.append(optJsonString(imageButtonObj, "smsc"));
                    callNumber.append(optJsonString(imageButtonObj, "call"));
                }

                // video标签、全屏、跟踪参数
                videoUrl.append(optJsonString(jsonObj, "vdu"));
                startTrackUrls.append(optJsonString(jsonObj, "st"));
                // Here et is the ad's end-tracking value, unrelated to the et status in the LBS
                // reply.
                endTrackUrls.append(optJsonString(jsonObj, "et"));
                closeTrackUrls.append(optJsonString(jsonObj, "ct"));
                trackingParam.append(optJsonString(jsonObj, "tsr"));
    
                AdLog2.log((new StringBuilder("img = ")).append(imageUrl.toString()).toString());
                AdLog2.log((new StringBuilder("img wh = ")).append(imgWidth.toString()).append("X").append(imgHeight.toString()).toString());

                // A debug-only XML-like dump; fields this method does not fill, such as the space
                // id and code, the text and the full-screen values, are printed as they currently
                // stand.
                logger.debug("Xml from Adserver:");
                logger.debug("<?xml version=\"1.0\"?>");
                logger.debug(AdUtils.concat("<ac ver=\"", version, "\">"));
                logger.debug(AdUtils.concat("    <type>", typeStr.toString(), "</type>"));
                logger.debug(AdUtils.concat("    <cu>", clickUrl.toString(), "</cu>"));
                logger.debug(AdUtils.concat("    <rbu>", reportUrl.toString(), "</rbu>"));
                logger.debug(AdUtils.concat("    <itu>", impressionTrackUrl.toString(), "</itu>"));
                logger.debug(AdUtils.concat("    <ctu>", clickTrackUrl.toString(), "</ctu>"));
                logger.debug(AdUtils.concat("    <fc>", fcValue.toString(), "</fc>"));
                logger.debug(AdUtils.concat("    <rt>", refreshTime.toString(), "</rt>"));
                logger.debug(AdUtils.concat("    <sa>", spaceId.toString(), "</sa>"));
                logger.debug(AdUtils.concat("    <sc>", spaceCode.toString(), "</sc>"));
                logger.debug(AdUtils.concat("    <sptype>", spaceType.toString(), "</sptype>"));
                logger.debug(AdUtils.concat("    <txt>", text.toString(), "</txt>"));
                logger.debug(AdUtils.concat("    <img type=\"", typeStr.toString(), "\">", imageUrl.toString(), "</img>"));
                logger.debug("    <video type=\"\"></video>");
                logger.debug(AdUtils.concat("    <btn type=\"", (new StringBuilder(String.valueOf(buttonType))).append("\" x=\"").toString(), buttonX, "\" y=\"", buttonY, "\" w=\"", buttonWidth,
                        "\" h=\"", buttonHeight, "\">"));
                logger.debug(AdUtils.concat("    <curl>", buttonClickUrl.toString(), "</curl>"));
                logger.debug(AdUtils.concat("    <down>", downloadUrl.toString(), "</down>"));
                logger.debug(AdUtils.concat("    <sms>", smsNumber.toString(), (new StringBuilder(":")).append(smsContent.toString()).toString(), "</sms>"));
                logger.debug(AdUtils.concat("    <call>", callNumber.toString(), "</call>"));
                logger.debug("    </btn>");
                logger.debug("    <fsad>");
                logger.debug(AdUtils.concat("    <fsurl>", fullScreenUrl.toString(), "</fsurl>"));
                logger.debug(AdUtils.concat("    <fscurl>", fullScreenClickUrl.toString(), "</fscurl>"));
                logger.debug(AdUtils.concat("    <fsimp>", fullScreenImpUrl.toString(), "</fsimp>"));
                logger.debug(AdUtils.concat("    <fsclk>", fullScreenClickTrack.toString(), "</fsclk>"));
                logger.debug("    </fsad>");
                logger.debug("</ac>");
                // Matching ignores case, and any type not listed here, including an empty one,
                // gives EAdNONE.
                if(typeStr.toString().compareToIgnoreCase("txt") == 0)
                {
                    adType = AdFormat.EAdTXT;
                } else
                if(typeStr.toString().compareToIgnoreCase("jpg") == 0)
                {
                    adType = AdFormat.EAdJPG;
                } else
                if(typeStr.toString().compareToIgnoreCase("png") == 0)
                {
                    adType = AdFormat.EAdPNG;
                } else
                if(typeStr.toString().compareToIgnoreCase("gif") == 0)
                {
                    adType = AdFormat.EAdGIF;
                } else
                if(typeStr.toString().compareToIgnoreCase("html5") == 0)
                {
                    adType = AdFormat.EAdHTML5;
                } else
                if(typeStr.toString().compareToIgnoreCase("ihtml5") == 0)
                {
                    adType = AdFormat.EAdIHTML5;
                } else
                {
                    adType = AdFormat.EAdNONE;
                }
                // Only one parse happens per call; the loop ends once end of stream has been
                // handled.
                break;
            }else
            {
                strBuff.append(line);
            }
        } while(true);
        
    }

    /**
     * Does nothing for an empty url or a null context. FLAG_ACTIVITY_NEW_TASK lets the activity
     * start from a context that is not itself an activity. The browser receives the page, the
     * cookie and a download-tracking string made of reportUrl, the literal 12, three zero fields
     * and the ma parameters.
     */
    public final void openBrowser(String url, String cookie)
    {
        if(url.length() > 0 && context != null)
        {
            Uri uri = Uri.parse(url);
            Intent it = new Intent();
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("browserurl", uri.toString());
            it.putExtra("downloadtrack", AdUtils.concat(reportUrl.toString(), "12", ",0,0,0", getMaParams()));
            it.putExtra("cookieString", cookie);
            it.setClass(context, com.ixrilix.android.ads.views.AdBrowserView.class);
            context.startActivity(it);
        }
    }

    /**
     * Same launch as openBrowser, but it first stores callback as the static BannerAd instance and
     * passes that banner's transparent flag and an isbanner marker. callback must be non-null
     * whenever url is non-empty and context is set, because its field is read.
     */
    public final void openBannerBrowser(String url, String cookie, BannerAd callback)
    {
        if(url.length() > 0 && context != null)
        {
            Uri uri = Uri.parse(url);
            BannerAd.setInstance(callback);
            Intent it = new Intent();
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("browserurl", uri.toString());
            it.putExtra("istransparent", callback.transparent);
            it.putExtra("isbanner", true);
            it.putExtra("downloadtrack", AdUtils.concat(reportUrl.toString(), "12", ",0,0,0", getMaParams()));
            it.putExtra("cookieString", cookie);
            it.setClass(context, com.ixrilix.android.ads.views.AdBrowserView.class);
            context.startActivity(it);
        }
    }

    // Reads the given frequency-capping file
    protected final String readFcFile(String fileName)
    {
        // The buffer is sized from the file length before the file is opened. Any failure, such as
        // a missing file, is logged and returns null, which callers must treat as no data. The
        // reader and the stream are both closed in finally, however the method exits.
        InputStreamReader reader = null;
        FileInputStream stream = null;
        try
        {
            char[] buf = new char[(int) context.getFileStreamPath(fileName).length()];
            stream = context.openFileInput(fileName);
            reader = new InputStreamReader(stream);
            reader.read(buf);
            return new String(buf);
        }
        catch (Exception exception)
        {
            logger.info(AdUtils.concat("Exceptions in getFcParams 1, err = ", exception.toString()));
            return null;
        }
        finally
        {
            try
            {
                if (reader != null)
                    reader.close();
                if (stream != null)
                    stream.close();
            }
            catch (IOException exception)
            {
                logger.info(AdUtils.concat("Exceptions in getFcParams 2, err = ", exception.toString()));
            }
        }
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void onAdDisplayed()
    {
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void onAdClicked()
    {
    }

    /**
     * ACTION_SENDTO with an smsto URI opens a messaging app with the number and body filled in;
     * nothing is sent by this call alone. Failures, such as no matching app, are logged and
     * swallowed.
     */
    public final void sendSms(String number, String message)
    {
        String msg = message;
        try
        {
            Uri smsUri = Uri.parse((new StringBuilder("smsto:")).append(number).toString());
            Intent smsIntent = new Intent("android.intent.action.SENDTO", smsUri);
            smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            smsIntent.putExtra("sms_body", msg);
            context.startActivity(smsIntent);
        }
        catch (Exception exception) 
        {
            Log.e("AdSdkError", AdUtils.concat("Failed to sendSms, err = ", exception));
        }
    }

    /**
     * ACTION_DIAL only shows the dialer with the number entered; the user must place the call.
     * Failures are logged, not thrown.
     */
    public final void makeCall(String number)
    {
        try
        {
            String s = (new StringBuilder("tel:")).append(number).toString();
            Uri uri = Uri.parse(s);
            Intent it = new Intent("android.intent.action.DIAL", uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
        catch (Exception exception) 
        {
            Log.e("AdSdkError", AdUtils.concat("Failed to makeCall, err = ", exception));
        }
    }

    /**
     * Clears every per-ad buffer and the three queues, and sets transparent back to true. The
     * space id and code, the device and user data, the package name and spaceParam are not
     * touched, so they carry over from one ad to the next.
     */
    protected void resetBuffers()
    {
        version.setLength(0);
        typeStr.setLength(0);
        imgWidth.setLength(0);
        imgHeight.setLength(0);
        imageUrl.setLength(0);
        clickUrl.setLength(0);
        reportUrl.setLength(0);
        impressionTrackUrl.setLength(0);
        clickTrackUrl.setLength(0);
        fcValue.setLength(0);
        refreshTime.setLength(0);
        text.setLength(0);
        spaceType.setLength(0);
        
        bannerQueue.clear();
        videoQueue.clear();
        fullScreenQueue.clear();

        buttonType.setLength(0);
        buttonX.setLength(0);
        buttonY.setLength(0);
        buttonWidth.setLength(0);
        buttonHeight.setLength(0);
        buttonClickUrl.setLength(0);
        downloadUrl.setLength(0);
        smsNumber.setLength(0);
        smsContent.setLength(0);
        callNumber.setLength(0);

        fullScreenUrl.setLength(0);
        fullScreenClickUrl.setLength(0);
        fullScreenImpUrl.setLength(0);
        fullScreenClickTrack.setLength(0);

        videoUrl.setLength(0);
        startTrackUrls.setLength(0);
        endTrackUrls.setLength(0);
        closeTrackUrls.setLength(0);
        trackingParam.setLength(0);

        transparent = true;
    }

    public final AdLogger getLogger()
    {
        return logger;
    }

    /**
     * Flushes and closes the logger when the object is collected, so the log is closed even if
     * stopRequest never ran.
     */
    @Override
    protected void finalize()
    {
        if(logger != null)
        {
            logger.flush();
            logger.close();
        }
    }

    /**
     * Clears all run flags first, so a later startRequest does a full start. A live worker is only
     * flagged cancelled and stops when it next checks that flag, and its reference is dropped; a
     * worker that has already finished keeps its reference. Errors from the logger are swallowed,
     * and onCleanup always runs last.
     */
    public final void stopRequest()
    {
        AdLog2.log((new StringBuilder(String.valueOf(getClass().getSimpleName()))).append(" stop").toString());
        stopped = true;
        started = false;
        isLoading = false;
        isReady = false;
        try
        {
            if(requestThread != null)
                if(requestThread.isAlive())
                {
                    requestThread.cancelled = true;
                    requestThread = null;
                }
            if(logger != null)
            {
                logger.flush();
                logger.close();
            }
        }
        catch (Exception exception)
        {
            
        }
        onCleanup(); 
    }

    /**
     * A call made while already started only resets the state to EReceiveAd and starts nothing
     * new. Otherwise it clears the flags, refreshes the package name, starts a new AdMessage
     * worker and marks the requester started.
     */
    public final void startRequest()
    {
        
        AdLog2.log((new StringBuilder(String.valueOf(getClass().getSimpleName()))).append(" start").toString());
        long s_time = System.currentTimeMillis();
        Log.v("time", "begin start time = " + s_time);
        long e_time = 0L;
        if(started)
        {
            setRequestState(AdState.EReceiveAd);
        } else
        {
            stopped = false;
            isLoading = false;
            isReady = false;
            try
            {
                // On NameNotFoundException the previous package name is kept, because the buffer
                // is cleared only after a successful lookup.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName.setLength(0);
                packageName.append(pi.packageName);
            }
            catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
            {
                namenotfoundexception.printStackTrace();
            }
            requestThread = new AdMessage(this);
            requestThread.start();
            started = true;
            // The LBS thread and the location task live in static AdConfig2 fields shared by all
            // requesters. A new one starts only when none exists or the previous one is no longer
            // marked running. The location task starts whether or not LBS is enabled.
            if(AdConfig.isLbsEnabled() )
            {
                if(AdUtils.isLbsAvailable(context) && (AdConfig2.lbsThread == null || !AdConfig2.lbsRunning))
                {
                    AdConfig2.lbsThread = new LbsThread(this);
                    AdConfig2.lbsThread.start();
                }
            }
            if(AdConfig2.locationTask == null || !AdConfig2.locationRunning)
            {
                AdConfig2.locationTask = new LocationTask(context, adCache);
                AdConfig2.locationTask.start();
            }
            // Logs how long the full start took, in milliseconds.
            e_time = System.currentTimeMillis();
            Log.v("time", "begin end time = " + e_time);
            Log.v("time", "betwen time = " + (e_time - s_time));
            
        }
    }

    /**
     * Hook run at the end of stopRequest; empty here.
     */
    protected void onCleanup()
    {
    }

    /**
     * Rebuilt before every URL build; subclasses can override it to send a different space value.
     */
    protected void resetSpaceParam()
    {
        spaceParam.setLength(0);
        spaceParam.append(AdConfig.getAdSpaceId());
    }

    /**
     * spaceParam leads the sp list unencoded, and cb gets a fresh random value on each call. lon
     * and lat come from the last LBS lookup, aw and ah from setAdWidth and setAdHeight, and the
     * getMaParams output is appended last. A frequency-cap value containing a space is dropped, so
     * "a b" is sent as an empty fc.
     */
    protected final String buildAdUrl() throws UnsupportedEncodingException
    {
        String fc = getFcParam();
        if(fc != null && -1 != fc.indexOf(" "))
            fc = "";
        logger.info(AdUtils.concat("FC:", fc));
        resetSpaceParam();
        return AdUtils.concat(String.format((new StringBuilder("pv=1&sp=%s,0,0,0,0,1,1,10&ec=")).append("utf-8").append("&cb=%d&fc=%s&ts=1262152690.23&stt=4&mpid=100").append("&ut=%s&muid=%s&g=4&an=%s&ct=%s").append("&bn=%s&pad=0&lon=%s&lat=%s&aw=%s&ah=%s&net=%s&mnc=%s&aaid=%s&tl=json&at=2").toString(), new Object[] {
            spaceParam, Integer.valueOf(AdUtils.randomInt()), fc, URLEncoder.encode(userTypeFlag.toString(), "utf-8"),
            URLEncoder.encode(deviceId.toString(), "utf-8"),
            URLEncoder.encode(AdConfig.getAppName().toString(), "utf-8"),
            URLEncoder.encode(AdConfig.getChannel().toString(), "utf-8"),
            URLEncoder.encode(android.os.Build.BRAND, "utf-8"),
            URLEncoder.encode(String.valueOf(AdConfig2.longitude).toString(), "utf-8"),
            URLEncoder.encode(String.valueOf(AdConfig2.latitude).toString(), "utf-8"),
            URLEncoder.encode(String.valueOf(this.adWidth).toString(), "utf-8"),
            URLEncoder.encode(String.valueOf(this.adHeight).toString(), "utf-8"),
            URLEncoder.encode(AdUtils.getNetworkType(context), "utf-8"),
            URLEncoder.encode(AdConfig.mobileNetworkCode, "utf-8"),
            URLEncoder.encode(String.valueOf(packageName), "utf-8")
        }), getMaParams());
    }

    /**
     * Produces the same query layout and values as buildAdUrl, argument for argument, so any
     * change to the format needs making in both.
     */
    protected final String buildAdUrlAlt() throws UnsupportedEncodingException
    {
        String fc = getFcParam();
        if(fc != null && -1 != fc.indexOf(" "))
            fc = "";
        logger.info(AdUtils.concat("FC:", fc));
        resetSpaceParam();
        return AdUtils.concat(
            String.format((new StringBuilder("pv=1&sp=%s,0,0,0,0,1,1,10&ec=")).append("utf-8").append("&cb=%d&fc=%s&ts=1262152690.23&stt=4&mpid=100").append("&ut=%s&muid=%s&g=4&an=%s&ct=%s").append(
                "&bn=%s&pad=0&lon=%s&lat=%s&aw=%s&ah=%s&net=%s&mnc=%s&aaid=%s&tl=json&at=2").toString(),
                new Object[] {
                    spaceParam, Integer.valueOf(AdUtils.randomInt()), fc, URLEncoder.encode(userTypeFlag.toString(), "utf-8"),
                    URLEncoder.encode(deviceId.toString(), "utf-8"),
                    URLEncoder.encode(AdConfig.getAppName().toString(), "utf-8"),
                    URLEncoder.encode(AdConfig.getChannel().toString(), "utf-8"),
                    URLEncoder.encode(android.os.Build.BRAND, "utf-8"),
                    URLEncoder.encode(String.valueOf(AdConfig2.longitude).toString(), "utf-8"),
                    URLEncoder.encode(String.valueOf(AdConfig2.latitude).toString(), "utf-8"),
                    URLEncoder.encode(String.valueOf(this.adWidth).toString(), "utf-8"),
                    URLEncoder.encode(String.valueOf(this.adHeight).toString(), "utf-8"),
                    URLEncoder.encode(AdUtils.getNetworkType(context), "utf-8"),
                    URLEncoder.encode(AdConfig.mobileNetworkCode, "utf-8"),
                    URLEncoder.encode(String.valueOf(packageName), "utf-8")
                }), getMaParams());
    }

    /**
     * The default frequency-cap value is empty; subclasses override it.
     */
    protected String getFcParam()
    {
        return "";
    }

    /**
     * Returns the live buffer, not a copy, so its contents change when the next reply is parsed,
     * and edits by the caller affect this requester.
     */
    public final StringBuffer getWidth()
    {
        return imgWidth;
    }

    /**
     * Returns the live buffer, with the same sharing as getWidth.
     */
    public final StringBuffer getHeight()
    {
        return imgHeight;
    }

}
