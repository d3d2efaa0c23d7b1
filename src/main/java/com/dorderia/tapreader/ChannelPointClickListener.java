/*
 * Opens ListBooksActivity in Point mode when clicked. It starts from the channel's context, which
 * must be an Activity, and always uses request code 0.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ChannelPointClickListener implements View.OnClickListener
{
	final ConChannel channel;
	
	ChannelPointClickListener(ConChannel channel)
	{
		this.channel = channel;
	}
	
	public final void onClick(View view){
		Activity activity = ((Activity) channel.getContext());
		Intent intent = new Intent();			
		intent.setClass(activity, ListBooksActivity.class);
		intent.putExtra("Mode", "Point");
		activity.startActivityForResult(intent, 0);
	}
}
