/*
 * Finishes a background load of reviews for a ConReviews view. It clears the busy flag, fills the
 * list when the reply holds no error, and then notifies the view's listener.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class ReviewsLoadCallback implements CompleteListener {

	final ConReviews reviews;

	ReviewsLoadCallback(ConReviews holder) {
		reviews = holder;
	}
	
	@Override
	public final void onComplete(Object source, Object arg) {
		// Cleared before the error check, so a failed load still leaves the flag reset.
		reviews.reviews.busy = false;
		
		if(!ReaderUtils.showErrorIfAny(reviews.getContext(),
				arg.toString())){
			reviews.reviews.loaded = true;
			reviews.reviews.loadFromXml(arg.toString());
			CommentAdapter adapter =new CommentAdapter(reviews.getContext(),  reviews.reviews, R.layout.item_review); 
			reviews.reviewList.setAdapter(adapter);
		}
		
		if(reviews.listener !=null){
			reviews.listener.onComplete(this, null);
		}
	}
}
