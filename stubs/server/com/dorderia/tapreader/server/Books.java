/*
 * Stand-in for the app's backend (AppConfig.serverUrl): books. Lists (search, gethotbooks,
 * gettagbooks), category, gettags, bookdetail (guid and bid forms), checkdownload, download (the
 * book's plain files under data/books/<Guid> zipped flat on the fly), renew, reviews and share_weibo.
 * Seeded from data/books.xml; downloads, expiry dates, reviews and shares are kept in memory.
 */
package com.dorderia.tapreader.server;

import static com.dorderia.tapreader.server.StubServer.attr;
import static com.dorderia.tapreader.server.StubServer.day;
import static com.dorderia.tapreader.server.StubServer.esc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;

final class Books {

	static final class Book {
		String guid, title, tag, owner, category, age, cost, addTime, description;
		int point, term, downloads;
		boolean recommend;
		final List<String> versions = new ArrayList<String>();
		/** Newest first: user, date, point, text. */
		final List<String[]> reviews = new ArrayList<String[]>();
		final List<Date> recent = new ArrayList<Date>();
		File dir;
		byte[] zip;

		List<String> tags() {
			return Arrays.asList(tag.split(","));
		}

		int rating() {
			if (reviews.isEmpty()) return point;
			int sum = 0;
			for (String[] r : reviews) sum += Integer.parseInt(r[2]);
			return Math.round((float) sum / reviews.size());
		}
	}

	static final String NO_EXPIRY = "2099-12-31";

	private final StubServer server;
	private final Map<String, Book> books = new LinkedHashMap<String, Book>();
	private final List<String[]> categories = new ArrayList<String[]>();
	/** "user|guid" (lower case) to the expiry date that user's copy has. */
	private final Map<String, Date> expiry = new HashMap<String, Date>();
	private final List<String> shares = new ArrayList<String>();

	Books(StubServer server) {
		this.server = server;
		Element root = server.load("books.xml");
		for (Element c : StubServer.children(root, "Category")) {
			categories.add(new String[] { c.getAttribute("Id"), c.getAttribute("Name"), c.getAttribute("Icon") });
		}
		for (Element e : StubServer.children(root, "Book")) {
			Book b = new Book();
			b.guid = e.getAttribute("Guid");
			b.title = e.getAttribute("Title");
			b.tag = e.getAttribute("Tag");
			b.owner = e.getAttribute("Owner");
			b.category = e.getAttribute("Category");
			b.age = e.getAttribute("Age");
			b.cost = e.getAttribute("Cost");
			b.point = StubServer.num(e.getAttribute("Point"), 5);
			b.term = StubServer.num(e.getAttribute("Term"), 0);
			b.downloads = StubServer.num(e.getAttribute("DownloadCount"), 0);
			b.addTime = e.getAttribute("AddTime");
			b.recommend = Boolean.parseBoolean(e.getAttribute("Recommend"));
			b.description = StubServer.text(StubServer.children(e, "Description").get(0));
			for (Element v : StubServer.children(StubServer.children(e, "Versions").get(0), "V")) b.versions.add(StubServer.text(v));
			for (Element r : StubServer.children(e, "Review")) {
				b.reviews.add(new String[] { r.getAttribute("User"), r.getAttribute("AddTime"), r.getAttribute("Point"), StubServer.text(r) });
			}
			Collections.sort(b.reviews, new Comparator<String[]>() {
				public int compare(String[] x, String[] y) {
					return y[1].compareTo(x[1]);
				}
			});
			for (String d : e.getAttribute("Recent").split(",")) {
				if (!d.trim().isEmpty()) b.recent.add(StubServer.addDays(StubServer.today(), -StubServer.num(d, 0)));
			}
			b.dir = new File(server.data, "books/" + b.guid);
			server.files.put(("files/" + b.guid + "/thumbimage.png").toLowerCase(Locale.ROOT), new File(b.dir, "ThumbImage.png"));
			books.put(b.guid.toLowerCase(Locale.ROOT), b);
		}
	}

	private Book find(String guid) {
		return guid == null ? null : books.get(guid.trim().toLowerCase(Locale.ROOT));
	}

