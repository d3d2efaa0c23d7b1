/*
 * Makes a hidden block visible and adds its view to the scene layout, positioned by the block's
 * align value. It is the counterpart of CloseAction, which removes the view again. The visibility
 * check keeps a view from being added twice.
 */
package com.dorderia.tapreader.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorderia.tapreader.lib.ReaderUtils;

public final class ShowAction extends Action {
	public ShowAction() {
		this.typeName = "Show";
	}

	@Override
	public final void run() {
		SizedBlock block = (SizedBlock) this.owner.scene.findBlock(this.uri);
		// Nothing happens for an unknown id or for a block that is already visible.
		if ((block == null) || (block.visible))
			return;
		block.visible = true;

		if ((block.view instanceof ImageView)) {
			ImageView img = (ImageView) block.view;
			img.setVisibility(View.VISIBLE);

			// Empty align and customer align both place the view at originX, originY using
			// margins.
			if (block.align.equals("")) {
				ReaderUtils.setViewMargin(img, block.originX, block.originY);
			} else if (block.align.equals("customer")) {
				ReaderUtils.setViewMargin(img, block.originX, block.originY);
			} else if (block.align.equals("center")) {
				ReaderUtils.centerView(img);
			} else if (block.align.equals("fill")) {
				ReaderUtils.stretchToFill(img);
			}

			block.scene.layoutView.addView(img);
		} else if ((block.view instanceof TextView)) {
			TextView text = (TextView) block.view;
			text.setVisibility(View.VISIBLE);

			if (block.align.equals("")) {
				ReaderUtils.setViewMargin(text, block.originX, block.originY);
			} else if (block.align.equals("customer")) {
				ReaderUtils.setViewMargin(text, block.originX, block.originY);
			} else if (block.align.equals("center")) {
				ReaderUtils.centerView(text);
			}

			block.scene.layoutView.addView(text);
		} else if ((block.view instanceof ScrollView)) {
			ScrollView scroll = (ScrollView) block.view;
			scroll.setVisibility(View.VISIBLE);

			if (block.align.equals("")) {
				ReaderUtils.setViewMargin(scroll, block.originX, block.originY);
			} else if (block.align.equals("customer")) {
				ReaderUtils.setViewMargin(scroll, block.originX, block.originY);
			} else if (block.align.equals("center")) {
				ReaderUtils.centerView(scroll);
			}

			block.scene.layoutView.addView(scroll);
		}
	}
}
