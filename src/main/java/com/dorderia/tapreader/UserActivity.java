/*
 * Hosts the user center by swapping one of three panels (detail, login or registration) into a
 * container. onCreate shows the detail panel when a login name is stored and the login panel
 * otherwise. Each panel reports to a UserStatusCallback. requestLoginToken asks the server for a
 * login token for the stored user, shows the loading view, and hands the reply to
 * UserCenterCallback.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.ReaderUtils;

public class UserActivity extends Activity {

	/**
	 * Starts empty so the first showPage always builds a panel; it also decides whether the
	 * options menu gets items.
	 */
	private String currentPage = "";
	LinearLayout contentContainer;
	ConLoading loadingView;

	void requestLoginToken() {
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(new UserCenterCallback(this));
		// The user name is URL-encoded, while the token from the saved config is inserted as is.
		task.execute(AppConfig.serverUrl
				+ String.format("/services.aspx?mode=getltoken&token=%1$s&user=%2$s",
						Session.config.token, Uri.encode(Session.getLoginUserName())));
		loadingView.setVisibility(View.VISIBLE);
	}

	final void showPage(String page) {
		// Asking for the page already shown does nothing. Otherwise the container is cleared and a
		// fresh panel is built; only detail, login and reg build one.
		if (!page.equals(currentPage)) {
			currentPage = page;
			contentContainer.removeAllViews();
			LinearLayout view = null;
			
			if (page.equals("detail")) {				
				view = new ConUserDetail(this);
				((ConUserDetail)view).setListener(new UserStatusCallback(this));				
			} else if (page.equals("login")) {
				view = new ConLogin(this);
				((ConLogin)view).setListener(new UserStatusCallback(this));
			} else if (page.equals("reg")) {
				view = new ConReg(this);
				((ConReg)view).setListener(new UserStatusCallback(this));
			}	
			
			contentContainer.addView(view);		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		contentContainer = (LinearLayout) findViewById(R.id.llContentContainer);
		loadingView = (ConLoading)findViewById(R.id.loadingView);
		
		if (!ReaderUtils.isEmpty(Session.getLoginUserName())) {
			showPage("detail");
		} else {
			showPage("login");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		if (currentPage.equals("detail")) {
			// Only the detail page gets items. Clearing first drops any existing items before
			// items 2 and 3 are added with order 1 and 2.
			menu.clear();
			
			menu.add(0, 2, 1, "我的资料").setOnMenuItemClickListener(
					new UserForumMenuListener(this));	
			
			menu.add(0, 3, 2, "会员中心").setOnMenuItemClickListener(
					new UserRefreshMenuListener(this));					
		}

		return true;
	}
}
