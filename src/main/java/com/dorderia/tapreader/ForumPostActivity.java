/*
 * Forum post form. onCreate reads "Mode", "Title" and "ReplyTitle" from the intent and prefills
 * the title in reply mode. submitPost builds a GET query for either a new topic, using the
 * "CategoryID" extra, or a reply, using the "TopicID" extra. It sends the query with HttpFetchTask
 * and hands the reply to PostResultCallback.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.dorderia.tapreader.lib.HttpFetchTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForumPostActivity extends Activity {
	EditText titleInput;
	EditText contentInput;
	Button submitButton;
	Button cancelButton;

	String mode;
	String replyTitle;

	// Posts a new topic or a reply, depending on the mode.
	static void submitPost(ForumPostActivity activity) {
		// Submit is disabled here and not re-enabled in this class, so repeated taps cannot send
		// duplicates.
		activity.submitButton.setEnabled(false);
		Bundle extras = activity.getIntent().getExtras();
		String url = String.format("%s%s", AppConfig.serverUrl,
				"api/ForumServices.aspx");
		String query = "";
		// Any mode other than "Topic" is posted as a reply.
		if (activity.mode.equals("Topic")) {
			String categoryId = extras.getString("CategoryID");
			try {
				// Positional arguments fill the fields in order, and fs is always empty. The user
				// name, title, content, token and client suffix are UTF-8 URL-encoded, while the
				// category ID goes in unencoded.
				query = String.format("mode=posttopic&cid=%1$s&username=%2$s&title=%3$s&content=%4$s&fs=%5$s&token=%6$s&Suffix=%7$s",
						categoryId, URLEncoder.encode(Session.getLoginUserName(), "UTF-8"),
						URLEncoder.encode(activity.titleInput.getText().toString(), "UTF-8"),
						URLEncoder.encode(activity.contentInput.getText().toString(), "UTF-8"),
						"", URLEncoder.encode(Session.config.token, "UTF-8"),
						URLEncoder.encode("Android客户端", "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				// UTF-8 is always supported by Java, so this is not expected to run. If it did,
				// query would stay empty and only the base URL would be requested.
				ex.printStackTrace();
			}
		} else {
			String topicId = extras.getString("TopicID");
			try {
				query = String.format("mode=reply&tid=%1$s&username=%2$s&title=%3$s&content=%4$s&fs=%5$s&token=%6$s&Suffix=%7$s",
						topicId, URLEncoder.encode(Session.getLoginUserName(), "UTF-8"),
						URLEncoder.encode(activity.titleInput.getText().toString(), "UTF-8"),
						URLEncoder.encode(activity.contentInput.getText().toString(), "UTF-8"),
						"", URLEncoder.encode(Session.config.token, "UTF-8"),
						URLEncoder.encode("Android客户端", "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
		}
		// The whole post, including its content, travels in the URL query string.
		url = String.format("%s?%s", url, query);
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new PostResultCallback(activity));
		task.execute(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post);
		contentInput = (EditText)findViewById(R.id.PostContent);
		titleInput = (EditText)findViewById(R.id.PostTitle);
		submitButton = (Button)findViewById(R.id.PostSubmit);
		cancelButton = (Button)findViewById(R.id.PostCancel);
		
		Bundle extras = getIntent().getExtras();
		// Extras must be present. A missing "Mode" extra makes the equals call below throw.
		mode = extras.getString("Mode");
		this.setTitle(extras.getString("Title"));
		replyTitle = extras.getString("ReplyTitle");
		
		if (mode.equals("Reply")) {
			// A reply title such as "Hello" is prefilled as "回复:Hello".
			titleInput.setText("回复:" + replyTitle);
		}
		submitButton.setOnClickListener(new PostSubmitClickListener(this));
		cancelButton.setOnClickListener(new BackPressClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
