/*
 * Adapts a CommentList to rows built from the fixed comment layout, showing each comment's user
 * name, its date as yyyy-MM-dd and its text. Built rows are cached by position and reused on later
 * calls.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.tapreader.lib.Comment;
import com.dorderia.tapreader.lib.CommentList;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class CommentAdapter extends BaseAdapter {
	private CommentList commentList = null;
	private int layoutId = R.layout.comment_layout;
	private Context context = null;
	/**
	 * Maps a position to its row; a row is inflated and filled only when its position is missing
	 * here.
	 */
	private Map cache = new HashMap();
	
	public CommentAdapter(Context context, CommentList commentList, int type) {
		this.commentList = commentList;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return commentList.getCount();
	}

	@Override
	public final Object getItem(int index) {
		return commentList.getComment(index);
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
		Comment item = (Comment)this.getItem(position);
		// All three text views (user_name, add_time, message) are used without null checks, so the
		// layout must define them.
		TextView userName = (TextView)theView.findViewById(R.id.user_name);
		userName.setText(item.getUserName());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		TextView addTime = (TextView)theView.findViewById(R.id.add_time);
		// Only year, month and day are shown; the time of day is dropped.
		addTime.setText(df.format(item.getAddTime()));
		TextView content = (TextView)theView.findViewById(R.id.message);
		content.setText(item.getContent());
		}
		// Putting the row back on every call is harmless for cached rows, which map to the same
		// view.
		this.cache.put(position, theView);
		return theView;
	}

}
