/*
 * Finishes a book-list load: it clears the busy flag, removes the progress bar, and stops if an
 * error was shown. Otherwise it stores non-empty result text and shows the list.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class BookLoadCallback implements CompleteListener
{
	final ConBookView view;
	
	BookLoadCallback(ConBookView view)
	{
		this.view = view;
	}
	
	public final void onComplete(Object sender, Object result)
	{		
		// This runs before the error check, so BookScrollListener can ask for another page even
		// after a failed load.
		view.dataLoader.busy = false;
		view.removeView(view.progressBar);
		if (ReaderUtils.showErrorIfAny(view.getContext(), result.toString()))
		{
			return;
		}
		
		if (result != null)
		{
			if (result.toString().length() > 0)
			{
				view.dataLoader.hasMore = true;
				view.dataLoader.setContent(result.toString());
				view.showBookList();
			}
		}
	}
}
