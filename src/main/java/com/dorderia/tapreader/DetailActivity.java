/*
 * Book detail screen that, when the intent carries extras, requests the book's details by its
 * "Guid" extra, shows a progress bar, and builds an info tab and a reviews tab plus download,
 * review and share buttons. A DownloadController is bound at the end of onCreate and unbound in
 * onDestroy. checkDownload skips the server when the book is already in the local store; otherwise
 * it sends a checkdownload request handled by DetailInfoLoadListener. startDownload queues a
 * DownloadItem with the session download manager and starts the controller with progress and
 * completion listeners.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.DownloadController;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.DownloadItem;

public class DetailActivity extends Activity {
	ProgressBar progressBar;
	LinearLayout infoLayout;
	LinearLayout contentLayout;
	Button downloadButton;
	DownloadController downloader;
	TabHost tabHost;
	ConReviews reviews;
	/**
	 * This is not set in this class. checkDownload and startDownload read its guid and title, so
	 * it must be set before they run.
	 */
	BookInfo bookInfo;

	// Maps the age code from the server to its display text.
	static String getAgeText(DetailActivity activity, String value) {
		// parseInt throws NumberFormatException on a non-numeric code. Codes 1 to 4 map to age
		// ranges, and 0 or any other number falls to "不限". For example, "3" gives "3-6岁" and "7"
		// gives "不限".
		int age = Integer.parseInt(value);
		if (age != 0) {
			if (age == 1) {
				return "0-1岁";
			}
			if (age == 2) {
				return "1-3岁";
			}
			if (age == 3) {
				return "3-6岁";
			}
			if (age == 4) {
				return "6岁以上";
			}
		}
		return "不限";
	}

	static void checkDownload(DetailActivity activity) {
		// The button is disabled before either branch and not re-enabled here, so a second tap
		// cannot send another request.
		activity.downloadButton.setEnabled(false);
		// If a local copy with the same guid exists, the method only shows a toast and sends no
		// request.
		if (Session.bookStore.findByGuid(activity.bookInfo.guid) != null) {
			Toast.makeText(activity, "您本地已存在此课件!", Toast.LENGTH_LONG).show();
		} else {
			String url = String.format("%s%s", AppConfig.serverUrl,
					"/API/CoreServices.aspx?mode=checkdownload&token=");
			// The query carries the token, the encoded user name, then the book guid, which is
			// inserted without encoding.
			url = String.format("%s%s&user=%s&bid=%s", url,
					Session.config.token, Uri.encode(Session.getLoginUserName()),
					activity.bookInfo.guid);
			HttpFetchTask task = new HttpFetchTask();
			task.setListener(new DetailInfoLoadListener(activity));
			task.execute(url);
		}
	}

	static void startDownload(DetailActivity activity) {
		DownloadItem item = new DownloadItem();
		item.setResource(activity.bookInfo);
		// The item starts in the "wait" status, is named by the guid and is described by the
		// title.
		item.setStatus("wait");
		item.setName(activity.bookInfo.guid);
		item.setDescription(activity.bookInfo.title);
		Session.downloadManager.addItem(item);
		activity.downloader.setItem(item);
		// The listeners are attached before download is called, so progress and completion for
		// this run reach this activity.
		activity.downloader.setProgressListener(new DetailProgressListener(
				activity));
		activity.downloader.setListener(new DownloadCompleteListener(
				activity));
		activity.downloader.download(activity.bookInfo.guid);
		Toast.makeText(activity, "已添加至加载列表!", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);

		progressBar = (ProgressBar) findViewById(R.id.DetailProgressBar);
		infoLayout = (LinearLayout) findViewById(R.id.DetailInfo);
		contentLayout = (LinearLayout) findViewById(R.id.DetailContent);
		// The content starts hidden, and nothing in onCreate shows it again.
		contentLayout.setVisibility(View.INVISIBLE);

		Bundle extras = getIntent().getExtras();

		// Without extras no request is sent and no button or tab is set up, so downloadButton
		// stays null. The downloader is still bound below.
		if (extras != null) {
			String guid = extras.getString("Guid");
			progressBar.setVisibility(View.VISIBLE);
			String url = String.format("%s%s", AppConfig.serverUrl,
					"/API/CoreServices.aspx?mode=bookdetail");
			url = String.format("%s%s%s", url, "&bid=", guid);
			url = String.format("%s&token=%s", url, Session.config.token);
			HttpFetchTask task = new HttpFetchTask();
			task.setListener(new DetailLoadListener(this));
			task.execute(url);
			downloadButton = (Button) findViewById(R.id.DetailDownloadBtn);
			downloadButton.setOnClickListener(new DetailDownloadClickListener(
					this));
			Button reviewBtn = (Button) findViewById(R.id.DetailReviewBtn);
			reviewBtn.setOnClickListener(new DetailReviewClickListener(this));
			Button shareBtn = (Button) findViewById(R.id.DetailShareBtn);
			shareBtn.setOnClickListener(new ShareClickListener(this));
			tabHost = (TabHost) findViewById(R.id.DetailTabHost);
			reviews = (ConReviews) findViewById(R.id.DetailReviews);
			reviews.setListener(new DetailHideProgressListener(this));

			try {
				// setup() must be called before adding tabs to a TabHost that is not hosted by a
				// TabActivity.
				tabHost.setup();

				// The indicator views are inflated without a parent so they can be handed to the
				// tab specs.
				View tab1 = LayoutInflater.from(this).inflate(
						R.layout.view_tab_text, null);
				((TextView) tab1.findViewById(R.id.viewTabTextTitle))
						.setText("课件信息");
				View tab2 = LayoutInflater.from(this).inflate(
						R.layout.view_tab_text, null);
				((TextView) tab2.findViewById(R.id.viewTabTextTitle))
						.setText("评论");

				tabHost.addTab(tabHost.newTabSpec("tab_1")
						.setContent(R.id.tab1).setIndicator(tab1));
				tabHost.addTab(tabHost.newTabSpec("tab_2")
						.setContent(R.id.tab2).setIndicator(tab2));
				tabHost.setCurrentTab(0);
				tabHost.setOnTabChangedListener(new DetailTabChangeListener(
						this));
			} catch (Exception ex) {
				// Any failure while building the tabs is printed, and the screen goes on without
				// them.
				ex.printStackTrace();
			}
		}

		downloader = new DownloadController(this);
		downloader.bind();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		if (downloader != null) {
			// Unbinding happens before the superclass call, matching the bind at the end of
			// onCreate.
			downloader.unbind();
		}

		super.onDestroy();
	}

}
