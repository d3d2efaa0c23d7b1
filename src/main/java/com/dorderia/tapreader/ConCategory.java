/*
 * A vertical container that requests the category list as soon as it is constructed; the
 * HttpFetchTask hands the response to a CategoryLoadCallback holding this view.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorderia.tapreader.lib.HttpFetchTask;

public class ConCategory extends LinearLayout {

	 public ConCategory(Context context) {
		super(context);
		// Because the fetch starts in the constructor, every inflation of this view from a layout
		// issues its own network request.
		loadCategories();
		setOrientation(LinearLayout.VERTICAL);
    }
    public ConCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadCategories();
		setOrientation(LinearLayout.VERTICAL);
     }

	private void loadCategories() {
		String url = AppConfig.serverUrl + "services.aspx?mode=category";
		HttpFetchTask fetchTask = new HttpFetchTask();
		fetchTask.setListener(new CategoryLoadCallback(this));	
		fetchTask.execute(new String[] 
		{
			url
		});
	}


}
