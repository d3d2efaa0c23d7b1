/*
 * Adapts a BookList to list rows. Each row is inflated from the layout ID given at construction
 * and filled from the BookInfo at that position. It is then kept in a per-position cache, so later
 * calls for the same position return the same view.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.BookList;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class BookListAdapter extends BaseAdapter {
	private BookList bookList;	
    private int layoutId;
    private Context context = null;
    /**
     * Maps a position to its built row view. Entries are added on first build and never removed,
     * so each position is built at most once while the adapter lives.
     */
    private Map cache = new HashMap();
    
    public BookListAdapter(Context context, BookList bookList, int layoutId) {
    	this.bookList = bookList;
    	this.context = context;
    	this.layoutId = layoutId;
    }
	
	@Override
	public final int getCount() {
		return bookList.getCount();
	}

	@Override
	public final Object getItem(int position) {
		return bookList.getBook(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not used; a row comes only from the cache or from a fresh inflate.
			View theView = (View)this.cache.get(position);
			if (theView == null) {
		    LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		    theView = layoutInflater.inflate(this.layoutId, null);
		    // The layout must contain thumbnail and title views, since they are used without null
		    // checks; content, expired_time and owner_name are optional and are skipped when
		    // absent.
		    ImageView thumbnail = (ImageView)theView.findViewById(R.id.thumbnail);
			BookInfo item = (BookInfo)this.getItem(position);
			// No load starts when the path is empty, so the thumbnail keeps whatever image the
			// layout gives it.
			if (!ReaderUtils.isEmpty(item.thumbnailPath)) {
			String bitmapPath = item.thumbnailPath;
			BitmapLoadTask loadTask = new BitmapLoadTask(thumbnail);
		    loadTask.execute(bitmapPath);
			}
		    int boxWidth = 100;
		    int boxHeight = 100;	    
			ReaderUtils.setViewSize(thumbnail, boxWidth, boxHeight);
			TextView title = (TextView)theView.findViewById(R.id.title);
			if (!ReaderUtils.isEmpty(item.title)) {
				title.setText(item.title);
				// Text sizes come from Session.pxToDp: 25 for the title and 15 for the other
				// lines.
				title.setTextSize(Session.pxToDp(25));
			}
			TextView content = (TextView)theView.findViewById(R.id.content);
			if (content != null) {
			content.setText(item.description);
			content.setTextSize(Session.pxToDp(15));
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			TextView expiredTime = (TextView)theView.findViewById(R.id.expired_time);
			if (expiredTime != null) {
			if (item.expiredTime != null && !item.expiredTime.equals(""))
			expiredTime.setText("到期时间：" + df.format(item.expiredTime));
			else
			expiredTime.setText("到期时间：不限");
			expiredTime.setTextSize(Session.pxToDp(15));
			}
			TextView ownerName = (TextView)theView.findViewById(R.id.owner_name);
			if (ownerName != null) {
			if (item.owner != null && !item.owner.equals(""))
			ownerName.setText("所属：" + item.owner);
			else
			ownerName.setText("所属：设备");
			ownerName.setTextSize(Session.pxToDp(15));
			}
			}

			this.cache.put(position, theView);
		
		return theView;
	}
}
