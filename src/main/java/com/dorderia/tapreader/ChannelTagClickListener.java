/*
 * Opens TagActivity when clicked, with no extras. It starts from the channel's context, which must
 * be an Activity, and uses request code 0.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ChannelTagClickListener implements View.OnClickListener
{
	final ConChannel channel;
	
	ChannelTagClickListener(ConChannel channel)
	{
		this.channel = channel;
	}
	
	public final void onClick(View view){
		Activity activity = ((Activity) channel.getContext());
		Intent intent = new Intent();			
		intent.setClass(activity, TagActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
