/*
 * Opens BooksCategory for a tapped category button in Category mode with time order. The category
 * id is read from the button's tag.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CategoryClickListener implements View.OnClickListener
{
	final CategoryLoadCallback loader;
	
	CategoryClickListener(CategoryLoadCallback loader)
	{
		this.loader = loader;
	}

	public final void onClick(View view) {
		Activity activity = ((Activity) loader.category.getContext());
		Intent intent = new Intent();			
		intent.setClass(activity, BooksCategory.class);
		intent.putExtra("Mode", "Category");
		// CategoryLoadCallback sets this tag to the element's Category attribute when it builds
		// each button.
		intent.putExtra("Category", view.getTag().toString());
		intent.putExtra("Order", "time");
		activity.startActivityForResult(intent, 0);
	}
}
