/*
 * Help screen with one underlined line of text; a tap anywhere on the text view goes to
 * GetPointClickListener with this activity.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.widget.TextView;

public class HelpActivity extends Activity {
	TextView helpText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		helpText = (TextView)findViewById(R.id.help_text);
	
		StringBuilder sb = new StringBuilder();		
		sb.append("<u>8.通过购买宝贝豆</u>");
		// Html.fromHtml turns the u tag into underline styling, so the line reads like a link.
		helpText.setText(Html.fromHtml(sb.toString()));
		helpText.setOnClickListener(new GetPointClickListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}

}
