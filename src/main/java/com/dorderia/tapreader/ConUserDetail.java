/*
 * User profile panel that requests the logged-in user's details while it is being constructed and
 * passes the reply to UserDetailCallback with this view as owner. The logout button, bookmark
 * button and points link each get a click listener that receives this view. String messages go to
 * an optional MessageListener through notifyListener.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.MessageListener;

public class ConUserDetail extends LinearLayout {
	TextView nameView;
	TextView pointsView;
	TextView bookCountView;
	TextView joinTimeView;
	TextView lastLoginView;
	TextView remarksView;
	Button logoutButton;
	Button markButton;
	TextView openPointsView;
	TextView emailView;
	TextView goldView;
	TextView memberTypeView;
	MessageListener listener;

	public ConUserDetail(Context context) {
		super(context);
		init();
	}

	public ConUserDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.con_user_detail,
				this, true);
		nameView = (TextView) findViewById(R.id.ConDetailUserName);
		pointsView = (TextView) findViewById(R.id.ConDetailPoints);
		bookCountView = (TextView) findViewById(R.id.ConDetailBookCount);
		joinTimeView = (TextView) findViewById(R.id.ConDetailJoinTime);
		lastLoginView = (TextView) findViewById(R.id.ConDetailLastLogin);
		remarksView = (TextView) findViewById(R.id.ConDetailRemarks);
		logoutButton = (Button) findViewById(R.id.ConDetailLogoutBtn);
		markButton = (Button) findViewById(R.id.ConDetailBookMarkBtn);
		openPointsView = (TextView) findViewById(R.id.ConDetailOpenPoint);
		emailView = (TextView) findViewById(R.id.ConDetailEmail);
		goldView = (TextView) findViewById(R.id.ConDetailGold);
		memberTypeView = (TextView) findViewById(R.id.ConDetailMemberType);
		// The link text is underlined so it reads as tappable. Its click listener is set below.
		openPointsView.setText(Html.fromHtml("<u>获取宝贝豆</u>"));

		String url = String.format("%s%s", AppConfig.serverUrl,
				"/services.aspx?mode=detail&User=");
		// Uri.encode escapes the user name, so spaces, '&' or non-ASCII characters cannot break
		// the query. The token is appended without encoding.
		url = String.format("%s%s&token=%s", url, Uri.encode(Session.getLoginUserName()),
				Session.config.token);
		// The request starts inside the constructor, before any caller can call setListener.
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new UserDetailCallback(this));
		task.execute(url);

		logoutButton.setOnClickListener(new LogoutClickListener(this));
		markButton.setOnClickListener(new MarkClickListener(this));
		openPointsView.setOnClickListener(new OpenPointsClickListener(this));

	}

	static void notifyListener(ConUserDetail owner, String message) {
		// Without a listener the message is dropped.
		if (owner.listener != null) {
			owner.listener.onMessage(message);
		}
	}

	public final void setListener(MessageListener value) {
		listener = value;
	}
}
