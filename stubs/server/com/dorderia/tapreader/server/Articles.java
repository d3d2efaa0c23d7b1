/*
 * Stand-in for the app's backend (AppConfig.serverUrl): news articles (getarticlelist by type, newest
 * first and paged; getarticlehtml). Seeded from data/news.xml.
 */
package com.dorderia.tapreader.server;

import static com.dorderia.tapreader.server.StubServer.attr;
import static com.dorderia.tapreader.server.StubServer.esc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class Articles {

	static final List<String> TYPES = Arrays.asList("News", "Breed", "Child", "Teach", "Health", "Mam");

	/** Newest first. */
	private final List<Element> articles;

	Articles(StubServer server) {
		articles = StubServer.children(server.load("news.xml"), "Article");
		Collections.sort(articles, new Comparator<Element>() {
			public int compare(Element x, Element y) {
				return y.getAttribute("AddTime").compareTo(x.getAttribute("AddTime"));
			}
		});
	}

	Object answer(String mode, Map<String, String> q) {
		if (mode.equals("getarticlelist")) {
			String type = null;
			for (String t : TYPES) if (t.equalsIgnoreCase(q.get("type"))) type = t;
			if (type == null) return "Error:未知的文章类型!";
			List<Element> found = new ArrayList<Element>();
			for (Element a : articles) if (a.getAttribute("Type").equals(type)) found.add(a);
			StringBuilder sb = new StringBuilder("<As>");
			for (Element a : StubServer.page(found, q.get("pageindex"), q.get("pagesize"))) {
				sb.append("<A").append(attr("NewsID", a.getAttribute("NewsID"))).append(attr("Type", type))
						.append(attr("Title", a.getAttribute("Title")))
						.append(a.hasAttribute("AddTime") ? attr("AddTime", a.getAttribute("AddTime")) : "").append("/>");
			}
			return sb.append("</As>").toString();
		}
		if (mode.equals("getarticlehtml")) {
			for (Element a : articles) {
				if (a.getAttribute("NewsID").equals(q.get("newsid"))) {
					return "<A" + attr("NewsID", a.getAttribute("NewsID")) + attr("Type", a.getAttribute("Type"))
							+ attr("Title", a.getAttribute("Title")) + attr("AddTime", a.getAttribute("AddTime"))
							+ attr("ReviewCount", StubServer.num(a.getAttribute("ReviewCount"), 0)) + ">"
							+ esc(StubServer.text(a)) + "</A>";
				}
			}
			return "Error:文章不存在!";
		}
		return null;
	}
}
