/*
 * Pages the forum topic list. When scrolling stops with the last row visible and topicLoader is
 * not yet marked loaded, the second such stop asks the activity for the next page.
 */
package com.dorderia.tapreader;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class TopicListScrollListener implements OnScrollListener {
	final ForumTopicListActivity activity;

	TopicListScrollListener(ForumTopicListActivity view) {
		this.activity = view;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Once topicLoader.loaded is true, no more pages are requested.
			if (!this.activity.topicLoader.loaded) {
				int itemsLastIndex = view.getCount() - 1; // 数据集最后一项的索引
				int lastIndex = view.getLastVisiblePosition(); // 屏幕最后显示的那个列表项索引

				// A stop anywhere else leaves the loading flag as it is, so an earlier stop at the
				// end still counts toward the next one.
				if (lastIndex == itemsLastIndex) {
					// 第二次停在末尾时加载下一页
					if (this.activity.loading) {
						this.activity.loading = false;
						// Trace: the first idle stop on the last row sets loading true; the second
						// clears it, records lastIndex as selectionIndex, moves pageIndex on and
						// calls loadTopics.
						this.activity.selectionIndex = lastIndex;
						this.activity.pageIndex++;
						this.activity.loadTopics();
					} else {
						this.activity.loading = true;
					}
				}
			}
			break;
		}
	}
}
