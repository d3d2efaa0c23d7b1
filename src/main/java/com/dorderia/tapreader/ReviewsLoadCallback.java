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
		// Loading is cleared before the error check, so a failed request does not leave the state
		// stuck as loading.
		reviews.state.loading = false;
		
		if(!ReaderUtils.showErrorIfAny(reviews.getContext(),
				arg.toString())){
			reviews.state.loaded = true;
			reviews.state.setData(arg.toString());
			CommentAdapter adapter =new CommentAdapter(reviews.getContext(),  reviews.state, R.layout.item_review); 
			reviews.listView.setAdapter(adapter);
		}
		
		// The outer listener is notified on both success and failure, always with a null argument.
		if(reviews.completeListener !=null){
			reviews.completeListener.onComplete(this, null);
		}
	}
}
