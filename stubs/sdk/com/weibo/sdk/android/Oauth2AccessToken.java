// Stand-in for the Weibo SDK class com.weibo.sdk.android.Oauth2AccessToken: no network.
// It keeps an access token and its expiry time (ms since the epoch); the two-argument constructor
// builds one from the token and the "expires_in" seconds of an authorization.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private String token = "";
	private long expiresTime = 0;

	public Oauth2AccessToken() {
	}

	public Oauth2AccessToken(String token, String expiresIn) {
		setToken(token);
		setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/** True while the token is non-empty and unexpired. */
	public boolean isSessionValid() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	/** The token. */
	public String getToken() {
		return token;
	}

	/** The expiry time. */
	public long getExpiresTime() {
		return expiresTime;
	}
}
