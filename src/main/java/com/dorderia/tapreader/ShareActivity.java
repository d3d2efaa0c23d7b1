/*
 * Composes a Weibo post about a book. It restores a saved OAuth access token from preferences and
 * starts Weibo authorization when that token is not valid. It then fills the text box with a
 * message built from the intent's Title and Guid extras and wires the share button.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.sina.weibo.sdk.api.a;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.net.RequestListener;

public class ShareActivity extends Activity {

	EditText contentEdit;//内容输入框
	Button shareButton;
	
	//新浪接口
	public static Oauth2AccessToken sinaSession;
	Weibo weiboAuth;
	a weiboApi = null;

	/**
	 * Created with this activity when the instance is constructed, before onCreate runs.
	 */
	RequestListener requestListener = new ShareRequestListener(this);
	
	String guid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		
		
		//初始化微博接口
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		
		SharedPreferences sp = getSharedPreferences("com_dorderia_tapreader", Context.MODE_APPEND);
		accessToken.setToken( sp.getString("token", ""));
		accessToken.setExpiresTime( sp.getLong("expiresTime", 0));
		// The field is static, so the restored token is reachable as ShareActivity.sinaSession
		// beyond this instance.
		sinaSession =accessToken;
		
		if (!sinaSession.isSessionValid()){
			
			weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://reader.example", 
					"email,direct_messages_read,direct_messages_write,"
               +"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
               "follow_app_official_microblog");
			  
			 // Authorization results go to WeiboAuthListener; onCreate does not branch on them and
			 // goes on to fill the form.
			 weiboAuth.authorize(ShareActivity.this, new WeiboAuthListener(this));
		}
		
		//初始化控件
		Intent intent = getIntent();
		
		Bundle bundle = intent.getExtras();
		// As in RenewActivity, this throws when the intent has no extras, because bundle would be
		// null.
		guid = bundle.getString("Guid");
		
		contentEdit =(EditText)findViewById(R.id.textShare_Content);
		String title =bundle.getString("Title");
		String content ="【乖宝贝点读】最好的安卓幼儿启蒙课件《" + title + "》，"
		  +"宝宝太喜欢了，玩的很开心,大家都来看看吧，应用下载地址：http://reader.example/book/detail/" + bundle.getString("Guid");
		contentEdit.setText(content);
		shareButton = (Button)findViewById(R.id.btnShare_OK);
		shareButton.setOnClickListener(new ShareSubmitClickListener(this));
		
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
