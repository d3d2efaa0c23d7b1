package com.dorderia.tapreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;


import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class NewsTest extends ServerTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = Device.startApp();
	}

	NewsListActivity list;

	/** Taps a tile of a channel tab and returns the titles its news list shows. */
	private String open(int tab, int tile) {
		((ViewGroup) ((ViewGroup) main.findViewById(tab)).getChildAt(0)).getChildAt(tile).performClick();
		// Kept in a field so a test can still check this list screen after open returns.
		list = (NewsListActivity) Device.follow(main);
		ListView rows = (ListView) list.findViewById(R.id.newsList);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++)
			sb.append(i == 0 ? "" : ",").append(text(rows.getAdapter().getView(i, null, rows), R.id.news_title));
		return sb.toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void newsTileListsArticlesAndOpensOne() {
		assertEquals("论坛开放公告,新课件：动物叫声,乖宝贝点读上线啦", open(R.id.tab2, 2));
		// The progress view is hidden once the list has loaded.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.progress2).getVisibility());
		ListView rows = (ListView) list.findViewById(R.id.newsList);
		View row = rows.getAdapter().getView(2, null, rows);
		assertEquals("发布时间:2013-09-01", text(row, R.id.news_addtime));

		// Position and id are both 2: the third row, whose date was checked above.
		rows.performItemClick(row, 2, 2);
		View article = Device.follow(list).findViewById(android.R.id.content);
		assertEquals("乖宝贝点读上线啦", text(article, R.id.nTitle));
		assertEquals("发布时间:2013-09-01", text(article, R.id.nDatetime));
		assertEquals("评论(3)", text(article, R.id.nComment));
		Spanned body = (Spanned) ((TextView) article.findViewById(R.id.nBody)).getText();
		// \\s lets the body's paragraph break come out as any whitespace.
		assertTrue(body.toString(), body.toString().matches("乖宝贝点读客户端正式上线，欢迎各位家长试用。\\s+每天签到可获得宝贝豆。\\s*"));
		assertEquals(1, body.getSpans(0, body.length(), StyleSpan.class).length); // <b>宝贝豆</b>
	}

	@Test
	public void eachTabThreeTileShowsItsOwnFeed() {
		assertEquals("孕晚期适量运动,孕期营养小贴士", open(R.id.tab3, 0));
		assertEquals("宝宝认生怎么办,如何培养宝宝的专注力", open(R.id.tab3, 1));
		assertEquals("在游戏中学数学,幼儿园入园准备", open(R.id.tab3, 2));
		assertEquals("宝宝辅食添加顺序,秋季腹泻的预防", open(R.id.tab3, 3));
		assertEquals("带娃也能穿得漂亮,产后如何恢复身材", open(R.id.tab3, 4)); // 漂亮妈妈; its article without a date is left out
	}
}
