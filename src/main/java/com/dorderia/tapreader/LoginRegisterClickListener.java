/*
 * Handles a ConLogin's register button by reading its listener field directly and sending it a
 * fixed string; with no listener set, the tap does nothing.
 */
package com.dorderia.tapreader;

import android.view.View;

final class LoginRegisterClickListener implements android.view.View.OnClickListener {

    final ConLogin login;

    LoginRegisterClickListener(ConLogin login) {
        super();
        this.login = login;
    }

    public final void onClick(View view) {
		if (login.listener!=null)
			login.listener.onMessage("reg");
    }
}
