package com.dorderia.tapreader;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.DownloadService;
import com.dorderia.tapreader.lib.DownloadTask;
import com.dorderia.tapreader.server.StubServer;

/** Store: channel lists, categories, tags, rank, detail, download and its queue, reviews, share. */
public class StoreTest extends ServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The phone starts the app's declared DownloadService when a screen binds to it.
		Application app = RuntimeEnvironment.getApplication();
		// A bind returns the binder of the one service set up here, so every screen reaches the
		// same instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.setupService(DownloadService.class).onBind(null));
		// Started after the binding is registered, so any bind the app makes during start finds
		// it.
		main = Device.startApp();
	}

	@Test
	public void channelTilesListTheServersBooksInTheModesOrder() {
		// In each row the first entry is the tile's title and the rest are its books, in the order
		// that tile's mode sorts them.
		String[][] expected = {
				{ "最新课件", "蝴蝶飞飞", "形状配对", "小兔子的故事", "水果乐园", "动物叫声", "数字格子" },
				{ "热门课件", "数字格子", "动物叫声", "小兔子的故事", "水果乐园", "形状配对", "蝴蝶飞飞" },
				{ "精品推荐", "形状配对", "小兔子的故事", "动物叫声" },
				{ "热门点评", "数字格子", "动物叫声", "小兔子的故事", "水果乐园", "蝴蝶飞飞", "形状配对" },
				{ "近期热门", "数字格子", "动物叫声", "小兔子的故事", "水果乐园" },
				{ "30天热门", "数字格子", "动物叫声", "小兔子的故事", "水果乐园", "形状配对", "蝴蝶飞飞" } };
		for (String[] e : expected) {
			Activity list = openTile(e[0]);
			assertEquals(e[0], Arrays.asList(e).subList(1, e.length), titles(bookView(list)));
		}
	}

	@Test
	public void categoryTileOpensACategoryWithHotAndNewTabs() {
		Activity category = openTile("类别");
		List<ImageButton> icons = new ArrayList<ImageButton>();
		collect(category.getWindow().getDecorView(), ImageButton.class, icons);
		assertEquals(3, icons.size());
		icons.get(0).performClick();
		BooksCategory books = (BooksCategory) Device.follow(category);
		assertEquals(Arrays.asList("动物叫声", "水果乐园", "形状配对"), titles(books.hotBooks));
		// Tab 1 is the list by time; it loads when selected, hence the settle.
		books.tabHost.setCurrentTab(1);
		Device.settle();
		assertEquals(Arrays.asList("形状配对", "水果乐园", "动物叫声"), titles(books.timeBooks));
	}

	@Test
	public void tagTileListsTheServersTagsAndATagsBooks() {
		Activity tags = openTile("Tags");
		List<TextView> labels = new ArrayList<TextView>();
		collect(tags.findViewById(R.id.llTagContainer), TextView.class, labels);
		List<String> names = new ArrayList<String>();
		for (TextView t : labels)
			names.add(t.getText().toString());
		// All 11 tags the server returns get a label.
		assertEquals(11, names.size());
		labels.get(names.indexOf("动物")).performClick();
		Activity list = Device.follow(tags);
		assertEquals(Arrays.asList("动物叫声", "蝴蝶飞飞", "小兔子的故事"), titles(bookView(list)));
	}

	@Test
	public void rankTileOpensTheRankScreen() {
		assertEquals(RankActivity.class, openTile("排行榜").getClass());
	}

	@Test
	public void bookRowOpensItsDetailWithReviewsOnTheSecondTab() {
		DetailActivity detail = openDetail("动物叫声");
		assertEquals("适合年龄:1-3岁", text(detail, R.id.detailAge));
		assertEquals("宝贝豆:10", text(detail, R.id.detailCost));
		// The size's digits depend on the zip, so only the format is checked.
		assertTrue(text(detail, R.id.detailSize).matches("大小:[0-9.]+K"));
		assertEquals("下载量:128", text(detail, R.id.detailDownloadCount));
		assertTrue(text(detail, R.id.detailDescription).startsWith("点一点小猫和小狗"));
		assertTrue(texts(detail.infoLayout).containsAll(Arrays.asList("1.0 首次发布", "1.1 增加小狗")));
		assertNotNull(((ImageView) detail.findViewById(R.id.detailPic)).getDrawable());
		assertEquals(Arrays.asList("简单好玩", "孩子很喜欢小猫的叫声"), reviews(detail));
		assertEquals(View.INVISIBLE, detail.progressBar.getVisibility());
	}

	@Test
	public void downloadQueuesTheBookShowsProgressAndShelvesItForTheUser() throws Exception {
		signIn("alice", "alice123");
		DetailActivity detail = openDetail("动物叫声");
		TextView status;
		Activity downloads;
		synchronized (DownloadTask.lock) { // a slow network: the download waits until released
			detail.downloadButton.performClick();
			Device.settle();
			assertEquals("已添加至加载列表!", ShadowToast.getTextOfLatestToast());
			Device.tapMenu(main, "正在下载");
			Device.follow(main).onBackPressed(); // leaving the screen and coming back
			Device.tapMenu(main, "正在下载");
			downloads = Device.follow(main);
			// Row 0 is the only queued download.
			View row = ((ListView) downloads.findViewById(R.id.listDownload)).getChildAt(0);
			assertEquals("动物叫声", ((TextView) row.findViewById(R.id.Title)).getText().toString());
			status = (TextView) row.findViewById(R.id.Process);
		}
		// Once the lock is released the download completes and shelves the book.
		Device.waitFor("the book on the shelf", () -> Session.bookStore.findByGuid("animals") != null);
		Device.settle();
		// The status view kept from the queued row ends at 100%.
		assertEquals("正在下载：100%", status.getText().toString());
		// A finished download leaves the list.
		assertEquals(0, ((ListView) downloads.findViewById(R.id.listDownload)).getCount());
		BookInfo book = Session.bookStore.findByGuid("animals");
		assertEquals("alice", book.owner);
		// A downloaded book expires 30 days from today.
		assertEquals(day(30), new SimpleDateFormat("yyyy-MM-dd").format(book.expiredTime));
		ConMyBooks shelf = (ConMyBooks) main.findViewById(R.id.view_tab1);
		assertEquals("动物叫声", ((BookInfo) shelf.getAdapter().getItem(0)).title);
		// The shelf starts the reader from the position alone, with a null row view.
		shelf.performItemClick(null, 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(TapActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("animals", open.getStringExtra("Guid"));
	}

	@Test
	public void downloadsScreenLongPressCollapsesOrDeletesAWaitingDownload() throws Exception {
		signIn("alice", "alice123");
		DetailActivity first = openDetail("动物叫声");
		DetailActivity second = openDetail("水果乐园");
		DetailActivity third = openDetail("形状配对");
		ListView list;
		synchronized (DownloadTask.lock) {
			// While the lock is held all three stay queued: the first running, the other two
			// waiting.
			for (DetailActivity detail : Arrays.asList(first, second, third)) {
				detail.downloadButton.performClick();
				Device.settle();
			}
			Device.tapMenu(main, "正在下载");
			list = (ListView) Device.follow(main).findViewById(R.id.listDownload);
			ViewGroup row = (ViewGroup) list.getChildAt(1);
			assertEquals("水果乐园", text(row, R.id.Title));
			// The long press adds remove and delete controls to the row. Remove only takes them
			// away again, and the download stays queued.
			list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
			row.findViewById(R.id.viewDownloadRemove).performClick();
			assertNull(row.findViewById(R.id.viewDownloadRemove));
			list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
			row.findViewById(R.id.viewDownloadDelete).performClick();
			Device.settle();
			// After a delete the list rebinds, so the row object at position 1 is fetched again.
			row = (ViewGroup) list.getChildAt(1); // the next one moves up into the deleted one's row
			assertEquals("形状配对", text(row, R.id.Title));
			list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
			row.findViewById(R.id.viewDownloadDelete).performClick();
			Device.settle();
			// Only the running first download is left.
			assertEquals(1, list.getCount());
		}
		// Released, that download completes; the shelf then has it after the two bundled books.
		Device.waitFor("the running download", () -> Session.downloadManager.getSize() == 0);
		Device.settle();
		List<String> shelf = new ArrayList<String>();
		for (int i = 0; i < Session.bookStore.getCount(); i++)
			shelf.add(Session.bookStore.getBook(i).guid);
		assertEquals(Arrays.asList("default1", "default2", "animals"), shelf);
	}

	@Test
	public void downloadNeedsASignedInUserAndABookOnTheShelfIsNotFetchedAgain() throws Exception {
		DetailActivity detail = openDetail("动物叫声");
		detail.downloadButton.performClick();
		Device.settle();
		// Signed out: a dialog, the button stays enabled and nothing is queued.
		assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(detail.downloadButton.isEnabled());
		assertEquals(0, Session.downloadManager.getSize());

		signIn("alice", "alice123");
		detail.downloadButton.performClick();
		Device.waitFor("the book on the shelf", () -> Session.bookStore.findByGuid("animals") != null);
		Device.settle();
		// With the book already shelved, a second tap gives a toast and queues nothing.
		detail.downloadButton.performClick();
		Device.settle();
		assertEquals("您本地已存在此课件!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Session.downloadManager.getSize());
		// The server counted the one download: 128 before, 129 now.
		assertEquals("下载量:129", text(openDetail("动物叫声"), R.id.detailDownloadCount));
	}

	@Test
	public void aStalledDownloadGivesUpWithoutShelvingTheBookAndMayBeTriedAgain() throws Exception {
		signIn("alice", "alice123");
		DetailActivity detail = openDetail("动物叫声");
		// While server.stall is held the download gets no data. The wait ends only when the client
		// gives up on it.
		synchronized (server.stall) {
			detail.downloadButton.performClick();
			Device.settle();
			assertEquals(1, Session.downloadManager.getSize());
			Device.waitFor("the stalled download to give up", () -> Session.downloadManager.getSize() == 0);
		}
		Device.settle();
		// A failed download shelves nothing, and a later try still works.
		assertNull(Session.bookStore.findByGuid("animals"));
		openDetail("动物叫声").downloadButton.performClick();
		Device.waitFor("the book on the shelf", () -> Session.bookStore.findByGuid("animals") != null);
	}

	@Test
	public void reviewFromTheDetailShowsInItsReviews() {
		signIn("bob", "bob123");
		DetailActivity detail = openDetail("水果乐园");
		assertEquals(Arrays.asList("随机出现水果，很有意思"), reviews(detail));
		detail.findViewById(R.id.DetailReviewBtn).performClick();
		Review review = (Review) Device.follow(detail);
		// The ampersand must reach the server and come back unchanged.
		review.contentEdit.setText("颜色很鲜艳 & 好看");
		review.okButton.performClick();
		Device.settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		review.onBackPressed();
		// reviews() selects tab 1 again, so the list is read after a fresh switch to it.
		detail.tabHost.setCurrentTab(0);
		// The new review is listed first.
		assertEquals(Arrays.asList("颜色很鲜艳 & 好看", "随机出现水果，很有意思"), reviews(detail));
		assertEquals(View.INVISIBLE, detail.progressBar.getVisibility());
	}

	@Test
	public void shareAuthorizesOncePostsToWeiboAndReportsToTheServer() {
		signIn("carol", "carol123");
		DetailActivity detail = openDetail("小兔子的故事");
		detail.findViewById(R.id.DetailShareBtn).performClick();
		ShareActivity share = (ShareActivity) Device.follow(detail);
		// The authorization's token is kept in these shared preferences.
		String token = share.getSharedPreferences("com_dorderia_tapreader", 0).getString("token", "");
		assertTrue(token.startsWith("standin-"));
		assertTrue(share.contentEdit.getText().toString().contains("《小兔子的故事》"));
		share.shareButton.performClick();
		Device.settle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		// A saved token that is still valid is used again without a new authorization.
		detail.findViewById(R.id.DetailShareBtn).performClick();
		Device.follow(detail);
		assertEquals(token, ShareActivity.sinaSession.getToken());
	}

	@Test
	public void scrollingToTheEndOfAPagedListLoadsTheNextPage() throws Exception {
		// 3 seeded recommended books plus 16 make 19. The first page holds 15, and the next page
		// brings the other 4.
		StubServer more = serverWithMoreRecommended(16);
		AppConfig.serverUrl = more.url();
		ConBookView view = bookView(openTile("精品推荐"));
		assertEquals(15, titles(view).size());
		// The last loaded row, position 14.
		view.listView.setSelection(14);
		Device.settle();
		AbsListView.OnScrollListener scroll = shadowOf(view.listView).getOnScrollListener();
		// Two idle reports in a row must load the next page only once; the 19 distinct titles
		// below show that.
		scroll.onScrollStateChanged(view.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		scroll.onScrollStateChanged(view.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Device.settle();
		List<String> titles = titles(view);
		assertEquals(19, titles.size());
		assertEquals(19, titles.stream().distinct().count());
		// extra0 has the oldest AddTime, so it comes last.
		assertEquals("extra0", titles.get(18));
		Device.settle();
		// This second server is stopped here; ServerTest stops only its own.
		more.stop();
	}

	// ---- the user's steps ----

	private void signIn(String user, String password) {
		main.findViewById(R.id.userName).performClick();
		Activity account = Device.follow(main);
		((EditText) account.findViewById(R.id.edtUserName)).setText(user);
		((EditText) account.findViewById(R.id.edtPassword)).setText(password);
		account.findViewById(R.id.btnLogin).performClick();
		Device.settle();
		assertEquals(user, Session.getLoginUserName());
	}

	/** Taps the tab-2 tile with the given title and opens the screen it starts. */
	private Activity openTile(String title) {
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
		List<ConChannel> tiles = new ArrayList<ConChannel>();
		collect(main.findViewById(R.id.tab2), ConChannel.class, tiles);
		for (ConChannel tile : tiles) {
			if (tile.titleView.getText().toString().equals(title)) {
				tile.performClick();
				return Device.follow(main);
			}
		}
		throw new AssertionError("no tile " + title);
	}

	/** From the 最新课件 list, taps the row of the book with the given title. */
	private DetailActivity openDetail(String title) {
		Activity list = openTile("最新课件");
		ConBookView view = bookView(list);
		// indexOf gives -1 for a title that is not listed.
		int row = titles(view).indexOf(title);
		view.listView.performItemClick(null, row, row);
		return (DetailActivity) Device.follow(list);
	}

	private static List<String> reviews(DetailActivity detail) {
		detail.tabHost.setCurrentTab(1);
		Device.settle();
		ListView list = detail.reviews.reviewList;
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(text(list.getAdapter().getView(i, null, list), R.id.message));
		return texts;
	}

	private static ConBookView bookView(Activity list) {
		return (ConBookView) list.findViewById(R.id.tagResults);
	}

	/** The titles the list's rows show. */
	private static List<String> titles(ConBookView view) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < view.listView.getAdapter().getCount(); i++)
			titles.add(text(view.listView.getAdapter().getView(i, null, view.listView), R.id.title));
		return titles;
	}

	private static List<String> texts(ViewGroup group) {
		List<TextView> views = new ArrayList<TextView>();
		collect(group, TextView.class, views);
		List<String> texts = new ArrayList<String>();
		for (TextView t : views)
			texts.add(t.getText().toString());
		return texts;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static <T> void collect(View view, Class<T> type, List<T> found) {
		// A matching view is not searched further, so a match nested inside another match is not
		// collected.
		if (type.isInstance(view))
			found.add(type.cast(view));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), type, found);
	}

	private static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		// Calendar rolls over month and year ends, so day(30) may fall in the next month.
		c.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The seed data plus the given number of older recommended books (extra0 is the oldest). */
	private StubServer serverWithMoreRecommended(int count) throws IOException {
		Path data = tmp.newFolder().toPath();
		copy(Paths.get("stubs/server/data"), data);
		StringBuilder books = new StringBuilder();
		for (int i = 0; i < count; i++) {
			copy(data.resolve("books/animals"), data.resolve("books/extra" + i));
			// AddTime runs from 2012-01-10 up, so with 16 books extra15 is 2012-01-25. A count
			// above 22 would give days past 31.
			books.append("<Book Guid='extra" + i + "' Title='extra" + i + "' Tag='x' Category='1' Age='1' Cost='1' AddTime='2012-01-"
					+ (10 + i) + "' Recommend='true'><Description>d</Description><Versions><V>1</V></Versions></Book>");
		}
		Path xml = data.resolve("books.xml");
		// The new books go before the closing </Library> of the copied books.xml.
		Files.write(xml, new String(Files.readAllBytes(xml), UTF_8).replace("</Library>", books + "</Library>").getBytes(UTF_8));
		return StubServer.start(data.toFile());
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			// walk lists a directory before its contents, so each folder exists before its files
			// are copied into it.
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void aNameWithSpaceAndAmpersandDownloadsAndSharesABook() throws Exception {
		// A name with a space and an ampersand must reach the server intact through both download
		// and share.
		signIn("mom & dad", "family123");
		DetailActivity detail = openDetail("小兔子的故事");
		detail.downloadButton.performClick();
		Device.waitFor("the book on the shelf", () -> Session.bookStore.findByGuid("story") != null);
		detail.findViewById(R.id.DetailShareBtn).performClick();
		((ShareActivity) Device.follow(detail)).shareButton.performClick();
		Device.settle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
