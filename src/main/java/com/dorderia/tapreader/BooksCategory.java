/*
 * Shows the hot and the newest books as two tabs of a TabHost. Each tab's content is a ConBookView
 * already declared in activity_books_category, and each header is a con_tab view carrying its own
 * title. The tab-change listener receives this activity and is attached before the final switch to
 * the first tab.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

public class BooksCategory extends Activity {
	ConBookView hotBooks;
	ConBookView timeBooks;
	TabHost tabHost;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_category);
        tabHost= (TabHost) findViewById(R.id.tabhost);
		hotBooks = (ConBookView)findViewById(R.id.conbookview_hot);
		timeBooks = (ConBookView)findViewById(R.id.conbookview_new);
		try {
			// setup() is required before addTab when the TabHost comes from findViewById rather
			// than a TabActivity.
			tabHost.setup();

			// With a null parent, con_tab's root layout params are ignored; setIndicator hosts the
			// inflated view as the tab header.
			View v1 = LayoutInflater.from(this).inflate(R.layout.con_tab, null);
			TextView tv1 = (TextView) v1.findViewById(R.id.tabTitle); 
			tv1.setText("热门课件"); 

			View v2 = LayoutInflater.from(this).inflate(R.layout.con_tab, null);
			TextView tv2 = (TextView) v2.findViewById(R.id.tabTitle); 
			tv2.setText("最新课件"); 
	
			// setContent takes the id of a view already in the layout, so the tab shows that
			// existing ConBookView instead of creating one.
			tabHost.addTab(tabHost.newTabSpec("tab_1").setContent(R.id.conbookview_hot).setIndicator(v1));
			tabHost.addTab(tabHost.newTabSpec("tab_2").setContent(R.id.conbookview_new).setIndicator(v2)); 

			// After addTab the current tab is already 0, and setCurrentTab only notifies the
			// listener on a real change, so switching to 1 first makes the later switch to 0 reach
			// the listener.
			tabHost.setCurrentTab(1);
			tabHost.setOnTabChangedListener(new BooksCategoryTabListener(this));
			tabHost.setCurrentTab(0);
	    } catch(Exception e) {
			
		}
    }

   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
