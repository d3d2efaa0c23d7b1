package com.dorderia.tapreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.dorderia.tapreader.action.AnimationBlock;
import com.dorderia.tapreader.action.SizedBlock;
import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.ReaderUtils;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** My Books (the shelf, opening or refusing a book, the long-press row actions) and the book reader. */
public class ReaderTest extends ServerTest {

	@Before
	public void setUp() throws Exception {
		// One second per clip unless a test sets its own length before starting the app.
		audioLasting(1000);
	}

	/** Host set-up: the shadow MediaPlayer plays any source for that long. */
	static void audioLasting(int ms) {
		// The provider ignores the source, so every clip lasts ms, with 0 as the second MediaInfo
		// value.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	static Date days(int n) {
		// Start of the day n days from today in the device's zone, so it compares equal to an
		// expiry that is stored as a date alone and read back (see the renew test).
		return Date.from(LocalDate.now().plusDays(n).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	static String day(int n, String pattern) {
		return new SimpleDateFormat(pattern).format(days(n));
	}

	/** Shelves a server book as the download does: its detail, its zip under Files/<guid>/, the MyBooks.xml entry. */
	static void shelve(String guid, String owner, Date expiry) {
		BookInfo book = new BookInfo();
		book.parse(ReaderUtils.fetchText(AppConfig.serverUrl + "services.aspx?mode=bookdetail&guid=" + guid), AppConfig.serverUrl);
		ReaderUtils.downloadFile(AppConfig.serverUrl + "services.aspx?mode=download&Id=" + guid,
				FileStore.getBaseDir() + "/Files/" + guid + "/" + guid + ".zip");
		addToShelf(book, owner, expiry);
	}

	static void addToShelf(BookInfo book, String owner, Date expiry) {
		book.owner = owner;
		book.hidden = expiry != null;
		book.expiredTime = expiry;
		Session.bookStore.addBook(book);
		// Written to MyBooks.xml so that a restarted app reads the same shelf.
		Session.bookStore.saveBooks();
		Device.settle();
	}

	static ConMyBooks shelf(MainActivity main) {
		return (ConMyBooks) main.findViewById(R.id.view_tab1);
	}

	static void tapRow(ConMyBooks list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Presses the row as a finger does: down, held past the long-press time, up. */
	static View longPress(ConMyBooks list, int position) {
		// getChildAt counts from the first visible row, so the adapter position is shifted by it.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// 10 pixels in from the row's top left corner, so the touch lands inside the row.
		float x = row.getLeft() + 10, y = row.getTop() + 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The main looper's clock moves 1.5 s with the finger down, past the system long-press
		// delay, so the long click fires before the up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// The up keeps the down's start time t, so both events belong to one gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		Device.settle();
		return row;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static TapActivity open(MainActivity main, String guid) {
		ConMyBooks list = shelf(main);
		for (int i = 0; i < list.getCount(); i++)
			if (((BookInfo) list.getItemAtPosition(i)).guid.equals(guid))
				tapRow(list, i);
		return (TapActivity) Device.follow(main);
	}

	static View view(TapActivity tap, String id) {
		return (View) tap.scene.findBlock(id).view;
	}

	static boolean shows(TapActivity tap, String id) {
		// A block counts as shown only when it is both visible and attached. Hidden grid blocks
		// are left out of the layout (parent null) rather than made invisible.
		return view(tap, id).getVisibility() == View.VISIBLE && view(tap, id).getParent() != null;
	}

	static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Taps near the block's lower right corner. */
	static void tap(TapActivity tap, String id) {
		ViewGroup.LayoutParams size = view(tap, id).getLayoutParams();
		// Coordinates are relative to the view: 5 pixels in from the lower right corner of its
		// layout size. Only a down is sent, and the blocks react to it.
		touch(view(tap, id), MotionEvent.ACTION_DOWN, size.width - 5, size.height - 5);
		Device.settle();
	}

	static void playOut(int ms) {
		// 100 ms past the clip's length, so the end of the clip has been handled before the next
		// step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms + 100));
		Device.settle();
	}

	@Test
	public void shelfListsTheUsersAndUnownedBooks() throws Exception {
		MainActivity main = Device.startApp();
		Session.setLoginUserName("alice");
		// One book for the signed-in user with an expiry, one for another user with none.
		shelve("animals", "alice", days(30));
		shelve("fruits", "bob", null);
		ConMyBooks list = shelf(main);
		assertEquals("animals, the two bundled books; not bob's", 3, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("动物叫声", text(row, R.id.title));
		assertEquals("到期时间：" + day(30, "yyyy-MM-dd"), text(row, R.id.expired_time));
		assertEquals("所属：alice", text(row, R.id.owner_name));
		// The thumbnail arrives after the row is built, so the test waits for it.
		Device.waitFor("thumbnail", () -> ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable() != null);
		Device.tapMenu(main, "我的课件");
		assertEquals(3, ((ConMyBooks) Device.follow(main).findViewById(R.id.myBooks)).getCount());
	}

	@Test
	public void expiredBookRefusesToOpenAlsoAfterRestart() throws Exception {
		MainActivity main = Device.startApp();
		// Expired yesterday, and expiring today: a book that expires today still opens.
		shelve("animals", "", days(-1));
		shelve("fruits", "", days(0));
		// The book shelved last comes first, so row 0 is fruits and row 1 animals.
		tapRow(shelf(main), 1);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("课件已过期，请续期后使用！", dialog());
		tapRow(shelf(main), 0);
		assertEquals("fruits", shadowOf(main).getNextStartedActivity().getStringExtra("Guid"));
		// Cleared so that the check after the restart reads a new dialog, not the one above.
		ShadowAlertDialog.reset();
		MainActivity again = Device.startApp();
		tapRow(shelf(again), 1);
		assertNull("the expiry check is read back from MyBooks.xml", shadowOf(again).getNextStartedActivity());
		assertEquals("课件已过期，请续期后使用！", dialog());
	}

	@Test
	public void titleWithQuotesAndBracketsIsReadBackAfterRestart() throws Exception {
		Device.startApp();
		BookInfo book = new BookInfo();
		// Both quote kinds and escaped entities in attribute and text; they must survive a write
		// to MyBooks.xml and a read back.
		book.parse("<Book Guid='abc' Title=\"Tom's &lt;ABC&gt;\">Mum &amp; me</Book>", AppConfig.serverUrl);
		addToShelf(book, "", null);
		BookInfo again = (BookInfo) shelf(Device.startApp()).getItemAtPosition(0);
		assertEquals("Tom's <ABC>", again.title);
		assertEquals("Mum & me", again.description);
	}

	@Test
	public void renewExtendsTheExpiryForTheSignedInUserOnly() throws Exception {
		MainActivity main = Device.startApp();
		Session.setLoginUserName("alice");
		// Two days are left. Renewing sets the expiry to 30 days from today, not 30 days more.
		shelve("animals", "alice", days(2));
		ConMyBooks list = shelf(main);
		View row = longPress(list, 0);
		assertNull("the long press does not open the book", shadowOf(main).getNextStartedActivity());
		row.findViewById(R.id.renewbtn).performClick();
		Activity renew = Device.follow(main);
		assertEquals("点一点小猫和小狗，听听它们怎么叫。点三次小猫有奖励星星。", text(renew.getWindow().getDecorView(), R.id.lres_description));
		View button = renew.findViewById(R.id.btnRenew);
		button.performClick();
		Device.settle();
		assertEquals("您已成功续期至" + day(30, "yyyy年MM月dd日"), dialog());
		assertTrue(FileStore.readText(FileStore.getBaseDir() + "/MyBooks.xml").contains("ExpiredTime='" + day(30, "yyyy-MM-dd") + "'"));
		// Signed out, the renew is refused and the expiry stays at the renewed date.
		Session.setLoginUserName("");
		button.performClick();
		Device.settle();
		assertEquals("请先登录", dialog());
		assertEquals(days(30), Session.bookStore.findByGuid("animals").expiredTime);
		// Row 1 is a bundled book.
		longPress(list, 1).findViewById(R.id.renewbtn).performClick();
		Activity bundled = Device.follow(main);
		assertEquals("a bundled book is not on the server", "课件不存在", dialog());
		assertEquals(View.INVISIBLE, bundled.findViewById(R.id.btnRenew).getVisibility());
	}

	@Test
	public void reviewCloseAndDeleteFromTheRow() throws Exception {
		MainActivity main = Device.startApp();
		Session.setLoginUserName("alice");
		shelve("animals", "alice", days(30));
		ConMyBooks list = shelf(main);
		View row = longPress(list, 0);
		row.findViewById(R.id.reviewbtn).performClick();
		Review review = (Review) Device.follow(main);
		((EditText) review.findViewById(R.id.textReview_Content)).setText("宝宝每天都要听");
		review.findViewById(R.id.btnReview_OK).performClick();
		Device.settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ReaderUtils.fetchText(AppConfig.serverUrl + "services.aspx?mode=getreview&guid=animals")
				.contains("UserName=\"alice\">宝宝每天都要听</R>"));
		row.findViewById(R.id.closebtn).performClick();
		assertNull("the action row goes", row.findViewById(R.id.renewbtn));
		longPress(list, 0).findViewById(R.id.deletebtn).performClick();
		Device.settle();
		assertEquals(2, shelf(main).getCount());
		// Delete removes the book's folder and its MyBooks.xml entry, not only the row.
		assertFalse(new File(FileStore.getBaseDir() + "/Files/animals").exists());
		assertFalse(FileStore.readText(FileStore.getBaseDir() + "/MyBooks.xml").contains("animals"));
	}

	@Test
	public void openBookLaysOutItsVisibleBlocksAndHelpPagesThrough() throws Exception {
		MainActivity main = Device.startApp();
		shelve("animals", "", null);
		// A leftover file from an earlier book in the template dir; opening a book must clear it.
		FileStore.writeText(FileStore.getTemplateDir() + "/subtitles.lrc", "[00:01.00]stale");
		TapActivity tap = open(main, "animals");
		assertFalse("the last book's files go", new File(FileStore.getTemplateDir(), "subtitles.lrc").exists());
		ViewGroup stage = (ViewGroup) tap.findViewById(R.id.rlStage);
		assertEquals("bg, hint, cat, dog; the loading view went", 4, stage.getChildCount());
		assertFalse(shows(tap, "catText"));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view(tap, "dog").getLayoutParams();
		// Block positions are in design units, scaled per axis and truncated by the int cast. With
		// scaleX 2, X 250 becomes a 500 pixel margin.
		assertEquals((int) (250 * tap.scaleX), lp.leftMargin);
		assertEquals((int) (200 * tap.scaleY), lp.topMargin);
		assertTrue(((ViewGroup) tap.findViewById(R.id.rlAdContainer)).getChildAt(0) instanceof ConAd);
		assertEquals("help button and page view, once", 2, tap.overlay.getChildCount());
		tap.helpView.performClick();
		assertEquals(View.VISIBLE, tap.helpButton.getVisibility());
		Object first = tap.helpButton.getDrawable();
		tap.helpButton.performClick();
		assertEquals(View.VISIBLE, tap.helpButton.getVisibility());
		assertNotEquals(first, tap.helpButton.getDrawable());
		tap.helpButton.performClick();
		assertEquals("closed after the 2nd page", View.INVISIBLE, tap.helpButton.getVisibility());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-xhdpi")
	public void tapRunsItsActionsInOrderAndCounterFiresOnTheThirdTap() throws Exception {
		MainActivity main = Device.startApp();
		shelve("animals", "", null);
		TapActivity tap = open(main, "animals");
		// At xhdpi a dp is 2 pixels, so this screen is 960 by 1600 pixels.
		assertEquals("a screen twice the design size", 2f, tap.scaleX, 0.01f);
		tap(tap, "cat");
		assertTrue(tap.player.isPlaying());
		assertFalse("the rest waits for the sound", shows(tap, "catText"));
		playOut(1000);
		assertTrue(shows(tap, "catText"));
		assertFalse(shows(tap, "hint"));
		assertNull("no pause control for a short clip", tap.playPauseButton);
		// The counter fires on the third tap; after the second the star is still hidden.
		tap(tap, "cat");
		playOut(1000);
		assertFalse(shows(tap, "star"));
		tap(tap, "cat");
		playOut(1000);
		assertTrue("3rd cat tap: reward", shows(tap, "star") && shows(tap, "bravo"));
		tap(tap, "catText");
		assertFalse("a caption closes itself", shows(tap, "catText"));
	}

	@Test
	public void randomRunsOneGroupAndPlaySuspendDriveTheFrames() throws Exception {
		MainActivity main = Device.startApp();
		shelve("fruits", "", null);
		shelve("butterfly", "", null);
		TapActivity tap = open(main, "fruits");
		tap(tap, "basket");
		String picked = null;
		// Random shows exactly one of the three fruits. Which one varies, so the test finds it and
		// fails on a second.
		for (String fruit : new String[] { "apple", "banana", "grape" }) {
			if (shows(tap, fruit)) {
				assertNull("one fruit only", picked);
				picked = fruit;
			}
		}
		assertNotNull(picked);
		playOut(1000);
		tap(tap, picked);
		assertFalse(shows(tap, picked));
		assertTrue(shows(tap, "hint"));
		tap.finish();
		TapActivity fly = open(main, "butterfly");
		AnimationBlock anim = (AnimationBlock) fly.scene.findBlock("fly");
		tap(fly, "play");
		// Frames advance in real time, so the test waits instead of idling the looper.
		Device.waitFor("frames advance", () -> anim.frameIndex != 0);
		tap(fly, "stop");
		int stopped = anim.frameIndex;
		// 600 ms of wall time with the animation stopped; the frame must not change.
		Thread.sleep(600);
		Device.settle();
		assertEquals("suspended", stopped, anim.frameIndex);
		tap(fly, "play");
		Device.waitFor("frames advance again", () -> anim.frameIndex != stopped);
		tap(fly, "stop");
	}

	@Test
	public void counterStopEndsOnlyTheChainWhereItsConditionHolds() throws Exception {
		MainActivity main = Device.startApp();
		// Attributes shared by both text blocks.
		String text = " Type=\"Text\" Width=\"200\" Height=\"100\" Size=\"20\" ForceColor=\"255,0,0,0\"";
		// The tap that brings n to 1 meets Equal 1, and Stop ends the chain before Show. On the
		// second tap n is 2 and Show runs.
		String script = "<Template Layout=\"Location\"><Block Id=\"knob\"" + text + "><Value>tap</Value><Map Region=\"0,0,200,100\"><Tap>"
				+ "<Counter Name=\"n\" Condition=\"Equal\" Target=\"1\" Trigger=\"Stop\"/><Show Uri=\"note\"/></Tap></Map></Block>"
				+ "<Block Id=\"note\" Visiable=\"false\" Y=\"200\"" + text + "><Value>note</Value></Block></Template>";
		// Laid out where shelve puts a download, Files/<guid>/<guid>.zip, holding only script.xml.
		File zip = new File(FileStore.getBaseDir() + "/Files/count/count.zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("script.xml"));
			out.write(script.getBytes("UTF-8"));
		}
		BookInfo book = new BookInfo();
		// Only the guid is set; nothing is fetched from the server for this book.
		book.guid = "count";
		addToShelf(book, "", null);
		TapActivity tap = open(main, "count");
		tap(tap, "knob");
		assertFalse("Equal 1 holds: Stop ends the chain", shows(tap, "note"));
		tap(tap, "knob");
		assertTrue("2 is not Equal 1: the chain runs on", shows(tap, "note"));
	}

	@Test
	public void dragRunsTheDragActionsOnlyInsideTheTarget() throws Exception {
		MainActivity main = Device.startApp();
		shelve("shapes", "", null);
		TapActivity tap = open(main, "shapes");
		View ball = view(tap, "ball");
		SizedBlock box = (SizedBlock) tap.scene.findBlock("box");
		// Moves the ball's left edge to 20 pixels before the box origin and its top 10 below the
		// box's top. That overlaps the box without being inside it; the +40 move below puts the
		// left edge 20 past the origin.
		int dx = box.originX - 20 - ball.getLeft(), dy = box.originY + 10 - ball.getTop();
		// Coordinates are relative to the ball, and the drag is measured from this down at 0,0.
		touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
		touch(ball, MotionEvent.ACTION_MOVE, dx, dy);
		Device.settle();
		assertEquals(box.originX - 20, ball.getLeft());
		assertFalse("overlapping is not inside", shows(tap, "great"));
		assertTrue(shows(tap, "hint"));
		touch(ball, MotionEvent.ACTION_MOVE, dx + 40, dy);
		Device.settle();
		assertTrue(shows(tap, "great"));
		assertFalse(shows(tap, "hint"));
	}

	@Test
	public void longClipGetsPlayPauseAndSubtitlesFollowTheClock() throws Exception {
		// Set before the app starts. A 16 s clip gets the play/pause control, where the 1 s
		// default does not.
		audioLasting(16000);
		MainActivity main = Device.startApp();
		shelve("story", "", null);
		TapActivity tap = open(main, "story");
		tap(tap, "page");
		assertSame(tap.overlay, tap.playPauseButton.getParent());
		Device.waitFor("1st caption", () -> "从前，有一只小兔子。".equals(String.valueOf(tap.titleView.getText())));
		tap.playPauseButton.performClick();
		assertFalse(tap.player.isPlaying());
		assertEquals(R.drawable.play, shadowOf(tap.playPauseButton.getDrawable()).getCreatedFromResId());
		tap.playPauseButton.performClick();
		assertTrue(tap.player.isPlaying());
		assertEquals(R.drawable.pause, shadowOf(tap.playPauseButton.getDrawable()).getCreatedFromResId());
		Device.waitFor("2nd caption", () -> "它住在森林边的小房子里。".equals(String.valueOf(tap.titleView.getText())));
		playOut(16000);
		assertTrue("the chain goes on after the clip", shows(tap, "theEnd"));
	}

	@Test
	public void gridBookFlowsVisibleBlocksIntoRowsAndTakesTaps() throws Exception {
		MainActivity main = Device.startApp();
		shelve("numbers", "", null);
		TapActivity tap = open(main, "numbers");
		ViewGroup grid = (ViewGroup) ((ViewGroup) tap.findViewById(R.id.PageContainer)).getChildAt(0);
		// Grid blocks sit in row containers inside the grid, so the grid is the title's
		// grandparent.
		assertSame(grid, view(tap, "title").getParent().getParent());
		assertSame(view(tap, "n1").getParent(), view(tap, "n3").getParent());
		assertNotSame(view(tap, "title").getParent(), view(tap, "n1").getParent());
		assertNull("hidden blocks are not laid out", view(tap, "done").getParent());
		tap(tap, "n4");
		playOut(1000);
		assertTrue(shows(tap, "done"));
	}
}
