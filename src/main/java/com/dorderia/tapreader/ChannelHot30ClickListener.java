/*
 * Opens ListBooksActivity in Hot30 mode when clicked. The channel's context is cast to Activity so
 * the list can start for a result with request code 0.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ChannelHot30ClickListener implements View.OnClickListener
{
	final ConChannel channel;

	ChannelHot30ClickListener(ConChannel channel)
	{
		this.channel = channel;
	}
	
	public final void onClick(View view) {
		Activity activity = ((Activity) channel.getContext());
		Intent intent = new Intent();			
		intent.setClass(activity, ListBooksActivity.class);
		intent.putExtra("Mode", "Hot30");
		activity.startActivityForResult(intent, 0);
	}
}
