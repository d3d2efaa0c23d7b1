/*
 * Drives one full-screen ad through request, image caching, display and tracking. A request thread
 * loops in onRequestThread and acts on the shared state. In EReceiveAd it fetches and parses an
 * ad, reloads the cached-image list from ixrilixFSImgs.fc, downloads a missing image and posts
 * message 19 or 18. In ERefreshAd it sleeps refreshSeconds and returns to EReceiveAd.
 * handleMessage acts on those messages, and showImg hands the cached file or HTML5 URL to a loader
 * and show task pair. onAdEnded and onCloseClick release the creative and ask for a refresh.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConfig2;
import com.ixrilix.android.ads.AdFormat;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.TrackSender;
import com.ixrilix.android.ads.TaskRunner;
import com.ixrilix.android.ads.AdListener3;
import com.ixrilix.android.ads.AdClickListener;
import com.ixrilix.android.ads.AdLog2;
import com.ixrilix.android.ads.views.AdWebView;
import com.ixrilix.android.ads.views.AdViewCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class FullScreenAd extends AdRequester {
	/**
	 * Created on the first getInstance call and shared by every caller after that.
	 */
	private static FullScreenAd instance;
	/**
	 * Maps a creative URL to its local file path. It is persisted to ixrilixFSImgs.fc as lines of
	 * "url|||path".
	 */
	private HashMap imgPaths = new HashMap();
	/**
	 * Parameters held per ad-space id; loadPendingAd takes and removes an entry, so each one is
	 * handed over at most once.
	 */
	private HashMap pendingParams = new HashMap();
	/**
	 * Read only by the ERefreshAd branch of the request loop.
	 */
	private boolean refreshPaused;
	/**
	 * Delay used by ERefreshAd: 1 after a successful receive and 30 after message 18.
	 */
	private int refreshSeconds;
	/**
	 * Makes the started and impression tracks go out once per received ad: reset to false on each
	 * successful receive, and set to true by the first message 17.
	 */
	private boolean impTracked;
	private AdClickListener listener;
	/**
	 * Only checked for null; when it is null, loadPendingAd runs nothing.
	 */
	AdListener3 adCallback;
	/**
	 * While this creative is unreleased and has a non-empty URL, EReceiveAd skips fetching a new
	 * ad.
	 */
	AdCreative creative;

	public static FullScreenAd getInstance() {
		if (instance == null) {
			instance = new FullScreenAd();
		}
		return instance;
	}

	protected FullScreenAd() {
		super(null);
	}

	/**
	 * 取引用
	*/
	public final AdClickListener getListener() {
		return listener;
	}

	/**
	 * Takes any parameter saved for this ad space, or null if none was saved, and runs ShowAdTask
	 * with LoadPendingTask only when adCallback is set.
	 */
	public final void loadPendingAd(Context context, String adSpaceId) {
		Object param = null;
		if (pendingParams.containsKey(adSpaceId)) {
			param = pendingParams.get(adSpaceId);
			pendingParams.remove(adSpaceId);
		}
		if (this.adCallback != null) {
			TaskRunner.run(new ShowAdTask(this), new LoadPendingTask(this, context, param));
		}
	}

	/**
	 * Parses refreshTime as an integer, so "5" gives 5; any value that fails to parse gives 0.
	 */
	public final int getAdType() {
		try {
			return Integer.valueOf(refreshTime.toString());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 展开全屏
	*/
	public final void showImg(View view, AdViewCallback callback) {
		logger.log("++ showFullScreenAdImg");
		// Null when the creative URL has no cached file; FullScreenImgLoader then opens the URL
		// through adCache instead.
		String localPath = (String) imgPaths.get(creative.getUrl().toString());
		InputStream is = null;
		OutputStream os = null;
		try {
			// Each image format pairs a loader task with a show task run by TaskRunner. HTML5
			// formats load the URL straight into the view, which must be an AdWebView.
			if (AdFormat.EAdJPG == adType) {
				TaskRunner.run(new FullScreenImgLoader(this, localPath), new FullScreenImgShowTask(this, view, callback));
			} else if (AdFormat.EAdPNG == adType) {
				TaskRunner.run(new FullScreenPngLoader(this, localPath), new FullScreenPngShowTask(this, view, callback));
			} else if (AdFormat.EAdGIF == adType) {
				TaskRunner.run(new GifLoader(this, localPath), new GifShowTask(this, view, callback));
			} else if (AdFormat.EAdHTML5 == adType || AdFormat.EAdIHTML5 == adType) {
				AdWebView webView = (AdWebView) view;
				String url = creative.getUrl().toString();
				if (url.length() > 0) {
					// Makes sure a query string exists so the added parameters can start with '&':
					// a URL x with no '?' becomes x?1=1&sensor=1&display=android.
					if (url.indexOf("?") == -1) {
						url = new StringBuilder(String.valueOf(url)).append("?1=1").toString();
					}
					url = new StringBuilder(String.valueOf(url)).append("&sensor=1&display=android").toString();
				}
				// Cookies from the last ad response are set for this URL before loading, so the
				// page request carries them.
				setWebViewCookies(url, cookies);
				webView.loadUrl(url);
			} else {
				// An unknown format is reported as a failed receive (message 18).
				sendMessage(18, "Invalidate mAdModel");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AdUtils.closeInput(is);
			AdUtils.closeQuietly(os);
		}
		logger.log("-- showFullScreenAdImg");
	}

	@Override
	public final void onRequestThread(AdMessage message) {
		// Runs until stopped or the message is cancelled, waiting 50 ms after each pass.
		while (true) {
			if (stopped || message.cancelled) {
				break;
			}
			switch (state) {
			case EReceiveAd:
				logger.log("++ onReceiveFullScreenAd");
				// A pending creative is still waiting to be shown, so the switch is left and the
				// loop only waits and polls again.
				if (creative != null && !creative.isReleased() && creative.getUrl().length() > 0) {
					break;
				}
				// Going idle means that after this pass the loop does nothing until a message or a
				// refresh sets a new state.
				setRequestState(AdState.EIdle);
				InputStream is = null;
				try {
					// Direct mode posts to the configured server with the alternate URL, and is
					// skipped when buildAdUrlAlt returns null; otherwise the fixed endpoint is
					// used.
					if (AdConfig.isDirectMode()) {
						String adSeverUrl = buildAdUrlAlt();
						if (adSeverUrl != null) {
							logger.log(AdUtils.join("AdserverUrl:", adSeverUrl));
							is = adCache.request(AdConfig2.serverUrl, adSeverUrl, spaceParam.toString());
						}
					} else {
						String url = buildAdUrl();
						logger.log(AdUtils.join("AdserverUrl:", url));
						is = adCache.request("http://adserver.example/a.htm", url, spaceParam.toString());
					}
					cookies = adCache.getCookies();
					parseAdResponse(is);
					if (imageUrl.length() > 0) {
						creative = new AdCreative(this);
						creative.load(imageUrl);
					}
					// Image formats need a local file, so the cache list is reloaded, unreferenced
					// cache files are deleted, and the image is downloaded only if its URL is not
					// cached yet.
					if (AdFormat.EAdJPG == adType || AdFormat.EAdPNG == adType || AdFormat.EAdGIF == adType) {
						logger.log("loadLocalFullScreenImgList");
						InputStreamReader reader = null;
						FileInputStream fis = null;
						try {
							try {
								// A missing file makes openFileInput throw, which is caught below,
								// so imgPaths keeps its earlier entries.
								char[] chArr = new char[(int) context.getFileStreamPath("ixrilixFSImgs.fc").length()];
								fis = context.openFileInput("ixrilixFSImgs.fc");
								reader = new InputStreamReader(fis);
								reader.read(chArr);
								String allImgs = new String(chArr);
								// The map is replaced as a whole; only lines whose file still
								// exists and whose name AdUtils.isHidden rejects are kept.
								imgPaths.clear();
								String[] allLines = allImgs.split("\n");
								int len = allLines.length;
								for (int index = 0; index < len; index += 1) {
									String line = allLines[index];
									int tail = line.indexOf("|||");
									// A line with no separator gives tail -1, so substring throws
									// and the catch below ends the whole load.
									String url = line.substring(0, tail);
									String path = line.substring(tail + 3);
									File f = new File(path);
									if (f.exists() && !AdUtils.isHidden(f.getName())) {
										imgPaths.put(url, path);
									}
								}
							} catch (Exception e2) {
								logger.log(AdUtils.join("Exceptions in loadLocalFullScreenImgList , err = ", e2.toString()));
							}
						} finally {
							try {
								if (reader != null) {
									reader.close();
								}
								if (fis != null) {
									fis.close();
								}
								// Runs after every load attempt, so files missing from imgPaths
								// are deleted even when reading failed.
								cleanupUnusedImgs();
							} catch (IOException e3) {
								logger.log(AdUtils.join("Exceptions in loadLocalBannerImgList , err = ", e3.toString()));
							}
						}
						logger.log("++ onGetImgMaterial");
						setRequestState(AdState.EIdle);
						try {
							String url = imageUrl.toString();
							if (AdFormat.EAdNONE != adType) {
								if (!imgPaths.containsKey(url)) {
									// downloadImg catches its own errors, so a failed download
									// still reaches message 19, and showImg later falls back to
									// the remote URL.
									downloadImg(url);
									logger.log("++ load remote fullscreen img");
								}
							}
							sendMessage(19, "Received FullScreen Ad");
						} catch (Exception e4) {
							String msg = AdUtils.join("Failed to get fullscreen ad material, err = ", e4.toString());
							sendMessage(18, msg);
							logger.log(msg);
							Log.e("IxriLixError", msg);
						} finally {
							logger.log(AdUtils.join("-- onGetImgMaterial, AdModel = ", adType));
						}
					} else if (AdFormat.EAdHTML5 == adType || AdFormat.EAdIHTML5 == adType) {
						// HTML5 URLs are probed with a request, and only HTTP 200 counts as a
						// received ad.
						String address = imageUrl.toString();
						if (address != null && !address.equals("")) {
							try {
								URL url = new URL(address);
								HttpURLConnection conn = (HttpURLConnection) url.openConnection();
								if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
									AdLog2.log("webView url is error");
									sendMessage(18, "url is wrong");
								} else {
									sendMessage(19, url);
								}
								conn.disconnect();
							} catch (Exception e5) {
								sendMessage(18, "url is wrong");
							}
						} else {
							AdLog2.log("webView url is null");
							sendMessage(18, "url is null");
						}
					} else {
						// Any other format jumps to the catch below, which sends message 18.
						throw new Exception("No ads meet the needs of targeting condition");
					}
					// Passes the click and impression track strings to saveList along with the
					// queues that sendThdClkTrack and sendThdImpTrack drain later.
					AdUtils.saveList(clickTrackUrl.toString(), bannerQueue);
					AdUtils.saveList(impressionTrackUrl.toString(), videoQueue);
					// A received ad gets a 1-second refresh delay, and the one-time started and
					// impression tracks are armed again.
					refreshSeconds = 1;
					impTracked = false;
				} catch (Exception e6) {
					String msg = AdUtils.join(new Object[]{"Exceptions in onReceiveFullScreenAd, err = No ads meet the needs of targeting condition"});
					sendMessage(18, msg);
					logger.log(new StringBuilder(String.valueOf(msg)).append("=").append(
							e6.toString()).toString());
					AdLog2.log("onReceiveAd error =" + e6.toString());
					Log.e("IxriLixError", msg);
				} finally {
					adCache.close(is);
					logger.log("-- onReceiveFullScreenAd");
				}
				break;
			case ERefreshAd:
				// A paused refresh still waits and returns to EReceiveAd; only startRequest is
				// skipped.
				if (!refreshPaused) {
					startRequest();
				}
				logger.log("++ onRefreshAd");
				try {
					// After a failure refreshSeconds is 30, so the thread sleeps 30000 ms; an
					// interrupt only cuts the wait short, because finally still sets EReceiveAd.
					Thread.sleep(refreshSeconds * 1000);
				} catch (InterruptedException e8) {
				} finally {
					setRequestState(AdState.EReceiveAd);
				}
				logger.log("-- onRefreshAd");
				break;
			default:
				break;
			}
			try {
				// Stops an idle state from spinning the CPU.
				Thread.sleep(50L);
			} catch (InterruptedException e9) {
			}
		}
	}

	/**
	 * Sends the ended track (code 212), releases the creative so the next EReceiveAd fetches
	 * again, then posts message 3 to enter ERefreshAd.
	 */
	public final void onAdEnded() {
		logger.log("++ onFullScreenAdEnded");
		logger.log("++ onSendFullScreenEndedTrack");
		setRequestState(AdState.EIdle);
		try {
			TrackSender.send(context, adCache, spaceParam.toString(), reportUrl.toString(), "212",
					this.getMaParams());
			String url = AdUtils.join(reportUrl.toString(), "212", ",0,0,0", this
					.getMaParams());
			logger.log(AdUtils.join("send FullScreenEndedTrack to ", url));
		} catch (Exception e1) {
			String msg = AdUtils.join("Exceptions in onSendFullScreenEndedTrack, err = ", e1
					.toString());
			logger.log(msg);
			Log.e("IxriLixError", msg);
		} finally {
			logger.log("-- onSendFullScreenEndedTrack");
		}
		if (creative != null) {
			creative.release();
		}
		sendMessage(3, "RefreshAd");
		logger.log("-- onFullScreenAdEnded");
	}

	/**
	 * Works like onAdEnded but sends code 211 and does not set the state to idle first.
	 */
	public final void onCloseClick() {
		logger.log("++ onClickCloseButton");
		logger.log("++ onSendFullScreenCloseTrack");
		try {
			TrackSender.send(context, adCache, spaceParam.toString(), reportUrl.toString(), "211",
					this.getMaParams());
			String url = AdUtils.join(reportUrl.toString(), "211", ",0,0,0", this
					.getMaParams());
			logger.log(AdUtils.join("send BtnClkTrack to ", url));
		} catch (Exception e1) {
			String msg = AdUtils.join("Exceptions in onSendFullScreenCloseTrack, err = ", e1
					.toString());
			logger.log(msg);
			Log.e("IxriLixError", msg);
		} finally {
			logger.log("-- onSendFullScreenCloseTrack");
		}
		if (creative != null) {
			creative.release();
		}
		sendMessage(3, "RefreshAd");
		logger.log("-- onClickCloseButton");
	}

	@Override
	public final void onAdDisplayed() {
		sendMessage(17, "Displayd FullScreen Ad");
	}

	@Override
	public final void onAdClicked() {
		logger.log("++ onClickFullScreenAd");
		logger.log(new StringBuilder("++ open ").append(clickUrl).append(" with browser")
				.toString());
		openBrowser(clickUrl.toString(), cookies);
		logger.log("-- open browser");
		// Sends every queued third-party click URL.
		sendThdClkTrack();
		logger.log("-- onClickFullScreenAd");
		if (listener != null) {
			AdClickListener cb = listener;
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		AdClickListener callback;
		switch (msg.what) {
		case 3:/* RefreshAd */
			setRequestState(AdState.ERefreshAd);
			break;
		case 17:/* DisplayAd */
			if (listener != null) {
				callback = listener;
				try {
				} catch (Exception e) {
					logger.log(e.toString());
				}
			}
			if (!impTracked) {
				logger.log("++ onSendFullScreenStartedTrack");
				try {
					TrackSender.send(context, adCache, spaceParam.toString(), reportUrl.toString(), "210",
							this.getMaParams());
					String url = AdUtils.join(reportUrl.toString(), "210", ",0,0,0", this.getMaParams());
					logger.log(AdUtils.join("send FullScreenStartedTrack to ", url));
				} catch (Exception e) {
					String err = AdUtils.join("Exceptions in onSendFullScreenStartedTrack, err = ", e.toString());
					logger.log(err);
					Log.e("IxriLixError", err);
				} finally {
					sendImpTrack();
					logger.log("-- onSendFullScreenStartedTrack");
				}
			}
			impTracked = true;
			break;
		case 19:/* ReceiveAd */
			if (listener != null) {
				callback = listener;
				try {
				} catch (Exception e4) {
					logger.log(e4.toString());
				}
			}
			break;
		case 18:/* FailedReceiveAd */
			if (listener != null) {
				callback = listener;
				try {
				} catch (Exception e5) {
					logger.log(e5.toString());
				}
			}
			// A failure clears isLoading and schedules a retry after 30 seconds.
			isLoading = false;
			refreshSeconds = 30;
			setRequestState(AdState.ERefreshAd);
			break;
		default:
			break;
		}
		if (msg != null) {
			handler.removeMessages(msg.what);
		}
		return true;
	}

	/**
	 * Copies the URL into a timestamp-named .tmp file in the cache directory, records it in
	 * imgPaths and rewrites ixrilixFSImgs.fc. If the copy fails, the partial file is deleted and
	 * nothing is recorded; errors are logged, not thrown.
	 */
	private void downloadImg(String url) {
		String msg;
		try {
			logger.log(AdUtils.join("++ start to download FullScreen Img file", url));
			File cacheDir = new File(AdConfig2.cacheDir);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// If the directory still cannot be created, the download is skipped without a log
			// entry.
			if (!cacheDir.exists()) {
				return;
			}
			InputStream is = null;
			FileOutputStream fos = null;
			File tmpFile = null;
			is = adCache.open(url);
			// The name is the current time to the second plus fsImg.tmp; an existing file with
			// that name is deleted first.
			tmpFile = new File(cacheDir, AdUtils.join(AdUtils.format("yyyyMMddHHmmss"), "fsImg.tmp"));
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			fos = null;
			try {
				try {
					fos = new FileOutputStream(tmpFile);
					byte[] bArr = new byte[16384];
					while (true) {
						int numBytes = is.read(bArr);
						// read returns -1 at the end of the stream, and 0 is treated as the end
						// too.
						if (numBytes <= 0) {
							break;
						}
						fos.write(bArr, 0, numBytes);
					}
				} finally {
					adCache.close(is);
					AdUtils.closeQuietly(fos);
				}
				// Recorded only after the copy finishes and both streams are closed.
				imgPaths.put(url, tmpFile.getAbsolutePath());
				this.saveImgList();
			} catch (Exception e) {
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				throw e;
			}
		} catch (Exception e1) {
			msg = AdUtils.join("Failed to download FullScreen Img file, err = ",
					e1.toString());
			logger.log(msg);
			Log.e("IxriLixError", msg);
		}
	}

	/**
	 * 查找无用的图片删除
	 */
	private void cleanupUnusedImgs() {
		// Deletes each file in the cache directory whose absolute path is not a value in imgPaths,
		// so the map decides which files stay.
		File cacheDir = new File(AdConfig2.cacheDir);
		if (cacheDir.exists()) {
			File[] fileArr = cacheDir.listFiles();
			int len = fileArr.length;
			for (int index = 0; index < len; index += 1) {
				File file = fileArr[index];
				if (!imgPaths.containsValue(file.getAbsolutePath())) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Writes each entry as url|||path followed by a newline, the format the receive branch splits
	 * on.
	 */
	private void saveImgList() {
		logger.log("saveLocalFullScreenImgList");
		FileOutputStream fos = null;
		OutputStreamWriter writer = null;
		try {
			// Private mode overwrites the file, so the whole map is rewritten each time.
			fos = context.openFileOutput("ixrilixFSImgs.fc", Context.MODE_PRIVATE);
			writer = new OutputStreamWriter(fos);
			Set keys = imgPaths.keySet();
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				String path = (String) imgPaths.get(key);
				writer.write(key);
				writer.write("|||");
				writer.write(path);
				writer.write("\n");
			}
			writer.flush();
		} catch (Exception e) {
			logger.log(AdUtils.join("Exceptions in saveLocalFullScreenImgList, err = ", e.toString()));
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e1) {
			}
		}
	}

	/**
	 * 发送展现统计
	 */
	private void sendImpTrack() {
		logger.log("++ onSendFullScreenImpTrack");
		try {
			TrackSender.send(context, adCache, spaceParam.toString(), reportUrl.toString(), "2", this
					.getMaParams());
			String url = AdUtils.join(reportUrl.toString(), "2", ",0,0,0", this.getMaParams());
			logger.log(AdUtils.join("send FullScreenImpTrack to ", url));
		} catch (Exception e) {
			String msg = AdUtils.join("Exceptions in onSendFullScreenImpTrack, err = ", e.toString());
			logger.log(msg);
			Log.e("IxriLixError", msg);
		} finally {
			this.sendThdImpTrack();
			logger.log("-- onSendFullScreenImpTrack");
		}
	}

	/**
	 * 发送第三方检测
	 */
	private void sendThdImpTrack() {
		// Sends queued impression URLs starting from the newest end, removing each one and calling
		// itself until the queue is empty.
		setRequestState(AdState.EIdle);
		int size = videoQueue.size();
		logger.log(AdUtils.join("++ onSendFullScreenThdImpTrack, Size of list is ", Integer.valueOf(size)));
		if (size > 0) {
			try {
				String url = ((String) videoQueue.get(size - 1)).replace(".time_span.", String
						.valueOf(System.currentTimeMillis()));
				videoQueue.removeLast();
				TrackSender.send(context, adCache, spaceParam.toString(), url);
				logger.log(AdUtils.join("send FullScreenThdImpTrack to ", url));
			} catch (Exception e) {
				String msg = AdUtils.join("Failed to onSendFullScreenThdImpTrack, err = ", e.toString());
				logger.log(msg);
				Log.e("IxriLixError", msg);
			} finally {
				this.sendThdImpTrack();
			}
		}
		logger.log("-- onSendFullScreenThdImpTrack");
	}

	/**
	 * 发送第三方检测
	 */
	private void sendThdClkTrack() {
		// Drains bannerQueue from its end the same way, one URL per recursive call, with the time
		// put into each URL.
		int size = bannerQueue.size();
		logger.log(AdUtils.join("++ onSendFullScreenThdClkTrack, Size of list is ", Integer.valueOf(size)));
		if (size > 0) {
			try {
				String url = ((String) bannerQueue.get(size - 1)).replace(".time_span.", String
						.valueOf(System.currentTimeMillis()));
				bannerQueue.removeLast();
				TrackSender.send(context, adCache, spaceParam.toString(), url);
				logger.log(AdUtils.join("send FullScreenThdClkTrack to ", url));
			} catch (Exception e) {
				String msg = AdUtils.join("Failed to onSendFullScreenThdClkTrack, err = ", e.toString());
				logger.log(msg);
				Log.e("IxriLixError", msg);
			} finally {
				sendThdClkTrack();
				logger.log("-- onSendFullScreenThdClkTrack");
			}
		}
	}

	@Override
	protected final void resetSpaceParam() {
		// Clears the buffer first so spaceParam holds only the full-screen space id.
		spaceParam.setLength(0);
		spaceParam.append(AdConfig.getFullScreenAdSpaceId());
	}

	@Override
	protected final String getFcParam() {
		// Returns readFcFile applied to ixrilixFSFC.fc.
		return readFcFile("ixrilixFSFC.fc");
	}

	/**
	 * 为 webview 的 url 写入 cookie
	 */
	private void setWebViewCookies(String url, String cookies) {
		// Entries are joined by ||| and split with escaped pipes, since split takes a regex. Empty
		// pieces are skipped, and the cookie store is synced after each piece.
		String[] allCookies = cookies.split("\\|\\|\\|");
		int len = allCookies.length;
		for (int index = 0; index < len; index += 1) {
			String cookie = allCookies[index];
			CookieSyncManager.createInstance(this.context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			if (cookie != null && cookie.length() > 0) {
				cookieManager.setCookie(url, cookie);
			}
			CookieSyncManager.getInstance().sync();
		}
	}
}
