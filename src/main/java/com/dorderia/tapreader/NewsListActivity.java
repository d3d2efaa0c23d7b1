/*
 * Loads a list of articles of the Type given in the intent extras. onCreate builds and sends the
 * list request. onComplete hides the progress bar, stops on a server error, parses the reply into
 * a NewsList and binds it through NewsListAdapter. Taps on rows go to NewsItemClickListener.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.NewsList;
import com.dorderia.tapreader.lib.ReaderUtils;

/**
 * 按类型分页显示文章列表。
 */
public class NewsListActivity extends Activity implements CompleteListener {
	ListView listView;
	NewsList newsList;
	/**
	 * Only one request is made, so with these values the first 15 articles are fetched
	 * (pageindex=1 and pagesize=15).
	 */
	int pageIndex=1;
	int pageSize=15;
	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		progressBar=(ProgressBar) findViewById(R.id.progress2);
		listView=(ListView) findViewById(R.id.newsList);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		HttpFetchTask t = new HttpFetchTask();
		t.setListener(this);
		String fetchUrl=AppConfig.serverUrl+"/API/ArticleServices.aspx?mode=getarticlelist";
		fetchUrl += "&pageindex=" + this.pageIndex;
		fetchUrl += "&pagesize=" + this.pageSize;
		fetchUrl+="&token="+Session.config.token;
		
		Bundle extra=this.getIntent().getExtras();
		// Type comes from the intent extras and is appended as given.
		fetchUrl+="&type="+extra.getString("Type");
		
		t.execute(fetchUrl);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public final void onComplete(Object arg0, Object arg1) {
		progressBar.setVisibility(View.INVISIBLE);
		
		//showError
		if (ReaderUtils.showErrorIfAny(this,arg1.toString())) {
			return;
		}
		
		// A fresh NewsList and adapter replace whatever the list showed before.
		newsList=new NewsList();
		newsList.loadFromXml(arg1.toString());
		NewsListAdapter adapter=new NewsListAdapter(this,newsList,R.layout.c_news_list);
	    listView.setAdapter(adapter);
	}

}
