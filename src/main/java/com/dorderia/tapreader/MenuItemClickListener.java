/*
 * Forwards a click on a ConMenu item to the menu's listener as the item's tag text; clicks do
 * nothing while no listener is set.
 */
package com.dorderia.tapreader;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
	final ConMenu menu;

	MenuItemClickListener(ConMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		if (this.menu.listener != null) {
			int index = this.menu.items.indexOf(v);
			this.menu.listener.onValue(v.getTag().toString());
		}
	}
}
