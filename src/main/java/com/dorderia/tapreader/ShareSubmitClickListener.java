package com.dorderia.tapreader;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.sdk.android.k;
import com.weibo.sdk.android.net.a;

final class ShareSubmitClickListener implements OnClickListener {

	final ShareActivity activity;
	
	ShareSubmitClickListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Posts the edited text as a weibo status, using the stored sinaSession token.
	 */
	public final void onClick(View theView) {
		k p = new k();
		p.a("access_token",ShareActivity.sinaSession.b());
		p.a("status",(this.activity.contentEdit.getText().toString()));
		// The new instance is not used; the call below is static.
		new a();
		a.a("https://api.weibo.com/2/statuses/update.json", p, "POST", this.activity.requestListener);
	}
}
