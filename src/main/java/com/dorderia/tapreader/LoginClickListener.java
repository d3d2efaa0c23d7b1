/*
 * Tells the owning ConReg to switch to its login view, using the "login" key.
 */
package com.dorderia.tapreader;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final ConReg owner;

	LoginClickListener(ConReg owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// 切换登录视图
		ConReg.notifyListener(owner, "login");
	}
}
