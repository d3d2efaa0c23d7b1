/*
 * Part of the stand-in for the app's backend (AppConfig.serverUrl). The client's requests reach the
 * wire in shapes com.sun.net.httpserver refuses with 400 before any handler runs: request targets
 * starting with "//" (serverUrl ends in "/" and most paths start with one), and query values sent
 * raw (UTF-8 bytes and spaces, e.g. the invite text or a user name). This front takes the public
 * port, rewrites the request line (collapses "//", percent-encodes what a URI cannot hold), asks for
 * "Connection: close", and relays the exchange to the HttpServer on its own loopback port.
 */
package com.dorderia.tapreader.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

final class Front implements Runnable {

	private final ServerSocket socket;
	private final int backPort;
	private final ExecutorService pool;

	Front(int backPort, ExecutorService pool) throws IOException {
		this.backPort = backPort;
		this.pool = pool;
		socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this, "stub-server-front");
		t.setDaemon(true);
		t.start();
	}

	int port() {
		return socket.getLocalPort();
	}

	void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	public void run() {
		while (!socket.isClosed()) {
			Socket accepted = null;
			try {
				final Socket client = accepted = socket.accept();
				pool.execute(new Runnable() {
					public void run() {
						relay(client);
					}
				});
			} catch (Exception e) {
				// closed, or the pool is shut down: the client is not left waiting
				closeQuietly(accepted);
			}
		}
	}

	private void relay(Socket client) {
		try {
			Socket back = new Socket(InetAddress.getByName("127.0.0.1"), backPort);
			try {
				InputStream in = new BufferedInputStream(client.getInputStream());
				String head = readHead(in);
				if (head == null) return;
				head = close(head);
				long length = 0;
				for (String h : head.toLowerCase(Locale.ROOT).split("\r\n")) {
					if (h.startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
				}
				OutputStream bo = back.getOutputStream();
				bo.write((fixRequestLine(head.substring(0, head.indexOf("\r\n"))) + head.substring(head.indexOf("\r\n")))
						.getBytes(StandardCharsets.ISO_8859_1));
				byte[] buf = new byte[8192];
				for (int n; length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) > 0; length -= n) {
					bo.write(buf, 0, n);
				}
				bo.flush();
				InputStream bi = new BufferedInputStream(back.getInputStream());
				OutputStream co = client.getOutputStream();
				co.write(close(readHead(bi)).getBytes(StandardCharsets.ISO_8859_1));
				for (int n; (n = bi.read(buf)) > 0;) co.write(buf, 0, n);
				co.flush();
			} finally {
				back.close();
			}
		} catch (IOException | RuntimeException e) {
			// the client or the backend went away
		} finally {
			closeQuietly(client);
		}
	}

	private static void closeQuietly(Socket s) {
		try {
			if (s != null)
				s.close();
		} catch (IOException ignored) {
		}
	}

	/** The request head up to the blank line, bytes read as ISO-8859-1; null on an empty connection. */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int tail = 0;
		for (int c; (c = in.read()) >= 0;) {
			head.write(c);
			tail = (tail << 8) | c;
			if (tail == 0x0d0a0d0a) return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
		}
		return null;
	}

	/** The head with its Connection and Keep-Alive lines replaced by "Connection: close". */
	private static String close(String head) {
		if (head == null) throw new IllegalStateException("no response");
		StringBuilder out = new StringBuilder();
		for (String line : head.split("\r\n")) {
			String h = line.toLowerCase(Locale.ROOT);
			if (!h.startsWith("connection:") && !h.startsWith("keep-alive:")) out.append(line).append("\r\n");
		}
		return out.append("Connection: close\r\n\r\n").toString();
	}

	/** "GET //a.aspx?x=张 三 HTTP/1.1" becomes "GET /a.aspx?x=%E5%BC%A0%20%E4%B8%89 HTTP/1.1". */
	static String fixRequestLine(String line) {
		int first = line.indexOf(' ');
		int last = line.lastIndexOf(' ');
		if (first < 0 || last <= first) return line;
		String target = line.substring(first + 1, last);
		int q = target.indexOf('?');
		String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
		target = path + (q < 0 ? "" : target.substring(q));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < target.length(); i++) {
			char c = target.charAt(i);
			boolean escape = c <= ' ' || c >= 0x7f || "\"<>\\^`{|}[]".indexOf(c) >= 0
					|| (c == '%' && !(i + 2 < target.length() && Character.digit(target.charAt(i + 1), 16) >= 0
							&& Character.digit(target.charAt(i + 2), 16) >= 0));
			sb.append(escape ? String.format("%%%02X", (int) c) : String.valueOf(c));
		}
		return line.substring(0, first + 1) + sb + line.substring(last);
	}
}
