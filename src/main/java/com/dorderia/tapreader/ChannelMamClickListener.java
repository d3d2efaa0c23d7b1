/*
 * Click handler for a ConChannel tile. The channel's context is cast to Activity so the news list
 * can start for a result with request code 0, and no other extras are sent.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the news list with Type "Mam" (the 漂亮妈妈 tile).
 */
final class ChannelMamClickListener implements View.OnClickListener
{
	final ConChannel channel;

	ChannelMamClickListener(ConChannel channel)
	{
		this.channel = channel;
	}
	
	public final void onClick(View view){
		Activity activity = ((Activity) channel.getContext());
		Intent intent = new Intent();			
		intent.setClass(activity, NewsListActivity.class);
		intent.putExtra("Type", "Mam");
		activity.startActivityForResult(intent, 0);
	}
}
