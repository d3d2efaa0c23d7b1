package com.dorderia.tapreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dorderia.tapreader.lib.FileStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ForumTest extends ServerTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = Device.startApp();
	}

	@After
	public void tearDown() {
		// Session is shared between tests, so the login set by signIn must not carry into the next
		// one.
		Session.setLoginUserName("");
	}

	/** Tab 4: the category grid with its icons; a category opens its topic list. */
	private ForumTopicListActivity openCategory(int id) throws Exception {
		// The grid is the first child of tab4, and each category is found by its integer tag.
		final ConForumCategory grid = (ConForumCategory) ((ViewGroup) main.findViewById(R.id.tab4)).getChildAt(0);
		Device.waitFor("categories", () -> grid.findViewWithTag(id) != null);
		grid.findViewWithTag(id).performClick();
		return (ForumTopicListActivity) Device.follow(main);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int i) {
		// Builds a fresh row from the adapter, so it shows the data rather than what is on screen.
		return list.getAdapter().getView(i, null, list);
	}

	private static Bitmap bitmap(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** The user stops the list at its last row (the phone reports the scroll coming to rest). */
	private static void stopAtEnd(ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		Device.waitFor("the last row", () -> list.getLastVisiblePosition() == list.getCount() - 1);
		// The idle event goes straight to the list's scroll listener, which is what pages the
		// list.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Device.settle();
	}

	private void signIn(String user) {
		// Sets both the session name and the config name without any server login.
		Session.setLoginUserName(user);
		Session.config.userName = user;
	}

	/** What the camera or the picker leaves in temp.jpg. */
	private static void photo(int size) throws Exception {
		try (FileOutputStream out = new FileOutputStream(FileStore.getAppRoot() + "/temp.jpg")) {
			// PNG bytes in a .jpg file; size gives both the width and the height of the bitmap.
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static Activity post(Activity from, int button, String title, String content) {
		from.findViewById(button).performClick();
		Activity post = Device.follow(from);
		// A null title is used for replies, which have no title to fill in.
		if (title != null)
			((TextView) post.findViewById(R.id.PostTitle)).setText(title);
		((TextView) post.findViewById(R.id.PostContent)).setText(content);
		post.findViewById(R.id.PostSubmit).performClick();
		Device.settle();
		return post;
	}

	@Test
	public void categoriesOpenPagedTopicList() throws Exception {
		ConForumCategory grid = (ConForumCategory) ((ViewGroup) main.findViewById(R.id.tab4)).getChildAt(0);
		Device.waitFor("icons", () -> grid.findViewWithTag(2) != null
				&& bitmap((ImageView) grid.findViewWithTag(2).findViewById(R.id.directoryIcon)) != null);
		assertEquals("课件讨论", text(grid.findViewWithTag(2), R.id.directoryTitle));
		// Category icons arrive 80 pixels wide.
		assertEquals(80, bitmap((ImageView) grid.findViewWithTag(1).findViewById(R.id.directoryIcon)).getWidth());

		ForumTopicListActivity list = openCategory(1);
		ListView topics = (ListView) list.findViewById(R.id.TopicsList);
		assertEquals(15, topics.getCount());
		assertEquals(View.VISIBLE, topics.getVisibility());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.TopicsProgress).getVisibility());
		View top = row(topics, 0);
		assertEquals("宝宝几个月开始读绘本合适？", text(top, R.id.textItemForumCategory_Title));
		assertEquals("发布人:alice", text(top, R.id.textItemForumCategory_Author));
		assertEquals("发布时间:2013-09-02", text(top, R.id.textItemForumCategory_AddTime));

		stopAtEnd(topics); // the first stop at the end only arms the next page
		assertEquals(15, topics.getCount());
		stopAtEnd(topics);
		// Page 1 holds 15 topics and page 2 adds 2, which makes 17.
		Device.waitFor("page 2", () -> topics.getCount() == 17);
		assertEquals("分享：我家宝宝最爱的五本书", text(row(topics, 16), R.id.textItemForumCategory_Title));
		stopAtEnd(topics);
		stopAtEnd(topics); // page 3 is empty: nothing more, nothing twice
		assertEquals(17, topics.getCount());
	}

	@Test
	public void topicShowsPostsAndPages() throws Exception {
		ForumTopicListActivity list = openCategory(1);
		ListView topics = (ListView) list.findViewById(R.id.TopicsList);
		stopAtEnd(topics);
		stopAtEnd(topics);
		topics.performItemClick(row(topics, 16), 16, 16); // 分享：我家宝宝最爱的五本书 (bob, one picture)
		ForumTopicActivity topic = (ForumTopicActivity) Device.follow(list);
		ListView posts = (ListView) topic.findViewById(R.id.TopicList);
		assertEquals(View.VISIBLE, posts.getVisibility());
		assertEquals(View.INVISIBLE, topic.findViewById(R.id.TopicProgress).getVisibility());
		assertEquals("分享：我家宝宝最爱的五本书", ((TextView) topic.findViewById(R.id.TopicPageText)).getText().toString());
		assertEquals(15, posts.getCount());
		View first = row(posts, 0);
		assertEquals("bob", text(first, R.id.textForumTopic_Author));
		assertEquals("陪孩子一起读书", text(first, R.id.textForumTopic_Sign));
		assertEquals("第1楼", text(first, R.id.textForumTopic_Floor));
		assertEquals("发布时间:2013-09-03", text(first, R.id.textForumTopic_AddTime));
		assertEquals("———— Android客户端", text(first, R.id.textForumTopic_Subffix));
		assertEquals("分享：我家宝宝最爱的五本书", text(first, R.id.textForumTopic_Content).trim());
		ViewGroup files = (ViewGroup) first.findViewById(R.id.panelItemForumTopic_Files);
		assertEquals(1, files.getChildCount());
		ImageView photo = (ImageView) first.findViewById(R.id.imgForumTopic_Photo);
		Device.waitFor("pictures", () -> bitmap(photo) != null && bitmap((ImageView) files.getChildAt(0)) != null);
		// The avatar is 96 pixels wide and the attached picture is 200.
		assertEquals(96, bitmap(photo).getWidth());
		assertEquals(200, bitmap((ImageView) files.getChildAt(0)).getWidth());

		stopAtEnd(posts);
		stopAtEnd(posts);
		Device.waitFor("page 2", () -> posts.getCount() == 17);
		assertEquals(14, posts.getSelectedItemPosition()); // kept where the user stopped
		assertEquals("第17楼", text(row(posts, 16), R.id.textForumTopic_Floor));
		assertEquals("最后一本最好", text(row(posts, 16), R.id.textForumTopic_Content).trim());
	}

	@Test
	public void newTopicAndReplyAreStoredAndShown() throws Exception {
		signIn("alice");
		ForumTopicListActivity list = openCategory(2);
		Activity post = post(list, R.id.TopicsNewTopic, "新话题", "第一行\n第二行");
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		assertTrue(post.isFinishing());
		list = openCategory(2);
		ListView topics = (ListView) list.findViewById(R.id.TopicsList);
		// Category 2 had 3 topics, so the new one makes 4; it is shown in row 1.
		assertEquals(4, topics.getCount());
		assertEquals("新话题", text(row(topics, 1), R.id.textItemForumCategory_Title));

		topics.performItemClick(row(topics, 1), 1, 1);
		ForumTopicActivity topic = (ForumTopicActivity) Device.follow(list);
		post = post(topic, R.id.TopicReply, null, "顶");
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		// from the topic screen, a new topic goes to the same category
		post(topic, R.id.TopicNewTopic, "再来一个", "内容");
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

		list = openCategory(2);
		topics = (ListView) list.findViewById(R.id.TopicsList);
		// The second new topic makes 5 and moves the first down to row 2, where its reply is
		// checked.
		assertEquals(5, topics.getCount());
		topics.performItemClick(row(topics, 2), 2, 2);
		ListView posts = (ListView) Device.follow(list).findViewById(R.id.TopicList);
		assertEquals(2, posts.getCount());
		assertEquals("alice", text(row(posts, 1), R.id.textForumTopic_Author));
		assertEquals("顶", text(row(posts, 1), R.id.textForumTopic_Content).trim());
	}

	@Test
	public void profileLoadsSavesAndUploadsAvatar() throws Exception {
		signIn("alice");
		ForumTopicListActivity list = openCategory(1);
		Device.tapMenu(list, "个人信息");
		ForumUserActivity user = (ForumUserActivity) Device.follow(list);
		Device.waitFor("avatar", () -> bitmap(user.avatarView) != null);
		assertEquals(96, bitmap(user.avatarView).getWidth());
		assertEquals("13800000001", user.phoneInput.getText().toString());
		assertEquals("10001", user.qqInput.getText().toString());
		assertEquals("宝宝快乐成长每一天", user.signInput.getText().toString());

		// a camera photo whose crop is cancelled is not used (the host has no camera: its answer is played)
		photo(480);
		user.onActivityResult(2, Activity.RESULT_OK, null);
		Intent crop = shadowOf(user).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(user).receiveResult(crop, Activity.RESULT_CANCELED, null);
		Device.settle();
		// Still 96 wide, so the cancelled crop left the old avatar in place.
		assertEquals(96, bitmap(user.avatarView).getWidth());

		// a new avatar from the album, cropped by the picker into temp.jpg
		user.avatarView.performClick();
		assertEquals(View.VISIBLE, user.photoMenu.getVisibility());
		user.photoMenu.findViewWithTag("photo").performClick();
		Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		photo(240);
		shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent());
		Device.waitFor("upload", () -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));

		user.qqInput.setText("20002");
		user.signInput.setText("读书 & 游戏 = 快乐");
		user.saveButton.performClick();
		Device.settle();
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		// The uploaded avatar is stored under the photoId, and its bytes must be the PNG as sent.
		try (InputStream in = new URL(server.url() + "upload/photo/" + user.photoId + ".png").openStream()) {
			assertEquals(0x89504e47, new DataInputStream(in).readInt()); // raw PNG bytes
		}

		Device.tapMenu(list, "个人信息");
		ForumUserActivity again = (ForumUserActivity) Device.follow(list);
		Device.waitFor("new avatar", () -> bitmap(again.avatarView) != null);
		// The reopened profile shows the 240-pixel upload.
		assertEquals(240, bitmap(again.avatarView).getWidth());
		assertEquals("20002", again.qqInput.getText().toString());
		assertEquals("读书 & 游戏 = 快乐", again.signInput.getText().toString());
		assertEquals("1985-03-08", again.birthInput.getText().toString());
		assertEquals("宝妈", again.genderSpinner.getSelectedItem());
		assertTrue(again.suffixToggle.isChecked());
	}

	@Test
	public void aNameWithSpaceAndAmpersandPostsTheFirstTopicAndKeepsItsProfile() throws Exception {
		signIn("mom & dad"); // no photo and no birth date on file
		ForumTopicListActivity list = openCategory(3);
		// Category 3 starts empty, so this post is its first topic.
		assertEquals(0, ((ListView) list.findViewById(R.id.TopicsList)).getCount());
		post(list, R.id.TopicsNewTopic, "周末去公园", "带上绘本");
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		list = openCategory(3);
		ListView topics = (ListView) list.findViewById(R.id.TopicsList);
		topics.performItemClick(row(topics, 0), 0, 0);
		ListView posts = (ListView) Device.follow(list).findViewById(R.id.TopicList);
		assertEquals("mom & dad", text(row(posts, 0), R.id.textForumTopic_Author));
		assertEquals("带上绘本", text(row(posts, 0), R.id.textForumTopic_Content).trim());

		Device.tapMenu(list, "个人信息");
		ForumUserActivity user = (ForumUserActivity) Device.follow(list);
		assertEquals("13800000004", user.phoneInput.getText().toString());
		assertEquals("", user.birthInput.getText().toString());
		user.signInput.setText("周末见");
		user.saveButton.performClick();
		Device.settle();
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categoriesWrapIntoRowsOfTheSameSize() throws Exception {
		ConForumCategory grid = (ConForumCategory) ((ViewGroup) main.findViewById(R.id.tab4)).getChildAt(0);
		Device.waitFor("categories", () -> grid.findViewWithTag(5) != null);
		ViewGroup first = (ViewGroup) grid.findViewWithTag(1).getParent();
		// Later rows may hold fewer categories than the first row, but never more.
		for (int id = 2; id <= 5; id++)
			assertTrue("category " + id, ((ViewGroup) grid.findViewWithTag(id).getParent()).getChildCount() <= first.getChildCount());
	}

	@Test
	public void postingAndProfileNeedSignInAndPostsNeedText() throws Exception {
		ForumTopicListActivity list = openCategory(2);
		Activity post = post(list, R.id.TopicsNewTopic, "新话题", "内容");
		assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A refused post keeps the screen open so the text is not lost.
		assertFalse(post.isFinishing());
		Device.tapMenu(list, "个人信息");
		// The profile screen closes itself at once when no one is signed in.
		assertTrue(Device.follow(list).isFinishing());
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

		signIn("bob");
		((TextView) post.findViewById(R.id.PostTitle)).setText("");
		post.findViewById(R.id.PostSubmit).performClick();
		Device.settle();
		assertEquals("标题不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(post.findViewById(R.id.PostSubmit).isEnabled());
		assertFalse(post.isFinishing());
		// Neither refused post reached the server, so category 2 still has 3 topics.
		assertEquals(3, ((ListView) openCategory(2).findViewById(R.id.TopicsList)).getCount());
	}
}
