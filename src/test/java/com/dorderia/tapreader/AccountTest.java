package com.dorderia.tapreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dorderia.tapreader.lib.BookInfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Each test starts the app fresh through Device.startApp and settles after each action, so replies
 * are in before checks.
 */
public class AccountTest extends ServerTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = Device.startApp();
	}

	@Test
	public void logInShowsDetailAndFollowsUserWrongPasswordStays() {
		BookInfo owned = new BookInfo();
		owned.guid = "fruits";
		owned.owner = "alice";
		Session.bookStore.addBook(owned);
		Device.settle();
		// Two books are on the shelf before login. The added book belongs to alice, so it stays
		// hidden until she logs in.
		assertEquals(2, shelfCount());

		UserActivity user = openUser(main);
		// A wrong password keeps the login form open and leaves the bar showing the login text.
		login(user, "alice", "wrong", false);
		assertEquals("用户名或密码错误", dialogMessage());
		assertNotNull(user.findViewById(R.id.edtUserName));
		assertEquals("登录", barText(main));

		login(user, "alice", "alice123", false);
		assertNull(user.findViewById(R.id.edtUserName));
		assertEquals("alice", text(user, R.id.ConDetailUserName));
		assertEquals("alice@example.com", text(user, R.id.ConDetailEmail));
		assertEquals("120", text(user, R.id.ConDetailPoints));
		assertEquals("3", text(user, R.id.ConDetailGold));
		assertEquals("普通会员", text(user, R.id.ConDetailMemberType));
		assertEquals("2013-09-01", text(user, R.id.ConDetailJoinTime));
		assertEquals("alice", barText(main));
		// The shelf now also shows alice's book, so the count goes from 2 to 3.
		assertEquals(3, shelfCount());
		AppConfig saved = new AppConfig();
		saved.load();
		assertEquals("alice", saved.userName);
		// A login without remember still saves the name but leaves autoLogin false.
		assertFalse(saved.autoLogin);
	}

	@Test
	public void registerRefusesDifferentPasswordsThenSignsIn() {
		UserActivity user = openUser(main);
		user.findViewById(R.id.btnRegister).performClick();
		type(user, R.id.ConRegUserName, "dave");
		type(user, R.id.ConRegPassword, "dave123");
		type(user, R.id.ConRegRepeatPassword, "dave124");
		type(user, R.id.ConRegEmail, "dave@example.com");
		user.findViewById(R.id.ConRegRegisterBtn).performClick();
		Device.settle();
		assertEquals("密码与重复密码不相同!", ShadowToast.getTextOfLatestToast());
		// A refused click must leave the button enabled so the user can try again.
		assertTrue(user.findViewById(R.id.ConRegRegisterBtn).isEnabled());

		// Had the refused click sent a request, dave would exist now and this one would be refused.
		type(user, R.id.ConRegRepeatPassword, "dave123");
		user.findViewById(R.id.ConRegRegisterBtn).performClick();
		Device.settle();
		assertEquals("dave", text(user, R.id.ConDetailUserName));
		assertEquals("dave@example.com", text(user, R.id.ConDetailEmail));
		assertEquals("0", text(user, R.id.ConDetailPoints));
		// Join time is today's date in yyyy-MM-dd, so this check holds on whatever day the test
		// runs.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(user, R.id.ConDetailJoinTime));
		assertEquals("dave", barText(main));
	}

	@Test
	public void dailySignInCountsOncePerDay() {
		UserActivity user = openUser(main);
		login(user, "bob", "bob123", true);
		assertEquals("45", text(user, R.id.ConDetailPoints));
		user.findViewById(R.id.ConDetailBookMarkBtn).performClick();
		Device.settle();
		assertEquals("您已经成功签到", dialogMessage());
		user.finish();

		user = openUser(main);
		// Signing in adds 5 points: 45 before, 50 on the reopened page.
		assertEquals("50", text(user, R.id.ConDetailPoints));
		user.findViewById(R.id.ConDetailBookMarkBtn).performClick();
		Device.settle();
		assertEquals("今天已经签到过了", dialogMessage());
		// A refused second sign-in on the same day still leaves the button enabled.
		assertTrue(user.findViewById(R.id.ConDetailBookMarkBtn).isEnabled());
	}

	@Test
	public void logOutLeavesOnlyBooksOfNobody() {
		BookInfo owned = new BookInfo();
		owned.guid = "fruits";
		owned.owner = "carol";
		Session.bookStore.addBook(owned);
		UserActivity user = openUser(main);
		login(user, "carol", "carol123", true);
		assertEquals(3, shelfCount());

		user.findViewById(R.id.ConDetailLogoutBtn).performClick();
		Device.settle();
		assertNotNull(user.findViewById(R.id.edtUserName));
		assertEquals("登录", barText(main));
		// Logging out hides carol's book again, so the shelf drops from 3 to 2.
		assertEquals(2, shelfCount());
		AppConfig saved = new AppConfig();
		saved.load();
		assertEquals("", saved.userName);
	}

	@Test
	public void memberCentreOpensTheUserPage() throws Exception {
		UserActivity user = openUser(main);
		login(user, "carol", "carol123", true);
		Device.tapMenu(user, "会员中心");
		Intent view = shadowOf(user).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The URL carries a login token, and fetching it must return this user's page.
		assertTrue(view.getDataString().contains("mode=tousercenter&ltoken="));
		try (InputStream in = new URL(view.getDataString()).openStream()) {
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(page, page.contains("carol") && page.contains("宝贝豆：300"));
		}
	}

	@Test
	public void aNameWithSpaceAndAmpersandShowsItsDetailSignsInAndOpensItsCentre() throws Exception {
		UserActivity user = openUser(main);
		// A name with a space and '&' checks that every request encodes the user name.
		login(user, "mom & dad", "family123", false);
		assertEquals("mom & dad", text(user, R.id.ConDetailUserName));
		assertEquals("8", text(user, R.id.ConDetailPoints));
		user.findViewById(R.id.ConDetailBookMarkBtn).performClick();
		Device.settle();
		assertEquals("您已经成功签到", dialogMessage());
		Device.tapMenu(user, "会员中心");
		try (InputStream in = new URL(shadowOf(user).getNextStartedActivity().getDataString()).openStream()) {
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			// The page escapes '&' as &amp;, and the 8 points rise to 13 after signing in.
			assertTrue(page, page.contains("mom &amp; dad 的会员中心") && page.contains("宝贝豆：13"));
		}
	}

	@Test
	public void inviteIsRecordedOnceAndNeedsAName() {
		UserActivity user = openUser(main);
		login(user, "bob", "bob123", true);
		user.finish();
		Device.tapMenu(main, "邀请");
		Activity invite = Device.follow(main);
		assertEquals(InviteActivity.class, invite.getClass());

		// An empty inviter is refused, the first named invite is recorded, and any later one is
		// refused.
		assertEquals("请填写邀请人", invite(invite, ""));
		assertEquals("邀请成功", invite(invite, "alice"));
		assertEquals("您已经填写过邀请人了", invite(invite, "carol"));
	}

	@Test
	public void helpLinkOpensGetPointWhoseButtonCloses() {
		Device.tapMenu(main, "帮助");
		Activity help = Device.follow(main);
		help.findViewById(R.id.help_text).performClick();
		Activity getPoint = Device.follow(help);
		assertEquals(GetPointActivity.class, getPoint.getClass());
		getPoint.findViewById(R.id.point_button).performClick();
		// finish() only marks the activity as finishing, and that is what is checked.
		assertTrue(getPoint.isFinishing());
	}

	/**
	 * Tapping the bar's user name opens UserActivity whether or not anyone is logged in.
	 */
	static UserActivity openUser(MainActivity main) {
		main.loginBar.findViewById(R.id.userName).performClick();
		return (UserActivity) Device.follow(main);
	}

	static void login(Activity user, String name, String pass, boolean remember) {
		type(user, R.id.edtUserName, name);
		type(user, R.id.edtPassword, pass);
		((CheckBox) user.findViewById(R.id.checkRemember)).setChecked(remember);
		user.findViewById(R.id.btnLogin).performClick();
		// Settles so that the server's reply is handled before the caller asserts.
		Device.settle();
	}

	private static String invite(Activity invite, String by) {
		type(invite, R.id.invite_input, by);
		invite.findViewById(R.id.send_button).performClick();
		Device.settle();
		return dialogMessage();
	}

	private int shelfCount() {
		return main.myBooks.getAdapter().getCount();
	}

	static String barText(MainActivity main) {
		return ((TextView) main.loginBar.findViewById(R.id.userName)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialogMessage() {
		// Reads only the most recent dialog; earlier dialogs are not checked.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
