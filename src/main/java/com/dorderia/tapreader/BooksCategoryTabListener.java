/*
 * Reloads the selected tab's book list in a BooksCategory screen. tab_1 loads with the hot order
 * and tab_2 with the time order, and both take their type and category from the Mode and Category
 * extras of the screen's intent. Any other tab id does nothing.
 */
package com.dorderia.tapreader;

import android.os.Bundle;
import android.widget.TabHost;

final class BooksCategoryTabListener implements TabHost.OnTabChangeListener
{	
	final BooksCategory category;
	
	BooksCategoryTabListener(BooksCategory category)
	{
		this.category = category;
	}

	public final void onTabChanged(String tabId)
	{
		Bundle bundle = category.getIntent().getExtras();
		if (tabId.equals("tab_1")){
			category.hotBooks.setType(bundle.getString("Mode"));
			category.hotBooks.setCategoryId(bundle.getString("Category"));
			category.hotBooks.setFinished(true);
			category.hotBooks.setOrder("hot");
			category.hotBooks.load();
		}
		else if (tabId.equals("tab_2"))
		{
			category.timeBooks.setType(bundle.getString("Mode"));
			category.timeBooks.setCategoryId(bundle.getString("Category"));
			category.timeBooks.setOrder("time");
			category.timeBooks.setFinished(true);			
			category.timeBooks.load();
		}
	}
}
