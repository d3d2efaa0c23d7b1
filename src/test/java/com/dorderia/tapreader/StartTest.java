package com.dorderia.tapreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dorderia.tapreader.lib.FileStore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

public class StartTest extends ServerTest {

	private static String appData() {
		return FileStore.readText(FileStore.getBaseDir() + "/AppData.xml");
	}

	@Test
	public void freshStartShowsMainScreenAndSavesToken() throws Exception {
		MainActivity main = Device.startApp();
		assertEquals("登录", AccountTest.barText(main));
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		// The two bundled books are on the shelf at first start.
		assertEquals(2, main.myBooks.books.getCount());
		assertTrue(new File(FileStore.getBaseDir() + "/Files/default1/default1.zip").length() > 0);
		// The token comes from the server after the start, so the test waits before reading
		// AppData.xml.
		Device.waitFor("token", () -> !Session.config.token.isEmpty());
		assertTrue(appData().contains("<Token>" + Session.config.token + "</Token>"));
		assertTrue(appData().contains("StartCount='1'"));

		// A second start raises StartCount in the same file from 1 to 2.
		Device.startApp();
		assertTrue(appData().contains("StartCount='2'"));
	}

	@Test
	public void savedUserIsSignedInOnlyWhenRememberedAndTheServerTakesTheToken() throws Exception {
		MainActivity main = Device.startApp();
		Device.waitFor("token", () -> !Session.config.token.isEmpty());
		String token = Session.config.token;
		// Signed in without remember: the next start signs nobody in.
		AccountTest.login(AccountTest.openUser(main), "alice", "alice123", false);
		assertEquals("alice", AccountTest.barText(main));

		main = Device.startApp();
		assertEquals("", Session.getLoginUserName());
		assertEquals("登录", AccountTest.barText(main));

		AccountTest.login(AccountTest.openUser(main), "alice", "alice123", true);
		main = Device.startApp();
		// The saved token is used again on the next start.
		assertEquals(token, Session.config.token);
		assertEquals("alice", Session.getLoginUserName());
		assertEquals("alice", AccountTest.barText(main));

		// With a token the server refuses, the remembered user is not signed in.
		Session.config.token = "refused";
		Session.config.save();
		main = Device.startApp();
		assertEquals("", Session.getLoginUserName());
		assertEquals("登录", AccountTest.barText(main));
	}

	@Test
	public void tipIsFetchedThenShownOnceOnTheNextStart() throws Exception {
		Device.startApp();
		// The first start only downloads the tip; it is shown on the next start.
		Device.waitFor("tip download", () -> !Session.config.waitTip.isEmpty());
		assertTrue(new File(FileStore.getAppRoot() + "/tips/" + Session.config.waitTip).length() > 0);

		MainActivity main = Device.startApp();
		View close = main.rootLayout.findViewById(R.id.closebtn);
		assertNotNull(close);
		close.performClick();
		assertNull(main.rootLayout.findViewById(R.id.closebtn));
		// Closing the tip records it as shown, so the third start shows nothing.
		assertEquals(Session.config.waitTip, Session.config.showTip);
		assertTrue(appData().contains("ShowTip='" + Session.config.waitTip + "'"));

		main = Device.startApp();
		assertNull(main.rootLayout.findViewById(R.id.closebtn));
	}

	@Test
	public void updateDialogOnlyForANewerServerVersionAndUpgradeOffersTheInstall() throws Exception {
		Device.startApp();
		// No dialog while the installed version is not older than the server's.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// With version code 0 the server's version is newer, which brings up the update dialog.
		installed.versionCode = 0;
		MainActivity main = Device.startApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("升级", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		int views = main.rootLayout.getChildCount();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.settle();
		assertEquals(views, main.rootLayout.getChildCount()); // no progress view left once the download ends
		File apk = new File(FileStore.getAppRoot() + "/up.apk");
		// The downloaded file must be byte for byte the server's apk.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/www/version/TapReader.apk")),
				Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk.getPath(), install.getDataString());
	}

	@Test
	public void everyFifthStartAsksForARatingOnAKnownChannel() throws Exception {
		// The rating prompt depends on the AppChannel meta-data, set here to GFAN.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putString("AppChannel", "GFAN");
		// Starts 1 to 4 ask nothing; the 5th one does.
		for (int i = 1; i <= 4; i++)
			Device.startApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		MainActivity main = Device.startApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.settle();
		assertTrue(Session.config.isReview);
		assertTrue(appData().contains("IsReview='true'"));
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("http://apk.gfan.com/"));
	}

	@Test
	public void menuFlingAndBack() {
		MainActivity main = Device.startApp();
		Device.tapMenu(main, "我的课件");
		assertEquals(MyBook.class, Device.follow(main).getClass());
		Device.tapMenu(main, "正在下载");
		assertEquals(Download.class, Device.follow(main).getClass());
		Device.tapMenu(main, "邀请");
		assertEquals(InviteActivity.class, Device.follow(main).getClass());
		Device.tapMenu(main, "帮助");
		assertEquals(HelpActivity.class, Device.follow(main).getClass());

		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		View bar = main.findViewById(R.id.loginbar);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		// The flings run along the login bar's vertical middle.
		float y = at[1] + bar.getHeight() / 2;
		// A 140 pixel swipe from right to left moves to the next tab; the reverse swipe moves
		// back.
		fling(main, at[0] + 220, at[0] + 80, y);
		assertEquals(1, tabs.getCurrentTab());
		fling(main, at[0] + 80, at[0] + 220, y);
		assertEquals(0, tabs.getCurrentTab());

		// The first back does not finish the main screen; the second one does.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	private static void fling(MainActivity activity, float fromX, float toX, float y) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Down, a midpoint move and an up over 40 ms give the gesture a speed and a direction.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
		Device.settle();
	}
}
