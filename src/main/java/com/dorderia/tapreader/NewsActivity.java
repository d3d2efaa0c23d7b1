/*
 * Shows one article. onCreate requests the article's HTML for the NewsId passed in the intent
 * extras, together with the stored token. onComplete receives the reply, hides the progress bar
 * and stops if showErrorIfAny reports an error. Otherwise it parses the XML root into article and
 * fills the title, date, body and review count views.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.NewsItem;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.dom4j.Element;

/**
 * 显示单篇文章的内容。
 */
public class NewsActivity extends Activity implements CompleteListener {
	NewsItem article;

	TextView titleView;
	TextView dateView;
	TextView bodyView;
	TextView commentView;
	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		progressBar=(ProgressBar) findViewById(R.id.progress3);
		
		dateView = (TextView)findViewById(R.id.nDatetime);
		bodyView = (TextView)findViewById(R.id.nBody);
		commentView = (TextView)findViewById(R.id.nComment);
		titleView = (TextView)findViewById(R.id.nTitle);

		article=new NewsItem();
		Bundle extra=this.getIntent().getExtras();
		// The intent extras must carry NewsId; the id is appended as given.
		String fetchUrl = AppConfig.serverUrl + "/API/ArticleServices.aspx?mode=getarticlehtml&newsid=" +  extra.getString("NewsId");
		fetchUrl+="&token="+Session.config.token;
		HttpFetchTask t = new HttpFetchTask();
		t.setListener(this);
		t.execute(fetchUrl);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public final void onComplete(Object arg0, Object arg1) {
		// The bar is hidden first, so it also disappears when the reply is an error.
		progressBar.setVisibility(View.INVISIBLE);
		
		//showError
		if (ReaderUtils.showErrorIfAny(this,arg1.toString())) {
			return;
		}
		
		// checked is set only after the reply passes the error check.
		article.checked=true;
		// 解析文章XML
		try {
			Element root=ReaderUtils.parseXml(arg1.toString()).getRootElement();
			article.setNewsId(root.attributeValue("NewsID"));
			article.setType(root.attributeValue("Type"));
			article.setTitle(root.attributeValue("Title"));
			article.setContent(root.getText());
			article.setAddTime(new SimpleDateFormat("yyyy-MM-dd").parse(root.attributeValue("AddTime")));
			// A missing ReviewCount attribute counts as 0, so the comment label then shows a count
			// of 0.
			article.setCount(root.attribute("ReviewCount") != null
					? Integer.parseInt(root.attributeValue("ReviewCount")) : 0);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		titleView.setText(article.getTitle());
		// The date is formatted with the same pattern it was parsed with.
		SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd");
		dateView.setText("发布时间:"+f.format(article.getAddTime()));
		
		String xml=article.getContent();
		// The body arrives with escaped angle brackets. For example, &lt;p&gt; becomes <p>, so
		// Html.fromHtml renders it as markup.
		xml=xml.replace("&lt;", "<");
		xml=xml.replace("&gt;", ">");
		bodyView.setText(Html.fromHtml(xml));
		commentView.setText("评论("+article.getCount()+")");
		
		
	}
	
	
}
