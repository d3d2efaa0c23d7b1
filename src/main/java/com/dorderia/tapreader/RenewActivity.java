/*
 * Shows a book's details for renewal. On creation it hides the renew button and wires its click
 * handler. It then fetches the book's detail from the server in the background and hands the reply
 * to a BookDetailListener that holds this activity.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.HttpFetchTask;

public class RenewActivity extends Activity {

	ProgressBar progressBar;//进度条
	
	BookInfo loader;
	
	Button renewButton;
	
	String guid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renew);
		
	    progressBar=(ProgressBar) findViewById(R.id.pLoading);
	    
	    // This throws if the intent carries no extras, because getExtras() then returns null.
	    guid = this.getIntent().getExtras().getString("Guid");
	    
	    renewButton =(Button)findViewById(R.id.btnRenew);
	    renewButton.setVisibility(Button.INVISIBLE);
	    OnClickListener renewListener = new RenewSubmitClickListener(this);
	    renewButton.setOnClickListener(renewListener);
	    
	    String requestUrl = AppConfig.serverUrl + "/services.aspx?mode=bookdetail";
        requestUrl += "&guid=" + guid; 
        // The token comes from the saved session config, so the request carries the current login.
        requestUrl += "&token=" + Session.config.token;
        
        HttpFetchTask loader = new HttpFetchTask();
        BookDetailListener listener = new BookDetailListener(this);
        loader.setListener(listener);
        loader.execute(requestUrl);
	    
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
