/*
 * Handles the reply to a registration request. On an error reply it shows the message and
 * re-enables the register button; otherwise it logs the returned user name in.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

/**
 * Handles the reply to a registration; on success the new user is logged in.
 *
 */
final class RegisterCallback implements CompleteListener {

	final RegClickListener owner;
	
	RegisterCallback(RegClickListener holder){
		owner = holder;
	}
	
	@Override
	public final void onComplete(Object source, Object arg) {
		
		if (ReaderUtils.showErrorIfAny(owner.owner.getContext(),
				arg.toString())) {
			
			owner.owner.registerButton.setEnabled(true);
			return;
		}
		
		// The reply text itself is the user name, and saving config persists both that name and
		// the auto-login flag.
		Session.setLoginUserName( arg.toString());
		Session.config.userName = arg.toString();
		Session.config.autoLogin = true;
		Session.config.save();
		
		ConReg.notifyListener(owner.owner, "detail");
	    
	}
}
