// Stand-in for the Weibo SDK class com.weibo.sdk.android.a_2 (obfuscated name): no network.
// An Oauth2AccessToken built from the token and the "expires_in" seconds of an authorization.
package com.weibo.sdk.android;

public class a_2 extends Oauth2AccessToken {

	public a_2(String token, String expiresIn) {
		setToken(token);
		setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
	}
}
