/*
 * A vertical container that shows a ProgressBar and requests the forum categories with the session
 * token as soon as it is constructed. ForumCategoryCallback then fills categories, adds icon rows
 * to this view and removes progressBar.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.ItemInfoList;

public class ConForumCategory extends LinearLayout {

	/**
	 * Initialised with the field so the list exists before init starts the fetch;
	 * ForumCategoryCallback appends to it.
	 */
	ItemInfoList categories = new ItemInfoList();
	ProgressBar progressBar;
	 public ConForumCategory(Context context) {  
		 super(context);
		init();
	} 
    public ConForumCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
     }	
	
	private void init() {
		setOrientation(LinearLayout.VERTICAL);	
		progressBar = new ProgressBar(getContext());
		addView(progressBar);

		// Session.config must already be set during construction, because its token is read here.
		String url = AppConfig.serverUrl + "/api/ForumServices.aspx?mode=getcategorys&token="+Session.config.token;
		HttpFetchTask fetchTask = new HttpFetchTask();
		fetchTask.setListener(new ForumCategoryCallback(this));	
		fetchTask.execute(new String[] 
		{
			url
		});	

	}
}
