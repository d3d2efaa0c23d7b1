/*
 * Checks the server for a newer app build, asks the user, then downloads the build and launches
 * the installer. checkForUpdate fetches a version XML for the channel. onComplete compares its ver
 * attribute with the installed versionCode and shows a dialog. The dialog's positive button calls
 * onClick, which posts an ongoing notification, adds a progress overlay to parentLayout and runs
 * ApkDownloader and then ApkInstaller on a TaskRunner. onClick reads the downloadUrl that
 * onComplete sets, and ApkInstaller removes the progressLayout and notification that onClick
 * creates, so these steps must run in that order.
 */
package com.dorderia.tapreader.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import org.dom4j.Document;
import org.dom4j.Element;

import com.dorderia.tapreader.AppConfig;

public final class UpdateChecker implements DialogInterface.OnClickListener,
		CompleteListener {
	RelativeLayout progressLayout;

	RelativeLayout parentLayout;

	Context context;

	private Handler handler;

	private String downloadUrl, channel;

	public UpdateChecker(Context context, RelativeLayout parentLayout) {
		this.context = context;
		this.handler = new Handler();
		this.parentLayout = parentLayout;
	}

	/**
	 * Id 0 is the notification that onClick posts.
	 */
	public final void dismissNotification() {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(0);
	}

	public final void onComplete(Object sender, Object result) {
		Document document = null;
		// Error or empty fetch results are ignored without notice. Otherwise the root must contain
		// a version element with a numeric ver attribute.
		if (ReaderUtils.isError(result.toString()) || ReaderUtils.isEmpty(result))
			return;
		document = ReaderUtils.parseXml(result.toString());
		Element root = document.getRootElement();
		Element version = root.element("version");
		String title = version.attributeValue("title");
		this.downloadUrl = version.attributeValue("url");
		int ver = Integer.parseInt(version.attributeValue("ver"));
		String description = version.getText();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Only a strictly greater server version prompts the user: ver 12 against installed 11
			// shows the dialog, while 11 does not.
			if (ver > pi.versionCode) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						context);
				dialogBuilder
						.setTitle(title)
						.setMessage(description)
						.setNegativeButton("取消", new CancelClickListener(this))
						.setPositiveButton("升级", this).show();
			}
		} catch (NameNotFoundException e) {
			
			e.printStackTrace();
		}

	}

	public final void checkForUpdate(String channel) {
		this.channel = channel;
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(this);
		// The HD channel reads a separate version file and any other channel uses the default one;
		// channel must be non-null.
		if (this.channel.equals("HD")) {
			task.execute(new String[] { AppConfig.serverUrl + "/version/androidHD.xml" });
		} else {
			task.execute(new String[] { AppConfig.serverUrl + "/version/android.xml" });
		}
	}

	public final void onClick(DialogInterface dialog, int which) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notif = new Notification();
		notif.icon = com.dorderia.tapreader.R.drawable.icon;
		notif.tickerText = "乖宝贝点读正在升级";
		notif.when = System.currentTimeMillis();
		notif.flags |= Notification.FLAG_ONGOING_EVENT;// 设置为正在运行
		notif.flags |= Notification.FLAG_NO_CLEAR;// 设置为不可清除
		notif.flags |= Notification.FLAG_SHOW_LIGHTS;// 设置三色灯

		notif.defaults = Notification.DEFAULT_LIGHTS;// 设置默认三色灯
		notif.ledARGB = Color.BLUE;// 设置三色灯的颜色
		notif.ledOnMS = 5000;// 设置灯光亮起时长

		// The context must be an Activity; tapping the notification reopens that activity class.
		Intent i = new Intent(context, ((Activity) context).getClass());
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);
		notif.setLatestEventInfo(context, "乖宝贝点读", "正在下载升级程序...", pi);
		nm.notify(0, notif);

		progressLayout = new RelativeLayout(context);
		LayoutInflater
				.from(context)
				.inflate(com.dorderia.tapreader.R.layout.download_progress, progressLayout);
		// The overlay stays until ApkInstaller removes it after the download.
		parentLayout.addView(progressLayout);

		TaskRunner task = new TaskRunner(context);
		task.setWorker(new ApkDownloader(this));
		task.setListener(new ApkInstaller(this));

		// The URL saved by the last version check is the download source.
		task.execute(new String[] { downloadUrl });

	}
}
