/*
 * Builds the category grid from an XML reply, after any error has been shown. Each child of the
 * root element becomes a 100 by 100 image button. Its Icon100 image loads through a
 * BitmapLoadTask, and its tag holds the Category id used by CategoryClickListener. The buttons
 * fill horizontal rows added to the ConCategory and start a new row when the screen width is
 * reached.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

final class CategoryLoadCallback implements CompleteListener
{
	final ConCategory category;
	
	CategoryLoadCallback(ConCategory category)
	{
		this.category = category;
	}
	
	public final void onComplete(Object sender, Object result)
	{
		if (ReaderUtils.showErrorIfAny(category.getContext(), result.toString()))
		{
			return;
		}
		
		Document dom = ReaderUtils.parseXml(result.toString());
		
		Element root = dom.getRootElement();
		
		List<Element> children = root.elements();
		
		// The screen width in pixels decides where a row of buttons wraps.
		Display display = ((Activity)category.getContext()).getWindowManager().getDefaultDisplay();
		
		DisplayMetrics dm = new DisplayMetrics();
		
		display.getMetrics(dm);
		
		LinearLayout layout = new LinearLayout(category.getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		category.addView(layout);
		
		int width = 0;
		
		// This step matches the 100 by 100 size given to each button below.
		int buttonWidth = 100;
		
		for (int i=0; i<children.size(); i++)
		{
			// width counts the row including this button. On a 480-pixel screen, four buttons
			// reach 400; the fifth reaches 500, which is over 480, so a new row starts and width
			// resets to 100 for that button.
			width += buttonWidth;
			
			if (width > dm.widthPixels)
			{
				layout = new LinearLayout(category.getContext());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				category.addView(layout);
				width = buttonWidth;
			}
			
			Element child = children.get(i);
			String icon100 = child.attributeValue("Icon100");
			
			ImageButton button = new ImageButton(category.getContext());
			button.setTag(child.attributeValue("Category"));
			button.setOnClickListener(new CategoryClickListener(this));
			
			ReaderUtils.setViewSize(button, 100, 100);
			
			BitmapLoadTask task = new BitmapLoadTask(button);
			task.execute(new String[] { icon100 });
			
			layout.addView(button);
		}
	}
}
