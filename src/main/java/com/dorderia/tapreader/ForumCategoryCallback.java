/*
 * Turns the forum category XML returned by the fetch into ItemInfo entries and lays them out as
 * rows of tappable icons inside the ConForumCategory. Each icon starts its own BitmapLoadTask and
 * carries its category id as its view tag for ForumCategoryClickListener. If ReaderUtils reports
 * an error for the result, no entries or rows are added.
 */
package com.dorderia.tapreader;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ItemInfo;
import com.dorderia.tapreader.lib.ItemInfoList;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.util.List;

import org.dom4j.Element;

final class ForumCategoryCallback implements CompleteListener {
    final ConForumCategory category;

    ForumCategoryCallback(ConForumCategory category) {
        super();
        this.category = category;
    }

    @Override
    public final void onComplete(Object sender, Object result) {
        // Expects a non-null result; its text is both checked for an error and parsed as XML.
        if(!ReaderUtils.showErrorIfAny(category.getContext(), result.toString())) {
            ItemInfoList categories = category.categories;
            Element element = ReaderUtils.parseXml(result.toString()).getRootElement();
            List list = element.elements();
            for(int i = 0; i < list.size(); i++)
            {
                ItemInfo iteminfo = new ItemInfo();
                Element element1 = (Element)list.get(i);
                // Each child element needs an integer CategoryID attribute; a missing or
                // non-numeric value makes parseInt throw before any row is built.
                iteminfo.setIndex(Integer.parseInt(element1.attributeValue("CategoryID")));
                iteminfo.setTitle(element1.attributeValue("Name"));
                iteminfo.setPath(element1.attributeValue("Icon"));
                iteminfo.setSummary(element1.attributeValue("Description"));
                // Entries are appended to whatever categories already holds, and the layout loop
                // below walks the whole list.
                categories.add(iteminfo);
            }

            // The first row is added before the loop so the first icons have a container.
            LinearLayout linearlayout = new LinearLayout(category.getContext());
            category.addView(linearlayout);
            // Row wrapping counts 110 per icon against Session.screenWidth; once the sum exceeds
            // it, a new row starts holding that icon, so every row fits the same number.
            int maxWidth = Session.screenWidth;
            int cWidth = 0;
            for(int j=0; j<category.categories.size();j++) {
				ItemInfo itemInfo = category.categories.get(j);
				// With a screenWidth of 480, four icons reach 440 and the fifth makes 550, so a
				// new row starts at 110; if the width is below 110, every icon gets its own row
				// and the first row stays empty.
				cWidth +=110;
				if (cWidth>maxWidth) {
					linearlayout = new LinearLayout(category.getContext());
					category.addView(linearlayout);
					cWidth = 110;
				}
				LinearLayout iconLayout = new LinearLayout(category.getContext());
				LayoutInflater.from(category.getContext()).inflate(R.layout.con_forumcategory, iconLayout);

				ImageView iconView = (ImageView)iconLayout.findViewById(R.id.directoryIcon);
				TextView titleView = (TextView)iconLayout.findViewById(R.id.directoryTitle);
		
				titleView.setText(category.categories.get(j).getTitle());

				// getPath holds the element's Icon attribute, which is appended to the server's
				// forum icon folder.
				String icon = AppConfig.serverUrl + "/Images/Forum/Icons/" + category.categories.get(j).getPath();
                new BitmapLoadTask(iconView).execute(icon);
				// The tag is the Integer category id; ForumCategoryClickListener sends it on as a
				// string.
				iconLayout.setTag(itemInfo.getIndex());
				iconLayout.setOnClickListener(new ForumCategoryClickListener(category));
				linearlayout.addView(iconLayout);				
			}
        }
        // This sits outside the if, so the spinner is also removed when an error was shown.
        category.removeView(category.progressBar);
    }
}
