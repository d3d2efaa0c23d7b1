/*
 * List adapter for forum topics. The count and the items come from a TopicLoader. Each row is
 * inflated from the topic list item layout and filled with the topic's title, its add date
 * formatted as yyyy-MM-dd, its view count and its author.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.dorderia.tapreader.lib.Topic;
import com.dorderia.tapreader.lib.TopicLoader;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class TopicListAdapter extends BaseAdapter {
    private TopicLoader loader;
    private Context context;
    private int layoutId = 0;
    /**
     * Maps each position to the row view built for it. This code never removes an entry, so each
     * position keeps its first view for the adapter's whole lifetime.
     */
    private Map viewCache;

    public TopicListAdapter(Context context, TopicLoader loader, int layout) {
        this.context = null;
        this.viewCache = new HashMap();
        this.loader = loader;
        this.context = context;
        this.layoutId = R.layout.item_forumtopiclist;
    }

    public final int getCount() {
        return this.loader.getCount();
    }

    public final Object getItem(int position) {
        return this.loader.getTopic(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // The convertView passed in by the list is replaced by the cached view for this position;
        // a new row is inflated and filled from the topic only when the cache has no view for it.
        if ((convertView = (View) this.viewCache.get(position)) == null) {
            convertView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
            Topic topic = (Topic) this.getItem(position);
            ((TextView) convertView.findViewById(R.id.textItemForumCategory_Title)).setText(topic.getTitle());
            ((TextView) convertView.findViewById(R.id.textItemForumCategory_AddTime)).setText("\u53d1\u5e03\u65f6\u95f4:" + (new SimpleDateFormat("yyyy-MM-dd")).format(topic.getAddTime()));
            ((TextView) convertView.findViewById(R.id.textItemForumCategory_ViewCount)).setText("\u6d4f\u89c8:" + String.valueOf(topic.getViewCount()));
            ((TextView) convertView.findViewById(R.id.textItemForumCategory_Author)).setText("\u53d1\u5e03\u4eba:" + topic.getAuthor());
        }

        // This also stores rows that came from the cache, which simply puts the same view back.
        // Topic data is read only when a row is built, so a topic that changes later in the loader
        // is not shown on a row that already exists.
        this.viewCache.put(position, convertView);
        return convertView;
    }
}
