/*
 * Builds rows for a topic page's posts: author, date, floor, signature, suffix, attached images,
 * user photo and HTML content. getView inflates each position once and caches it in viewCache, so
 * the image loads for a row start only once. HtmlImageGetter reads descriptionView while the
 * content is parsed, which ties that field to the row being built at that moment.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.TopicPage;

public final class TopicAdapter extends BaseAdapter {
	/**
	 * Package-private for HtmlImageGetter; it holds the content view of the row built most
	 * recently.
	 */
	TextView descriptionView;
	private TopicPage topics;
	private Context context = null;
	private int layoutId;
	/**
	 * Maps position to built row; convertView is ignored.
	 */
	private Map viewCache = new HashMap();

	public TopicAdapter(Context context, com.dorderia.tapreader.lib.TopicPage topics,
			int experiences) {
		super();
		this.topics = topics;
		this.context = context;
		this.layoutId = R.layout.item_forumtopic;
	}

	@Override
	public final int getCount() {
		return this.topics.topics.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.topics.getTopic(index);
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

			com.dorderia.tapreader.lib.Topic topic = (com.dorderia.tapreader.lib.Topic) this
					.getItem(i);

			TextView t1 = (TextView) view.findViewById(R.id.textForumTopic_Sign);
			TextView t2 = (TextView) view.findViewById(R.id.textForumTopic_Author);
			TextView t3 = (TextView) view.findViewById(R.id.textForumTopic_AddTime);
			TextView t4 = (TextView) view.findViewById(R.id.textForumTopic_Floor);
			TextView t6 = (TextView) view.findViewById(R.id.textForumTopic_Subffix);

			t2.setText(topic.getAuthor());
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			t3.setText("发布时间:" + fmt.format(topic.getAddTime()));
			// Floor 3 becomes 第3楼.
			t4.setText("第" + topic.getFloor() + "楼");
			t6.setText("———— " + topic.getSuffix());
			t1.setText(topic.getUser().getText());
			
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.panelItemForumTopic_Files);
			// One ImageView per attached file, each filled asynchronously from serverUrl plus
			// /upload/forum/ and the file path; a topic with no files adds none.
			for (int j = 0; j < topic.getFiles().items.size(); j++) {
				ImageView image = new ImageView(context);
				BitmapLoadTask imageTask = new BitmapLoadTask(image);
				imageTask.execute(AppConfig.serverUrl + "/upload/forum/"
						+ topic.getFiles().getItem(j).getFilePath());
				ll.addView(image);
			}

			// Must be set before Html.fromHtml below, because the image getter reads it during
			// parsing and passes it to each BitmapLoadTask.
			descriptionView = (TextView) view.findViewById(R.id.textForumTopic_Content);

			// Only &lt; and &gt; are unescaped, so the stored markup parses as tags:
			// &lt;b&gt;hi&lt;/b&gt; becomes <b>hi</b> and renders bold. Other entities are left
			// for Html.fromHtml.
			String s = topic.getContent().replace("&lt;", "<")
					.replace("&gt;", ">");
			ImageGetter imageGetter = new HtmlImageGetter(this);
			// fromHtml calls the image getter once per img tag, and each call starts its own
			// download.
			descriptionView.setText(Html.fromHtml(s, imageGetter, null));

			ImageView photoView = (ImageView) view.findViewById(R.id.imgForumTopic_Photo);
			// The task is created even when the user has no photo and it is never executed.
			BitmapLoadTask imageTask = new BitmapLoadTask(photoView);
			// A user with no photo keeps the row's own image.
			if (topic.getUser().getFiles().items.size() > 0)
				imageTask.execute(AppConfig.serverUrl + "/upload/photo/"
						+ topic.getUser().getFiles().getItem(0).getFilePath());
		}

		viewCache.put(i, view);
		return view;
	}
}
