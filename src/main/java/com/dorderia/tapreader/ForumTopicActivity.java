/*
 * Forum topic screen that shows a topic's replies page by page. loadTopics requests one page of
 * replies rendered as HTML and hands the reply to TopicLoadCallback. showReplies binds the list to
 * topicPage and scrolls back to lastVisible. The scroll listener and the new-topic and reply
 * buttons each get this activity. pageIndex, pageTotal, loading and lastVisible are
 * package-visible and keep their initial values within this class.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.TopicPage;

public class ForumTopicActivity extends Activity {
	ListView topicList;
	TopicPage topicPage;
	ProgressBar progressBar;
	Button newTopicButton;
	Button replyButton;
	TextView pageText;
	LinearLayout pagerLayout;
	private String topicId;
	/**
	 * Pages are numbered from 1, and loadTopics sends this value unchanged.
	 */
	int pageIndex = 1;
	private int pageSize = 15;
	int pageTotal;
	boolean loading = false;
	int lastVisible;

	static void showReplies(ForumTopicActivity activity) {
		TopicAdapter adapter = new TopicAdapter(activity,
				activity.topicPage, R.layout.item_forumtopic);
		activity.topicList.setAdapter(adapter);
		// Setting a new adapter returns the list to the top, so the saved position is restored
		// afterwards.
		activity.topicList.setSelection(activity.lastVisible);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic);
		topicPage = new TopicPage();
		topicList = (ListView) findViewById(R.id.TopicList);
		progressBar = (ProgressBar) findViewById(R.id.TopicProgress);
		newTopicButton = (Button) findViewById(R.id.TopicNewTopic);
		replyButton = (Button) findViewById(R.id.TopicReply);
		pageText = (TextView) findViewById(R.id.TopicPageText);
		pagerLayout = (LinearLayout) findViewById(R.id.TopicPager);
		topicId = getIntent().getExtras().getString("TopicId");
		newTopicButton.setOnClickListener(new NewTopicClickListener(this));
		replyButton.setOnClickListener(new ReplyClickListener(this));
		topicList.setOnScrollListener(new TopicScrollListener(this));
		loadTopics();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	final void loadTopics() {
		// hasMore is set to true before every request, before any reply arrives.
		topicPage.hasMore = true;
		progressBar.setVisibility(View.VISIBLE);
		String url = String.format(
				"%s%s",
				AppConfig.serverUrl,
				"/api/ForumServices.aspx?mode=getreplysbyhtml&tid=%1$s&pageindex=%2$s&pagesize=%3$s&token=%4$s");
		// The first format only joins the server URL, so the %1$s placeholders survive inside its
		// argument. This second format fills them. For example, pageIndex 2 gives
		// "&pageindex=2&pagesize=15".
		url = String.format(url, topicId, pageIndex, pageSize,
				Session.config.token);
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new TopicLoadCallback(this));
		task.execute(url);
	}
}
