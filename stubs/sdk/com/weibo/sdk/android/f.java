// Stand-in for the Weibo SDK authorization listener interface com.weibo.sdk.android.f
// (obfuscated name): no network.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface f {

	/** Cancelled. */
	void a();

	/** Completed, with access_token and expires_in. */
	void a(Bundle values);

	void a(j e);

	void a(i e);
}
