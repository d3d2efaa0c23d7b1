/*
 * Pages a topic's replies. On an idle stop with the last row visible while topicPage.hasMore is
 * false, the second such stop loads the next page.
 */
package com.dorderia.tapreader;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class TopicScrollListener implements OnScrollListener {
	final ForumTopicActivity activity;

	TopicScrollListener(ForumTopicActivity view) {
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
			// TopicLoadCallback sets hasMore to false on every reply, so this check passes once
			// any load has finished.
			if (!this.activity.topicPage.hasMore) {
				int itemsLastIndex = view.getCount() - 1; // 数据集最后一项的索引
				int lastIndex = view.getLastVisiblePosition(); // 屏幕最后显示的那个列表项索引

				if (lastIndex == itemsLastIndex) {
					// 第二次停在末尾时加载下一页
					if (this.activity.loading) {
						this.activity.loading = false;
						// Trace: the first stop at the end sets loading; the second clears it,
						// stores lastIndex in lastVisible, increments pageIndex and calls
						// loadTopics.
						this.activity.lastVisible = lastIndex;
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
