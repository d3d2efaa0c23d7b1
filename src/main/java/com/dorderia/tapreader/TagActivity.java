/*
 * Shows a tag cloud. onCreate asks the server for the tag list with the session token, and
 * onComplete builds the labels when the reply arrives. Each child element's text becomes a tag
 * whose count is its position in the reply. The list is then shuffled, each label is styled by
 * that count, and the labels are wrapped into horizontal rows measured against the screen width.
 * Each label carries its name as its view tag for TagClickListener.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.NameCount;
import com.dorderia.tapreader.lib.NameCountList;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class TagActivity extends Activity implements CompleteListener {

	private LinearLayout tagContainer;
	/**
	 * Stays empty until onComplete fills it from the reply; it is then replaced by its shuffled
	 * copy.
	 */
	private NameCountList tags;
		
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tag);
		
		progressBar = (ProgressBar) findViewById(R.id.tagProgress);
		
		tagContainer = (LinearLayout)findViewById(R.id.llTagContainer);	
		tags = new NameCountList();
		
		String url = AppConfig.serverUrl + "/services.aspx?mode=gettags&token=" + Session.config.token;	
		
		HttpFetchTask task = new HttpFetchTask();
		task.setListener(this);
		task.execute(url);
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public final void onComplete(Object sender, Object result) {
		
		progressBar.setVisibility(View.INVISIBLE);
		
		// An error reply is shown by showErrorIfAny and nothing is built, though the progress bar
		// is already hidden.
		if (ReaderUtils.showErrorIfAny(this, result.toString()))
			return;
	
		Document document = ReaderUtils.parseXml(result.toString());
		Element root = document.getRootElement();	
		
		List<Element> list = root.elements();		
		
		for (int i = 0; i < list.size(); i++) {
			Element element = list.get(i);			
			NameCount nameCount = new NameCount();
			nameCount.setName(element.getText());
			// The stored count is the element's position, starting at 0, not a value read from the
			// reply.
			nameCount.setCount(i);
			tags.items.add(nameCount);
		}
		
		LinearLayout row = new LinearLayout(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
		
		row.setLayoutParams(rlp);
		row.setOrientation(LinearLayout.HORIZONTAL);
		tagContainer.addView(row);

		int currentWidth = 0;
		// Display order comes from the shuffled list, while the styling below still keys on each
		// item's original position.
		tags = tags.shuffled();		
		
		for (int i = 0; i < tags.getSize(); i++) {
			 
			TextView label = new TextView(this);			
			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.leftMargin = 10;
			rlp.topMargin = 10;
			
			label.setLayoutParams(rlp);	
						
			// Example: positions 0 to 2 give red at size 50, positions 3 to 9 give blue at 40, and
			// position 10 onward gives green at 30.
			if (tags.getItem(i).getCount() < 3) {
				
				label.setTextColor(Color.parseColor("#f00000"));
				label.setTextSize(50.0F);
				
			} else if (tags.getItem(i).getCount() < 10) {
				
				label.setTextColor(Color.parseColor("#0026ff"));
				label.setTextSize(40.0F);
				
			} else {
				
				label.setTextColor(Color.parseColor("#6D841E"));
				label.setTextSize(30.0F);
			}		

			label.setTag(tags.getItem(i).getName());
			label.setText(tags.getItem(i).getName());		

			label.setOnClickListener(new TagClickListener(this));			

			// The width is measured with the label's own paint after its text size is set, so
			// larger styles take more row space. Each label adds its width plus 10 for its margin.
			String text = label.getText().toString();
			float w = label.getPaint().measureText(text);
			currentWidth += (int) w;
			currentWidth += 10;

			// start a new row when the tags no longer fit on the screen
			if (currentWidth > Session.screenWidth - 30) {
				row = new LinearLayout(this);
				rlp = new RelativeLayout.LayoutParams( 
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
				
				row.setLayoutParams(rlp);
				row.setOrientation(LinearLayout.HORIZONTAL);
				tagContainer.addView(row);
				// The label that overflows opens the new row, which starts at that label's width
				// plus 10. Example: with screenWidth 480 the limit is 450, so labels 200 and 260
				// wide give 210 and then 480, and the second label moves down with 270.
				currentWidth = (int) w + 10;
			}
			
			row.addView(label);			
		}		
	}
}
