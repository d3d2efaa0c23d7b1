/*
 * A book list whose server query depends on setType. loadBooks builds a services.aspx URL for that
 * type, marks the BookList busy and starts an HttpFetchTask whose BookLoadCallback receives this
 * view. showBookList then binds the BookList's contents to a ListView that is created once and
 * reused. setType, and for Category or Tag also setCategoryId and setOrder or setTagName, must be
 * set before load.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorderia.tapreader.lib.BookList;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConBookView extends RelativeLayout{
	/**
	 * Sent only for the Recommend, Point and Category types; the other types send a fixed
	 * PageIndex of 1.
	 */
	int pageIndex = 1;
	/**
	 * Used by the same three types; the others send a fixed size of 10 or 30.
	 */
	private int pageSize = 15;
	ListView listView;
	ProgressBar progressBar;
	BookList dataLoader;
	private String type;
	private String categoryId;
	private String order;
	private String tagName;
	/**
	 * Restored by showBookList with setSelection after each rebind.
	 */
	int scrollPosition;
	boolean finished;
	boolean loading = false;

    public ConBookView(Context context) {
		super(context);
		initLoader();
    }
    
    public ConBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoader();
    }

    private void initLoader() {
		dataLoader = new BookList();    	
    }

    // Creates the list on first use, then binds the loaded books and restores the scroll position
    void showBookList() {
		if (listView == null) {
			listView = new ListView(getContext());
			listView.setOnItemClickListener(new BookViewItemClickListener(this));
			listView.setOnScrollListener(new BookScrollListener(this));
			addView(listView);
		}
		// A fresh adapter is attached on every call, which resets the scroll, so setSelection must
		// follow it.
		BookListAdapter adapter = new BookListAdapter(getContext(), dataLoader, R.layout.item_bookview);
		listView.setAdapter(adapter);
		listView.setSelection(scrollPosition);
    }

    public final void load(){
		// Passes true, so an already loaded BookList is not fetched again; loadBooks(false) forces
		// a new fetch unless one is still running.
		loadBooks(true);
    }
    
    public final void setOrder(String order){
		this.order = order;
    }
    
	public final void loadBooks(boolean fromCache) {
		// Skips cached data when a cached load is allowed, and always skips while busy is set,
		// which also prevents overlapping fetches.
		if ((fromCache && dataLoader.loaded) || dataLoader.busy)
			return;
	
	    progressBar = new ProgressBar(getContext());
		ReaderUtils.centerView(progressBar);
		addView(progressBar);

		// For type Category with categoryId 5, order time and pageIndex 2, the query is
		// mode=search&Category=5&Age=&search=&order=time&PageIndex=2&PageSize=15; a null order is
		// appended as the text null.
		String order = this.order;
	String url = AppConfig.serverUrl + "/services.aspx?";
    // type.equals throws NullPointerException if setType was never called; an unmatched type
    // leaves the base URL ending in "?" with no parameters.
    if (type.equals("New")) {		      
        url += "mode=search&Category=&Age=&search=&order=time&PageIndex=1&PageSize=10";
    } else if (type.equals("Hot")) {
          url += "mode=search&Category=&Age=&search=&order=hot&PageIndex=1&PageSize=10";
    } else if (type.equals("Hot7")) {
    	url += "mode=gethotbooks&type=hot2&PageIndex=1&PageSize=30";
    } else if (type.equals("Hot30")) {
    	url += "mode=gethotbooks&type=hot15&PageIndex=1&PageSize=30";
    } else if (type.equals("Recommend")) {
        url += "mode=search&Category=&Age=&search=&order=Recommend&PageIndex=" + pageIndex + "&PageSize=" + pageSize;
    } else if (type.equals("Point")) {
        url += "mode=search&Category=&Age=&search=&order=Point&PageIndex=" + pageIndex + "&PageSize=" + pageSize;
     } else if (type.equals("Category")) {
        url += "mode=search&Category=" + categoryId + "&Age=&search=&order=" + order + "&PageIndex=" + pageIndex + "&PageSize=" + pageSize;
    } else if (type.equals("Tag")) {
        String tn="";
        try {
            // Only the tag name is percent-encoded as UTF-8, because it may hold spaces or
            // non-ASCII text; if encoding fails, tn stays empty and an empty Tag is sent.
            tn = URLEncoder.encode(tagName,"UTF-8");
        }  catch(UnsupportedEncodingException ex) {
            ex.printStackTrace();     
        }
        url += "mode=gettagbooks&Tag=" + tn + "&PageIndex=1&PageSize=30";
    }

    // Set before execute so that any further loadBooks call returns early until busy is cleared.
    dataLoader.busy = true;
    HttpFetchTask fetchTask = new HttpFetchTask();
    fetchTask.setListener(new BookLoadCallback(this));
    // execute runs the fetch asynchronously, so loadBooks returns before any data arrives.
    fetchTask.execute(new String[]{
            url
		});
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setFinished(boolean finished) {
		this.finished = true;
	}

	public final void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public final void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
