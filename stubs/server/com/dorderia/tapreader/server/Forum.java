/*
 * Stand-in for the app's backend (AppConfig.serverUrl): the forum. getcategorys, gettopics (top
 * topics first, then newest; paged), getreplysbyhtml (the first post as <Topic>, later floors as
 * <Reply>, each with its author's <ForumUser> profile), posttopic and reply. Seeded from
 * data/forum.xml; new posts are kept in memory.
 */
package com.dorderia.tapreader.server;

import static com.dorderia.tapreader.server.StubServer.attr;
import static com.dorderia.tapreader.server.StubServer.esc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class Forum {

	static final class Post {
		int id;
		String author, addTime, suffix, content;
		final List<String> files = new ArrayList<String>();
	}

	static final class Topic {
		int id, categoryId, views;
		String title;
		boolean top;
		Post first;
		final List<Post> replies = new ArrayList<Post>();
	}

	private final StubServer server;
	private final List<Element> categories;
	private final List<Topic> topics = new ArrayList<Topic>();
	private int nextTopic = 1, nextReply = 10001;

	Forum(StubServer server) {
		this.server = server;
		Element root = server.load("forum.xml");
		categories = StubServer.children(root, "Category");
		for (Element e : StubServer.children(root, "Topic")) {
			Topic t = new Topic();
			t.id = Integer.parseInt(e.getAttribute("TopicID"));
			t.categoryId = Integer.parseInt(e.getAttribute("CategoryID"));
			t.title = e.getAttribute("Title");
			t.top = Boolean.parseBoolean(e.getAttribute("IsTop"));
			t.views = StubServer.num(e.getAttribute("ViewCount"), 0);
			t.first = post(t.id, e);
			for (Element r : StubServer.children(e, "Reply")) t.replies.add(post(nextReply++, r));
			topics.add(t);
			nextTopic = Math.max(nextTopic, t.id + 1);
		}
	}

	private static Post post(int id, Element e) {
		Post p = new Post();
		p.id = id;
		p.author = e.getAttribute("Author");
		p.addTime = e.getAttribute("AddTime");
		p.suffix = e.getAttribute("Suffix");
		p.content = StubServer.text(e);
		for (String f : e.getAttribute("Files").split(",")) if (!f.trim().isEmpty()) p.files.add(f.trim());
		return p;
	}

	private Topic find(String id) {
		for (Topic t : topics) if (String.valueOf(t.id).equals(id)) return t;
		return null;
	}

	private Element category(String id) {
		for (Element c : categories) if (c.getAttribute("CategoryID").equals(id)) return c;
		return null;
	}

	Object answer(String mode, Map<String, String> q) {
		switch (mode) {
		case "getcategorys":
			StringBuilder cs = new StringBuilder("<Cs>");
			for (Element c : categories) {
				cs.append("<C").append(attr("CategoryID", c.getAttribute("CategoryID"))).append(attr("Name", c.getAttribute("Name")))
						.append(attr("Icon", c.getAttribute("Icon"))).append(attr("Description", c.getAttribute("Description"))).append("/>");
			}
			return cs.append("</Cs>").toString();
		case "gettopics":
			return topics(q);
		case "getreplysbyhtml":
			return replies(q);
		case "posttopic":
		case "reply":
			return post(mode, q);
		default:
			return null;
		}
	}

	private String topics(Map<String, String> q) {
		if (category(q.get("cid")) == null) return "Error:版块不存在!";
		List<Topic> found = new ArrayList<Topic>();
		for (Topic t : topics) if (String.valueOf(t.categoryId).equals(q.get("cid"))) found.add(t);
		Collections.sort(found, new Comparator<Topic>() {
			public int compare(Topic x, Topic y) {
				if (x.top != y.top) return x.top ? -1 : 1;
				int d = y.first.addTime.compareTo(x.first.addTime);
				return d != 0 ? d : y.id - x.id;
			}
		});
		StringBuilder sb = new StringBuilder("<Ts>");
		for (Topic t : StubServer.page(found, q.get("pageindex"), q.get("pagesize"))) {
			sb.append("<T").append(attr("TopicID", t.id)).append(attr("CategoryID", t.categoryId)).append(attr("Title", t.title))
					.append(attr("AddTime", t.first.addTime)).append(attr("IsTop", t.top)).append(attr("Author", t.first.author))
					.append(attr("ViewCount", t.views)).append(attr("ReplyCount", t.replies.size())).append("/>");
		}
		return sb.append("</Ts>").toString();
	}

	/** Floors 1.. of a topic; reading page 1 counts as a view. */
	private String replies(Map<String, String> q) {
		Topic t = find(q.get("tid"));
		if (t == null) return "Error:主题不存在!";
		if (StubServer.num(q.get("pageindex"), 1) <= 1) t.views++;
		List<Post> floors = new ArrayList<Post>();
		floors.add(t.first);
		floors.addAll(t.replies);
		List<Post> page = StubServer.page(floors, q.get("pageindex"), q.get("pagesize"));
		StringBuilder sb = new StringBuilder("<Rs>");
		for (Post p : page) {
			String name = p == t.first ? "Topic" : "Reply";
			sb.append("<").append(name).append(attr("ID", p.id)).append(attr("Title", t.title)).append(attr("AddTime", p.addTime))
					.append(attr("Author", p.author)).append(attr("Suffix", p.suffix)).append(attr("Floor", floors.indexOf(p) + 1))
					.append("><Content>").append(esc(p.content)).append("</Content>");
			if (!p.files.isEmpty()) {
				sb.append("<Files>");
				for (String f : p.files) sb.append("<File").append(attr("FilePath", f)).append(attr("DisplayName", f)).append("/>");
				sb.append("</Files>");
			}
			sb.append(server.users.profile(p.author, "ForumUser")).append("</").append(name).append(">");
		}
		return sb.append("</Rs>").toString();
	}

	/** posttopic (cid, title) or reply (tid); both carry username, content, fs and Suffix. */
	private String post(String mode, Map<String, String> q) {
		Users.User u = server.users.find(q.get("username"));
		if (u == null) return "Error:请先登录!";
		boolean isTopic = mode.equals("posttopic");
		Topic t = isTopic ? null : find(q.get("tid"));
		if (isTopic && category(q.get("cid")) == null) return "Error:版块不存在!";
		if (!isTopic && t == null) return "Error:主题不存在!";
		String title = q.get("title") == null ? "" : q.get("title").trim();
		String content = q.get("content") == null ? "" : q.get("content").trim();
		if (isTopic && title.isEmpty()) return "Error:标题不能为空!";
		if (content.isEmpty()) return "Error:内容不能为空!";
		Post p = new Post();
		p.author = u.name;
		p.addTime = StubServer.day(StubServer.today());
		p.suffix = q.get("suffix") == null ? "" : q.get("suffix");
		p.content = content.replace("\r", "").replace("\n", "<br>");
		for (String f : (q.get("fs") == null ? "" : q.get("fs")).split(",")) if (!f.trim().isEmpty()) p.files.add(f.trim());
		if (isTopic) {
			t = new Topic();
			t.id = p.id = nextTopic++;
			t.categoryId = Integer.parseInt(q.get("cid"));
			t.title = title;
			t.first = p;
			topics.add(t);
			return "发表成功";
		}
		p.id = nextReply++;
		t.replies.add(p);
		return "回复成功";
	}
}
