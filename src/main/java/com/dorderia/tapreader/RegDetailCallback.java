/*
 * Handles a server reply for ConReg. Unless showErrorIfAny reports an error, the full reply text
 * becomes the session login user name and the owner switches to its detail view.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class RegDetailCallback implements CompleteListener {
	final ConReg owner;

	RegDetailCallback(ConReg owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Object arg0, Object arg1) {
		if (ReaderUtils.showErrorIfAny(owner.getContext(), arg1.toString()))
			return;
		// 保存用户名
		Session.setLoginUserName(arg1.toString());
		// 切换到详细资料视图
		ConReg.notifyListener(owner, "detail");
	}
}
