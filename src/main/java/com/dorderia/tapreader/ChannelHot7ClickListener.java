/*
 * A click starts ListBooksActivity from the channel's context for a result, with request code 0.
 * That context must be an Activity, because the listener casts it before starting the screen.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ChannelHot7ClickListener implements View.OnClickListener		//本周热门事件处理程序
{
	final ConChannel channel;
	
	ChannelHot7ClickListener(ConChannel channel)
	{
		this.channel = channel;
	}
	
	public final void onClick(View view){
		Activity activity = ((Activity) channel.getContext());
		Intent intent = new Intent();			
		intent.setClass(activity, ListBooksActivity.class);	//跳转到ListBooksActivity
		intent.putExtra("Mode", "Hot7");	//传递参数给ListBooksActivity（Hot7本周热门）
		activity.startActivityForResult(intent, 0);
	}
}
