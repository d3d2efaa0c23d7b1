/*
 * Pages the book list: when scrolling comes to rest with the last row visible, the view is
 * finished and its loader is idle, it moves to the next page index and calls loadBooks(false).
 */
package com.dorderia.tapreader;

import android.widget.AbsListView;

final class BookScrollListener implements AbsListView.OnScrollListener
{
	final ConBookView view;
	
	BookScrollListener(ConBookView view)
	{
		this.view = view;
	}
	
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
	}
	
	public final void onScrollStateChanged(AbsListView view, int scrollState){
		// In this method, view is the list widget and this.view is the ConBookView that holds the
		// paging state.
		switch (scrollState)
		{
		case SCROLL_STATE_IDLE:
		{
			if (!this.view.finished)
			{
				break;
			}
			if (this.view.dataLoader.busy)
			{
				break;
			}
			
			// Load the next page when the list rests at its last item
			int count = view.getCount();  
			int scrollIndex = view.getLastVisiblePosition();
			
			if (scrollIndex == count - 1)
			{
				// If loading is false, this rest only sets it, so a later rest at the last row
				// fetches the page. The saved scrollPosition is the index of the current last row.
				if (this.view.loading)
				{
					this.view.loading = false;
					this.view.scrollPosition = scrollIndex;
					this.view.pageIndex ++;
					this.view.loadBooks(false);
				}
				else
				{
					this.view.loading = true;
				}
			}
			
			
			break;
		}
		}
	}
}
