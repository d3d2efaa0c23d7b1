/*
 * Handles the outcome of Weibo sign-in for the share screen. Cancel, exception and error each show
 * a toast. Completion either reports an authorization code, or builds an access token, stores it
 * in ShareActivity.sinaSession and persists it to shared preferences.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {

	final ShareActivity activity;
	
	WeiboAuthListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	public final void onCancel() {
		Toast.makeText(this.activity.getApplicationContext(), "Auth cancel",Toast.LENGTH_LONG).show();
	}

	public final void onComplete(Bundle values) {
		
		String code = values.getString("code");
		// A code response only shows a toast; no token is created on that path.
		if (code != null) {
			Toast.makeText(this.activity, "认证code成功", Toast.LENGTH_SHORT).show();
		}
		else {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// The session is replaced before the validity check, so a token that fails the check
			// still becomes the current sinaSession.
			ShareActivity.sinaSession = new Oauth2AccessToken(token, expires_in);
			// The token and expiry are saved only when the session check isSessionValid() passes.
			if (ShareActivity.sinaSession.isSessionValid()) {
				Context context = this.activity;
				Oauth2AccessToken session0 = ShareActivity.sinaSession;
				SharedPreferences pref = context.getSharedPreferences(
						"com_dorderia_tapreader", Context.MODE_APPEND);
				Editor editor = pref.edit();
				editor.putString("token", session0.getToken());
				editor.putLong("expiresTime", session0.getExpiresTime());
				// commit writes synchronously, storing the token and expiry under the keys token
				// and expiresTime.
				editor.commit();
				Toast.makeText(this.activity, "认证成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final void onWeiboException(WeiboException e) {
		Toast.makeText(this.activity.getApplicationContext(), "Auth exception : " + e.getMessage(),Toast.LENGTH_LONG).show();
	}

	public final void onError(WeiboDialogError e) {
		Toast.makeText(this.activity.getApplicationContext(), "Auth error : " + e.getMessage(),Toast.LENGTH_LONG).show();
	}
}
