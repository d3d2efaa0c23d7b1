/*
 * Builds the app's main screen. onCreate fills the shared Session (storage, screen metrics, book
 * shelf, download queue, config), builds four tabs and loads the books. It then starts HTTP
 * requests whose replies go to listener classes that hold this activity: an empty stored token
 * asks the server for a new one, otherwise an automatic login is sent. Horizontal flings switch
 * tabs, and two back presses within two seconds exit. The manifest channel decides whether a
 * review prompt appears and which market page openMarketPage opens.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderia.tapreader.lib.BookShelf;
import com.dorderia.tapreader.lib.CacheDictionary;
import com.dorderia.tapreader.lib.DownloadQueueList;
import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.ReaderUtils;
import com.dorderia.tapreader.lib.UpdateChecker;

import java.net.URLEncoder;
import java.util.Date;

public class MainActivity extends Activity implements GestureDetector.OnGestureListener {
	private TabHost tabHost;

	ConMyBooks myBooks;
	String lastTip;
	Handler handler;
	ConLoginBar loginBar;

	RelativeLayout tipLayout;
	RelativeLayout rootLayout;

	// 用于判断Tab手势滑动
	GestureDetector gestureDetector;
	
	String channel;

	/**
	 * Time of the last back press that only showed the exit toast. It starts at construction, so a
	 * press within two seconds of creation exits at once.
	 */
	Date lastBackPress=new Date();

	// 标记已评价，并打开渠道对应的应用市场页面
	static void openMarketPage(MainActivity activity) {
		Session.config.isReview = true;
		Session.config.save();
		String channel = activity.channel;
		String url = "";
		if (channel.equals("GFAN")) {
			url = "http://apk.gfan.com/Product/App611014.html";
		} else if (channel.equals("360MARKET")) {
			url = "http://zhushou.360.cn/detail/index/soft_id/707741";
		} else if (channel.equals("MUMAYI")) {
			url = "http://www.mumayi.com/android-373313.html";
		} else if (channel.equals("APPCHINA")) {
			url = "http://www.appchina.com/app/com.dorderia.tapreader/";
		} else if (channel.equals("GOAPK")) {
			url = "http://www.anzhi.com/soft_977295.html";
		} else if (channel.equals("91Store")) {
			url = "http://apk.91.com/Soft/Android/com.dorderia.tapreader-20301.html";
		} else if (channel.equals("HIAPK")) {
			url = "http://apk.hiapk.com/html/2013/09/1804521.html";
		} else if (channel.equals("LENOVO")) {
			url = "http://app.lenovo.com/appdetail/com.dorderia.tapreader/0";
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		Date now=new Date();
		// Example: a press at 0 ms shows the toast and records the time. A second press at 1500 ms
		// is under 2000 and exits, while one at 2500 ms only restarts the window.
		if (now.getTime()-lastBackPress.getTime()<2*1000) {
			super.onBackPressed();
		} else {
			lastBackPress=now;
			Toast.makeText(this, "连续按两次返回键退出!", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 一些初始化工作
		 */
		FileStore.initBaseDir(this);
		Session.cacheDictionary = CacheDictionary.load();

		// The metrics filled here are reused below to build the resolution string for the token
		// request.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 设备的密度,用于和DP换算
		Session.scale = metrics.density;
		// 屏幕宽度(像素)
		Session.screenWidth = metrics.widthPixels;
		// 屏幕高度(像素)
		Session.screenHeight = metrics.heightPixels;

		/**
		 * 初始化BookStore,建立下载队列
		 */
		Session.bookStore = new BookShelf();
		Session.downloadManager = new DownloadQueueList();

		// 读取配置文件
		Session.config = new AppConfig();
		// The start count is incremented and saved at once, so every launch counts. The review
		// prompt at the end of onCreate fires when the count is a multiple of five.
		Session.config.load();
		Session.config.startCount++;
		Session.config.save();

		try {
			setContentView(R.layout.t_main);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);
		setTitle("亲宝贝点读");
		loginBar = (ConLoginBar) findViewById(R.id.loginbar);

		tabHost = (TabHost) findViewById(R.id.tabhost);

		// Each tab gets its own inflated thome view, because a view can have only one parent. The
		// four titles differ only in text.
		try {
			tabHost.setup();

			LayoutInflater inflater = LayoutInflater.from(this);
			// mybooks
			View tabView = inflater.inflate(R.layout.thome, null);
			TextView titleView = (TextView) tabView.findViewById(R.id.hometext);
			titleView.setText("我的课件");
			titleView.setTextSize(Session.pxToDp(20));
			
			// group course
			View tabView2 = inflater.inflate(R.layout.thome, null);
			TextView titleView2 = (TextView) tabView2.findViewById(R.id.hometext);
			titleView2.setText("频道");
			titleView2.setTextSize(Session.pxToDp(20));

			// group shared
			View tabView4 = inflater.inflate(R.layout.thome, null);
			TextView titleView4 = (TextView) tabView4.findViewById(R.id.hometext);
			titleView4.setText("育儿分享");
			titleView4.setTextSize(Session.pxToDp(20));

			//square
			View tabView5 = inflater.inflate(R.layout.thome, null);
			TextView titleView5 = (TextView) tabView5.findViewById(R.id.hometext);
			titleView5.setText("社区");
			titleView5.setTextSize(Session.pxToDp(20));
			
			
			// The order of the addTab calls fixes tab indices 0 to 3, which onFling relies on when
			// clamping.
			tabHost.addTab(tabHost.newTabSpec("tab_1").setContent(R.id.tab1)
					.setIndicator(tabView));
			tabHost.addTab(tabHost.newTabSpec("tab_2").setContent(R.id.tab2)
					.setIndicator(tabView2));
			// group shared
			tabHost.addTab(tabHost.newTabSpec("tab_3").setContent(R.id.tab3)
					.setIndicator(tabView4));
			tabHost.addTab(tabHost.newTabSpec("tab_4").setContent(R.id.tab4)
					.setIndicator(tabView5));
			// tabs listeners

			tabHost.setOnTouchListener(new MainTouchListener(this));
			tabHost.setup();
			tabHost.setCurrentTab(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		handler = new Handler();
		// 判断左右滑动
		gestureDetector = new GestureDetector(this, this);

		//显示最近的课件
		// 子对象用findViewById来获取
		myBooks = (ConMyBooks) tabHost.getTabContentView()
				.findViewById(R.id.tab1)
				.findViewById(R.id.view_tab1);
		
		// The download and template directories are created before the shelf loads. The loaded
		// shelf is saved back, and the refresh listener is attached only after the load and the
		// save.
		FileStore.mkdirsIfMissing(FileStore.getDownloadDir());
		FileStore.mkdirsIfMissing(FileStore.getTemplateDir());
		Session.bookStore.loadBooks(this);
		Session.bookStore.saveBooks();
		Session.bookStore.setListener(new MainRefreshListener(this));

		// home right click listener
		TextView okbtn = (TextView) findViewById(R.id.btnMainMyBook);
		okbtn.setOnClickListener(new OpenMyBookClickListener(this));

		Session.setLoginListener(new LoginChangeListener(this));
		myBooks.refresh();

		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		// The version code is stored as a string (for example 23 becomes "23") and later sent as
		// the av parameter. If the lookup fails, the exception is ignored and setRootDir is
		// skipped.
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			AppConfig.setRootDir(info.versionCode+"");
		} catch (Exception localException) {
		}

		// 取得token
		if (Session.config.token.equals("")) {
			Log.i("TapReader", "获取Token");
			String androidId = Settings.Secure.getString(
					getContentResolver(),
					Settings.Secure.ANDROID_ID);
			String resolution = String.valueOf(metrics.widthPixels) + "×"
					+ String.valueOf(metrics.heightPixels);
			String token = "";
			try {
				// Positional specifiers %1$s to %10$s fill the query in argument order. The SDK
				// level and the memory are inserted without URL encoding.
				token = String
						.format("did=%1$s&t=%2$s&f=%3$s&dv=%4$s&m=%5$s&s=%6$s&token=%7$s&user=%8$s&ac=%9$s&av=%10$s",
								URLEncoder.encode(androidId, "UTF-8"),
								URLEncoder.encode(Build.DISPLAY,
										"UTF-8"), // 软件版本
								URLEncoder.encode(Build.MANUFACTURER,
										"UTF-8"), // 商家
								Build.VERSION.SDK_INT, // Android版本
								ReaderUtils.getTotalMemory(),
								URLEncoder.encode(resolution, "UTF-8"),
								Session.config.token,
								Uri.encode(Session.config.userName), "Android",
								AppConfig.getRootDir());
				token = AppConfig.serverUrl
						+ "/API/CoreServices.aspx?mode=gettoken&" + token;
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpFetchTask tokenTask = new HttpFetchTask();
			tokenTask.setListener(new SaveTokenListener(this));
			tokenTask.execute(token);
		} else {
			// A token exists, so the app logs in with it and with the lm value Start.
			// AutoSyncListener receives the reply.
			Log.i("TapReader", "自动登录，User:" + Session.config.userName);
			String targetUrl = AppConfig.serverUrl
					+ String.format(
							"/API/CoreServices.aspx?mode=clientlogin&token=%1$s&t=%2$s&user=%3$s&lm=%4$s&av=%5$s",
							Session.config.token, "Android",
							Uri.encode(Session.config.userName), "Start", AppConfig.getRootDir());
			HttpFetchTask loginTask = new HttpFetchTask();
			loginTask.setListener(new AutoSyncListener(this));
			loginTask.execute(targetUrl);
		}

		// The guide overlay appears only when a tip image name is waiting and it differs from the
		// last one shown, kept in showTip. Its image is read from the tips folder under the app
		// root.
		if (!ReaderUtils.isEmpty(Session.config.waitTip)
				&& !Session.config.showTip.equals(Session.config.waitTip)) {
			tipLayout = new RelativeLayout(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			inflater.inflate(R.layout.activity_guide, tipLayout, true);
			// cancel btn
			ImageView img = (ImageView) tipLayout.findViewById(R.id.closebtn);
			img.setOnClickListener(new CancelClickListener(this));
			// set bg
			img = (ImageView) tipLayout.findViewById(R.id.guide_bg);
			img.setImageBitmap(ReaderUtils.decodeLocalBitmap(FileStore
					.getAppRoot()
					+ "/tips/" + Session.config.waitTip));
			// show tips
			rootLayout.addView(tipLayout);
		}

		// A separate request fetches the current tip for Android, and PropagateResultListener
		// handles the reply.
		HttpFetchTask fetchTask = new HttpFetchTask();
		fetchTask.setListener(new PropagateResultListener(this));
		String tipUrl = AppConfig.serverUrl + "/services.aspx?mode=gettip"+"&app=Android";
		fetchTask.execute(tipUrl);
		
		UpdateChecker updateChecker = new UpdateChecker(this, rootLayout);
		updateChecker.dismissNotification();
		updateChecker.checkForUpdate("");
		
		  try {

	            ApplicationInfo appInfo = this.getPackageManager()

	                    .getApplicationInfo(getPackageName(),

	                            PackageManager.GET_META_DATA);

	            // channel must be read before the review check below and before openMarketPage
	            // uses it. If the lookup throws, channel stays null and the error is only logged.
	            channel = appInfo.metaData.getString("AppChannel");

	        } catch (Exception e) {

	            Log.e("TapReader", e.toString());

	        }
		  
		//评论5星
		if (Session.config.startCount%5<=0 && !Session.config.isReview && !ReaderUtils.isEmpty(channel) && !channel.equals("OTHER")) {
			// The prompt is shown when startCount is a multiple of five (launches 5, 10, 15), no
			// review is recorded yet, and channel is set and is not OTHER.
			new AlertDialog.Builder(this).setTitle("提示")
			.setMessage("亲，您已经使用了一段时间，分享一下您的感受吧，您的5星评价是我们前进的动力！")
			.setPositiveButton("我要评价" , 
					new DialogOkClickListener(this)).show();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem mnuHome;

		// The items use ids 2 to 5 with order 1 to 4, and each gets its own listener holding this
		// activity. Returning true shows the menu.
		mnuHome = menu.add(0, 2, 1, "我的课件");
		mnuHome.setOnMenuItemClickListener(new OpenMyBookMenuListener(this));

		MenuItem mnuItem = menu.add(0, 3, 2, "正在下载");
		mnuItem.setOnMenuItemClickListener(new OpenDownloadMenuListener(
				this));
		
		mnuItem = menu.add(0, 4, 3, "邀请");
		mnuItem.setOnMenuItemClickListener(new OpenInviteMenuListener(this));

		mnuItem = menu.add(0, 5, 4, "帮助");
		mnuItem.setOnMenuItemClickListener(new OpenHelpMenuListener(this));

		return true;
	}


	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;

	}

	/**
	 * 注册用户手势滑动 主要实现根据手势滑动 变换Tab
	 */
	@Override
	public boolean onFling(MotionEvent start, MotionEvent end,
			float arg2, float arg3) {
		// A left fling of more than 50 px moves to the next tab, and a right fling needs more than
		// 120 px. For example, start 400 and end 300 gives 100, which advances; start 300 and end
		// 400 gives -100, which does nothing. Indices stay within 0 to 3.
		int currentTab = tabHost.getCurrentTab();

		if ((start.getX() - end.getX()) > 50) {
			if (currentTab < 3)
				tabHost.setCurrentTab(++currentTab);

		} else if (start.getX() - end.getX() < -120) {
			if (currentTab > 0)
				tabHost.setCurrentTab(--currentTab);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end,
			float arg2, float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that reach the activity are fed to gestureDetector, which calls onFling above.
		return gestureDetector.onTouchEvent(event);
	}

}
