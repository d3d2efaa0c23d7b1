/*
 * Download list screen that shows the items of the session download manager through
 * DownloadListAdapter. The adapter gets a Handler, and a DownloadRefreshListener is registered for
 * manager changes. A long press on a row appends a strip with delete and remove buttons, whose
 * listeners get this activity. The strip's tag holds the row position.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Download extends Activity implements AdapterView.OnItemLongClickListener {
	ListView listView;
	/**
	 * Holds row positions as strings. A position is added once, so each row gets at most one
	 * action strip.
	 */
	List markedPositions;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		markedPositions = new ArrayList();
		// The Handler is created in onCreate on the UI thread, so anything posted through it runs
		// on that thread.
		handler = new Handler();
		Session.downloadManager
				.setChangeListener(new DownloadRefreshListener(this));
		listView = (ListView) findViewById(R.id.listDownload);
		listView.setOnItemLongClickListener(this);

		DownloadListAdapter adapter = new DownloadListAdapter(this,
				Session.downloadManager, R.layout.item_download, handler);
		listView.setAdapter(adapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapters, View view, int position,
			long id) {
		// The lookup uses the string form of the position to match what is added below. Position 3
		// is stored as "3".
		if (!markedPositions.contains(Integer.toString(position))) {
			LinearLayout markLayout = new LinearLayout(this);
			LayoutInflater.from(this).inflate(R.layout.view_download_actions,
					markLayout, true);
			markLayout.setTag(position);
			Button btnDelete = (Button) markLayout
					.findViewById(R.id.viewDownloadDelete);
			btnDelete.setOnClickListener(new DownloadDeleteClickListener(this));
			Button btnRemove = (Button) markLayout
					.findViewById(R.id.viewDownloadRemove);
			btnRemove.setOnClickListener(new DownloadRemoveListener(this));
			((LinearLayout) view).addView(markLayout);
			markedPositions.add(Integer.toString(position));
		}
		return false;
	}
}
