/*
 * Forum category screen that lists topics page by page, 15 per page, for the "CategoryId" extra.
 * loadTopics requests a page and passes the reply to TopicListLoadListener. showTopics binds the
 * list to topicLoader and restores selectionIndex. Item clicks, scrolling, the new-topic button
 * and a personal-info menu item each go to a listener that receives this activity.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.TopicLoader;

public class ForumTopicListActivity extends Activity {
	ListView topicList;
	Button newTopicButton;
	LinearLayout contentLayout;
	TopicLoader topicLoader;
	ProgressBar progressBar;
	String categoryId;
	int selectionIndex;
	int pageIndex = 1;
	private int pageSize = 15;
	boolean loading = false;

	static void showTopics(ForumTopicListActivity activity) {
		TopicListAdapter adapter = new TopicListAdapter(activity,
				activity.topicLoader, R.layout.item_forumtopiclist);
		activity.topicList.setAdapter(adapter);
		// Setting a new adapter returns the list to the top, so the saved index is restored
		// afterwards.
		activity.topicList.setSelection(activity.selectionIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topics);
		progressBar = (ProgressBar) findViewById(R.id.TopicsProgress);
		topicList = (ListView) findViewById(R.id.TopicsList);
		newTopicButton = (Button) findViewById(R.id.TopicsNewTopic);
		contentLayout = (LinearLayout) findViewById(R.id.TopicsContent);
		topicList.setOnItemClickListener(new TopicListItemClickListener(this));
		topicLoader = new TopicLoader();
		categoryId = getIntent().getExtras().getString("CategoryId");
		// The first request starts before the new-topic and scroll listeners are attached. The
		// request runs asynchronously.
		loadTopics();
		newTopicButton.setOnClickListener(new NewTopicListClickListener(this));
		topicList.setOnScrollListener(new TopicListScrollListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item has group 0, id 2 and order 1. Its own click listener handles it.
		MenuItem item = menu.add(0, 2, 1, "个人信息");
		item.setOnMenuItemClickListener(new OpenForumUserMenuListener(this));
		return true;
	}

	final void loadTopics() {
		// loaded is set to true when a request starts, not when its reply arrives.
		topicLoader.loaded = true;
		progressBar.setVisibility(View.VISIBLE);
		String url = String.format(
				"%s%s",
				AppConfig.serverUrl,
				"/api/ForumServices.aspx?mode=gettopics&cid=%1$s&pageindex=%2$s&pagesize=%3$s&token=%4$s");
		// The positional placeholders are filled here. For example, pageIndex 3 gives
		// "&pageindex=3&pagesize=15" after the category ID.
		url = String.format(url, categoryId, pageIndex, pageSize,
				Session.config.token);
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new TopicListLoadListener(this));
		task.execute(url);
	}
}
