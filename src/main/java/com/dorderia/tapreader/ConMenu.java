/*
 * An overlay menu that starts invisible and is toggled with show and hide. addItem inflates one
 * item_menu row per call, tags it with its key and attaches a MenuItemClickListener that receives
 * this menu and can reach listener. Rows appear in call order, and duplicate keys are not checked.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.tapreader.lib.ValueListener;

import java.util.ArrayList;
import java.util.List;

public class ConMenu extends RelativeLayout {

	LinearLayout overlay;
	LinearLayout itemContainer;
	List items;
	ValueListener listener;

	public ConMenu(Context context) {
		super(context);
		init();
	}

    public ConMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		items = new ArrayList<String>();
		LayoutInflater.from(getContext()).inflate(R.layout.con_menu, this);	
		// Clickable views consume touches, so while the menu is showing, taps do not fall through
		// to views beneath it.
		setClickable(true);
		itemContainer = (LinearLayout)findViewById(R.id.menuContainer);
		overlay = (LinearLayout)findViewById(R.id.menuOverlay);
		overlay.setClickable(true);
		// INVISIBLE keeps the menu's layout space, unlike GONE.
		this.setVisibility(View.INVISIBLE);
	}

	public final void show() {
		this.setVisibility(View.VISIBLE);
	}
	
	public final void setListener(ValueListener listener) {
		this.listener = listener;
	}
	
	public final void addItem(String key, String text) {
	 	LinearLayout itemLayout = new LinearLayout(getContext());
		LayoutInflater.from(getContext()).inflate(R.layout.item_menu, itemLayout);
		// The key is stored as the row's tag, so the click listener can tell items apart without
		// relying on their display text.
		itemLayout.setTag(key);
		TextView txtMenu = (TextView)itemLayout.findViewById(R.id.menuItem);
		txtMenu.setText(text);
		itemContainer.addView(itemLayout);
		itemLayout.setOnClickListener(new MenuItemClickListener(this));
	}

	public final void hide() {
		this.setVisibility(View.INVISIBLE);
	}
}
