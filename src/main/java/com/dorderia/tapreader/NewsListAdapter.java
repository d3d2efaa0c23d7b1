/*
 * Adapts a NewsList to rows from the vertical news layout, each showing the title and a labelled
 * publish date as yyyy-MM-dd. Rows are cached by position, so each is inflated and filled once.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.tapreader.lib.NewsItem;
import com.dorderia.tapreader.lib.NewsList;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class NewsListAdapter extends BaseAdapter {
	private NewsList newsList = null;
	private int layoutId = R.layout.news_layout_vertical;
	private Context context = null;
	private Map cache = new HashMap(); 
	
	public NewsListAdapter(Context context, NewsList newsList, int type) {
		this.newsList = newsList;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// The count comes from NewsList.getSize, while rows are fetched with getItem over the same
		// index range.
		return newsList.getSize();
	}

	@Override
	public final Object getItem(int index) {
		return newsList.getItem(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View theView = (View)this.cache.get(position);
		if (theView == null) {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		theView = layoutInflater.inflate(this.layoutId, null);
		NewsItem item = (NewsItem)this.getItem(position);
		// news_title and news_addtime are used without null checks, so the layout must define
		// both.
		TextView title = (TextView)theView.findViewById(R.id.news_title);
		title.setText(item.getTitle());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		TextView time = (TextView)theView.findViewById(R.id.news_addtime);
		time.setText("发布时间:" + df.format(item.getAddTime()));
		}
		// Re-storing a cached row maps the position to the same view again.
		this.cache.put(position, theView);
		return theView;
	}

}