	Object answer(String mode, Map<String, String> q) {
		Book b;
		Users.User u;
		switch (mode) {
		case "search":
			return list(search(q.get("category"), q.get("age"), q.get("search"), q.get("order")), q);
		case "gethotbooks":
			return list(hot(StubServer.num(q.containsKey("type") ? q.get("type").replaceAll("\\D", "") : "", 7)), q);
		case "gettagbooks":
			List<Book> tagged = new ArrayList<Book>();
			for (Book t : books.values()) if (t.tags().contains(q.get("tag"))) tagged.add(t);
			return list(tagged, q);
		case "category":
			StringBuilder cs = new StringBuilder("<Cs>");
			for (String[] c : categories) {
				cs.append("<C").append(attr("Category", c[0])).append(attr("Name", c[1]))
						.append(attr("Icon100", server.url() + "Images/Category/" + c[2])).append("/>");
			}
			return cs.append("</Cs>").toString();
		case "gettags":
			return tags();
		case "bookdetail":
			b = find(q.containsKey("bid") ? q.get("bid") : q.get("guid"));
			return b == null ? "Error:课件不存在!" : element("Book", b);
		case "checkdownload":
			u = server.users.find(q.get("user"));
			b = find(q.get("bid"));
			if (u == null) return "Error:请先登录!";
			if (b == null) return "Error:课件不存在!";
			if (b.term == 0) return NO_EXPIRY;
			Date until = StubServer.addDays(StubServer.today(), b.term);
			expiry.put((u.name + "|" + b.guid).toLowerCase(Locale.ROOT), until);
			return day(until);
		case "download":
			synchronized (server.stall) {
			}
			b = find(q.get("id"));
			if (b == null) return StubServer.NOT_FOUND;
			b.downloads++;
			b.recent.add(StubServer.today());
			return zip(b);
		case "renew":
			u = server.users.find(q.get("username"));
			b = find(q.get("guid"));
			if (u == null) return "Error:请先登录!";
			if (b == null) return "Error:课件不存在!";
			if (b.term == 0) return NO_EXPIRY;
			String key = (u.name + "|" + b.guid).toLowerCase(Locale.ROOT);
			Date from = expiry.containsKey(key) && expiry.get(key).after(StubServer.today()) ? expiry.get(key) : StubServer.today();
			expiry.put(key, StubServer.addDays(from, b.term));
			return day(expiry.get(key));
		case "postreview":
			u = server.users.find(q.get("username"));
			b = find(q.get("bookid"));
			if (u == null) return "Error:请先登录后再评论!";
			if (b == null) return "Error:课件不存在!";
			String content = q.get("content");
			if (content == null || content.trim().isEmpty()) return "Error:评论内容不能为空!";
			int point = Math.max(1, Math.min(5, StubServer.num(q.get("point"), 5)));
			b.reviews.add(0, new String[] { u.name, day(StubServer.today()), String.valueOf(point), content.trim() });
			return "评论成功";
		case "getreview":
			b = find(q.get("guid"));
			if (b == null) return "Error:课件不存在!";
			StringBuilder rs = new StringBuilder("<Rs>");
			for (String[] r : b.reviews) {
				rs.append("<R").append(attr("BookID", b.guid)).append(attr("AddTime", r[1])).append(attr("Point", r[2]))
						.append(attr("UserName", r[0])).append(">").append(esc(r[3])).append("</R>");
			}
			return rs.append("</Rs>").toString();
		case "share_weibo":
			u = server.users.find(q.get("username"));
			b = find(q.get("id"));
			if (u == null) return "Error:请先登录!";
			if (b == null) return "Error:课件不存在!";
			shares.add(u.name + "|" + b.guid);
			return "分享成功";
		default:
			return null;
		}
	}

