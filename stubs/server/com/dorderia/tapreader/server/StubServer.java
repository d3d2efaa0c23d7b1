/*
 * Stand-in for the app's backend (AppConfig.serverUrl), for tests and the launcher. The real server
 * cannot be had; this one answers every request the client sends (shared/gaps/protocol.md) from seed
 * data under stubs/server/data, keeping all state in memory. It runs on com.sun.net.httpserver,
 * bound to 127.0.0.1 on a free port, behind Front (see there why). Routing ignores case and reads
 * "//" as "/"; text replies are 200, UTF-8 without BOM, and failures are "Error:<message>!".
 *
 *   StubServer server = StubServer.start();   // seed data from stubs/server/data (project root)
 *   AppConfig.serverUrl = server.url();        // "http://127.0.0.1:PORT/"
 *   server.stop();
 */
package com.dorderia.tapreader.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StubServer implements HttpHandler {

	/** A mode's answer when there is nothing to send: the reply is 404 (e.g. download of an unknown book). */
	static final Object NOT_FOUND = new Object();
	/** While a test holds this lock, a download request stalls the server: no answer until it lets go. */
	public final Object stall = new Object();

	final File data;
	final Users users;
	final Books books;
	final Articles articles;
	final Forum forum;
	/** Files served by path (lower case, no leading "/"): data/www, book thumbnails, uploads. */
	final Map<String, File> files = new HashMap<String, File>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final HttpServer http;
	private final Front front;
	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}
	});

	private StubServer(File data) throws IOException {
		this.data = data;
		index(new File(data, "www"), "");
		users = new Users(this);
		books = new Books(this);
		articles = new Articles(this);
		forum = new Forum(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.setExecutor(pool);
		http.start();
		front = new Front(http.getAddress().getPort(), pool);
	}

	/** Starts a server on the seed data in stubs/server/data (relative to the working directory). */
	public static StubServer start() throws IOException {
		return start(new File("stubs/server/data"));
	}

	public static StubServer start(File data) throws IOException {
		return new StubServer(data);
	}

	/** The base the app's AppConfig.serverUrl takes, with the trailing "/" the app expects. */
	public String url() {
		return "http://127.0.0.1:" + front.port() + "/";
	}

	public void stop() {
		front.close();
		http.stop(0);
		pool.shutdownNow();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").toLowerCase(Locale.ROOT);
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			Object reply;
			synchronized (this) {
				reply = route(path, q, body);
			}
			if (reply instanceof String) {
				String text = (String) reply;
				send(ex, 200, text.startsWith("<html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8",
						text.getBytes(StandardCharsets.UTF_8));
			} else if (reply instanceof byte[]) {
				send(ex, 200, type(path), (byte[]) reply);
			} else if (reply instanceof File) {
				send(ex, 200, type(((File) reply).getName()), Files.readAllBytes(((File) reply).toPath()));
			} else {
				send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 200, "text/plain; charset=utf-8", ("Error:" + e + "!").getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private Object route(String path, Map<String, String> q, byte[] body) {
		if (path.endsWith(".aspx")) {
			String mode = q.containsKey("mode") ? q.get("mode").toLowerCase(Locale.ROOT) : "";
			Object reply = mode.equals("gettip") ? tip() : users.answer(mode, q, body);
			if (reply == null) reply = books.answer(mode, q);
			if (reply == null) reply = articles.answer(mode, q);
			if (reply == null) reply = forum.answer(mode, q);
			return reply != null ? reply : "Error:未知的请求 " + mode + "!";
		}
		if (path.startsWith("/version/") && path.endsWith(".xml")) {
			return version(path.substring("/version/".length()));
		}
		String name = path.substring(1);
		return uploads.containsKey(name) ? uploads.get(name) : files.get(name);
	}

	/** gettip: the name of the first image under www/Images/Propagate (served from there). */
	private Object tip() {
		File[] tips = new File(data, "www/Images/Propagate").listFiles();
		if (tips == null || tips.length == 0) return "Error:暂无提示!";
		Arrays.sort(tips);
		return tips[0].getName();
	}

	/**
	 * /version/android.xml and androidHD.xml, built from data/version.xml; the package they name is the placeholder
	 * www/version/TapReader.apk.
	 */
	private Object version(String file) {
		for (Element v : children(load("version.xml"), "Version")) {
			if (v.getAttribute("File").equalsIgnoreCase(file)) {
				return "<U><version ver=\"" + esc(v.getAttribute("Ver")) + "\" title=\"" + esc(v.getAttribute("Title"))
						+ "\" url=\"" + url() + "version/TapReader.apk\">" + esc(text(v)) + "</version></U>";
			}
		}
		return null;
	}

	private void index(File dir, String prefix) {
		File[] list = dir.listFiles();
		if (list == null) return;
		for (File f : list) {
			String name = prefix + f.getName().toLowerCase(Locale.ROOT);
			if (f.isDirectory()) index(f, name + "/");
			else files.put(name, f);
		}
	}

	// ---- helpers shared by the areas ----

	Element load(String name) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(data, name))
					.getDocumentElement();
		} catch (Exception e) {
			throw new IllegalStateException("seed data " + name + ": " + e, e);
		}
	}

	static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) list.add((Element) n);
		}
		return list;
	}

	/** The element's own text, without that of child elements. */
	static String text(Element e) {
		StringBuilder sb = new StringBuilder();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) sb.append(n.getNodeValue());
		}
		return sb.toString().trim();
	}

	/** Escapes for XML text and attributes; also turns newlines into spaces (the client drops them). */
	static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("\r", "").replace("\n", " ");
	}

	static String attr(String name, Object value) {
		return " " + name + "=\"" + esc(String.valueOf(value)) + "\"";
	}

	static int num(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	static Date parseDay(String s) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			return f.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Today at midnight (real time: new Date(), not the Robolectric clock). */
	static Date today() {
		return parseDay(day(new Date()));
	}

	static Date addDays(Date d, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/** One page of a list: index is 1-based; a missing or bad size means the whole list. */
	static <T> List<T> page(List<T> all, String index, String size) {
		int n = num(size, all.size());
		int i = Math.max(num(index, 1), 1);
		if (n <= 0) return all;
		int from = Math.min((i - 1) * n, all.size());
		return all.subList(from, Math.min(from + n, all.size()));
	}

	/** Query values, keys in lower case; %XX, raw UTF-8 and '+' all decode as the client meant. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new TreeMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			q.put(decode(key).toLowerCase(Locale.ROOT), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return q;
	}

	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
				out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
				i += 2;
			} else if (c == '+') {
				out.write(' ');
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(char c) {
		return Character.digit(c, 16);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static String type(String name) {
		if (name.endsWith(".png")) return "image/png";
		if (name.endsWith(".xml")) return "text/xml; charset=utf-8";
		if (name.endsWith(".aspx")) return "application/zip";
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
