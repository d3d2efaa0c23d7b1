/*
 * Shows download queue entries as list rows, each with a title and a status line. getView inflates
 * a row once per position and keeps it in viewCache. It also hooks a DownloadProgressCallback to
 * the row's task, so later status events rewrite that row's status line through the handler.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.dorderia.tapreader.lib.DownloadQueueList;
import com.dorderia.tapreader.lib.DownloadItem;

public final class DownloadListAdapter extends BaseAdapter {

	private DownloadQueueList source;
	private Context context = null;
	private int layoutId;
	/**
	 * Rows are keyed by position and convertView is never reused, so each position is built only
	 * once and its listener is attached once.
	 */
	private Map viewCache = new HashMap();
	private Handler handler;

	public DownloadListAdapter(Context context, DownloadQueueList source,
			int layoutId, Handler handler) {
		super();
		this.source = source;
		this.context = context;
		// The layoutId argument is ignored; the layout id is always this fixed resource value.
		this.layoutId = R.layout.item_download;
		this.handler = handler;
	}

	@Override
	public final int getCount() {
		return this.source.getSize();
	}

	@Override
	public final Object getItem(int index) {
		return source.getItem(index);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int i, View v, ViewGroup p) {
		View view = (View) viewCache.get(i);

		if (view == null) {
			LayoutInflater li = LayoutInflater.from(context);
			view = li.inflate(this.layoutId, null);

			DownloadItem task = (DownloadItem) this.getItem(i);

			TextView t1 = (TextView) view.findViewById(R.id.Title);
			TextView t2 = (TextView) view.findViewById(R.id.Process);

			t1.setText(task.getDescription());

			// 状态
			t2.setText("等待...");

			// The callback keeps t2, so progress for this task always goes to this row's status
			// view.
			task.setListener(new DownloadProgressCallback(this, t2, handler));
		}

		viewCache.put(i, view);
		return view;
	}
}