	/** search: Category, Age and keyword filters; order time (newest), hot (downloads), Recommend, Point (most reviewed). */
	private List<Book> search(String category, String age, String keyword, String order) {
		List<Book> found = new ArrayList<Book>();
		final String by = order == null ? "time" : order.toLowerCase(Locale.ROOT);
		for (Book b : books.values()) {
			if (category != null && !category.isEmpty() && !category.equals(b.category)) continue;
			if (age != null && !age.isEmpty() && !age.equals(b.age)) continue;
			if (keyword != null && !keyword.isEmpty() && !b.title.contains(keyword) && !b.tags().contains(keyword)) continue;
			if (by.equals("recommend") && !b.recommend) continue;
			found.add(b);
		}
		Collections.sort(found, new Comparator<Book>() {
			public int compare(Book x, Book y) {
				if (by.equals("hot") && x.downloads != y.downloads) return y.downloads - x.downloads;
				if (by.equals("point") && x.reviews.size() != y.reviews.size()) return y.reviews.size() - x.reviews.size();
				return y.addTime.compareTo(x.addTime);
			}
		});
		return found;
	}

	/** gethotbooks type=hotN: most downloads in the last N days first; books with none are left out. */
	private List<Book> hot(int days) {
		final Date since = StubServer.addDays(StubServer.today(), -days);
		final Map<Book, Integer> count = new HashMap<Book, Integer>();
		List<Book> found = new ArrayList<Book>();
		for (Book b : books.values()) {
			int n = 0;
			for (Date d : b.recent) if (d.after(since)) n++;
			count.put(b, n);
			if (n > 0) found.add(b);
		}
		Collections.sort(found, new Comparator<Book>() {
			public int compare(Book x, Book y) {
				int d = count.get(y) - count.get(x);
				return d != 0 ? d : y.downloads - x.downloads;
			}
		});
		return found;
	}

	/** gettags: every tag once, the most used first (the client sizes them by this order). */
	private String tags() {
		final Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (Book b : books.values()) {
			for (String t : b.tags()) count.put(t, count.containsKey(t) ? count.get(t) + 1 : 1);
		}
		List<String> order = new ArrayList<String>(count.keySet());
		Collections.sort(order, new Comparator<String>() {
			public int compare(String x, String y) {
				return count.get(y) - count.get(x);
			}
		});
		StringBuilder sb = new StringBuilder("<Tags>");
		for (String t : order) sb.append("<T>").append(esc(t)).append("</T>");
		return sb.append("</Tags>").toString();
	}

	private String list(List<Book> all, Map<String, String> q) {
		StringBuilder sb = new StringBuilder("<Books>");
		for (Book b : StubServer.page(all, q.get("pageindex"), q.get("pagesize"))) sb.append(element("B", b));
		return sb.append("</Books>").toString();
	}

	/** One book as BookInfo.parse reads it (note the client's spelling "Categroy"). */
	private String element(String name, Book b) {
		int size = zip(b).length;
		StringBuilder sb = new StringBuilder("<" + name + attr("Guid", b.guid) + attr("Title", b.title) + attr("Tag", b.tag)
				+ attr("Owner", b.owner) + attr("Categroy", b.category) + attr("Age", b.age) + attr("Cost", b.cost)
				+ attr("Point", b.rating()) + attr("Size", size < 1024 * 1024 ? String.format(Locale.ROOT, "%.1fK", size / 1024f)
						: String.format(Locale.ROOT, "%.1fM", size / 1048576f))
				+ attr("DownloadCount", b.downloads) + attr("AddTime", b.addTime) + "><Description>" + esc(b.description)
				+ "</Description><Versions>");
		for (String v : b.versions) sb.append("<V>").append(esc(v)).append("</V>");
		return sb.append("</Versions></").append(name).append(">").toString();
	}

	/** The book's files, flat at the zip root (the reader clears only top-level files). */
	private byte[] zip(Book b) {
		if (b.zip == null) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(out);
				File[] list = b.dir.listFiles();
				Arrays.sort(list);
				for (File f : list) {
					if (!f.isFile()) continue;
					zip.putNextEntry(new ZipEntry(f.getName()));
					zip.write(Files.readAllBytes(f.toPath()));
					zip.closeEntry();
				}
				zip.close();
				b.zip = out.toByteArray();
			} catch (IOException | NullPointerException e) {
				throw new IllegalStateException("book files of " + b.guid + ": " + e, e);
			}
		}
		return b.zip;
	}
}
