/*
 * Static helpers used across the reader: HTTP transfers over HttpURLConnection, course archive
 * extraction confined to a target folder, dom4j XML parsing, layout tweaks for views, and small
 * date and error-string helpers. Most I/O failures are logged or printed and swallowed, so results
 * come back null, empty or unchanged. fetchText reports failure as a string beginning with
 * "Error:", which isError and showErrorIfAny test for.
 */
package com.dorderia.tapreader.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class ReaderUtils {

	/**
	 * Posts the raw bytes as the request body under a multipart content type with a random UUID
	 * boundary; nothing is sent when b is null or empty, and the result is always null, with the
	 * response code only logged.
	 */
	public static String uploadImage(byte[] b, String url) {
		String BOUNDARY = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			// Connecting gives up after 6 s, and a stalled read after 30 s.
			conn.setReadTimeout(30 * 1000);
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", ("multipart/form-data")
					+ ";boundary=" + BOUNDARY);

			if (b!=null && b.length>0) {
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				dos.write(b, 0, b.length);
				dos.flush();
				// getResponseCode sends the request and blocks until the server answers, within
				// the read timeout.
				int res = conn.getResponseCode();
				dos.close();
				Log.i("TapReader", "上传响应码：" + Integer.toString(res));
				
			}
		} catch (Exception e) {
			Log.w("TapReader", "图片上传失败");
			Log.w("TapReader", e.toString());
		}

		return null;
	}

	/**
	 * Format then parse drops the time of day, so 15:42 today becomes today at 00:00 local time;
	 * null only if that parse fails.
	 */
	public static Date today() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(currentTime);
		Date date = null;
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return date;
	}

	/**
	 * The view must be an ImageView that already has layout params, or this throws. Both sides
	 * become MATCH_PARENT.
	 */
	public static void stretchToFill(View v) {
		((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		v.setLayoutParams(lp);
	}

	/**
	 * Views with no layout params get new RelativeLayout params of w by h; otherwise the existing
	 * ones are resized in place, keeping their other settings.
	 */
	public static void setViewSize(View v, int w, int h) {
		ViewGroup.LayoutParams lp = null;
		if (v.getLayoutParams() == null) {
			lp = new RelativeLayout.LayoutParams(w, h);
		} else {
			lp = v.getLayoutParams();
			lp.width = w;
			lp.height = h;
		}
		v.setLayoutParams(lp);
	}

	@SuppressWarnings("unchecked")
	public static void unzipCourse(File file, String toFolder) {
		try {
			File filePath = new File(toFolder);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			ZipFile zfile = new ZipFile(file);
			for (Enumeration<ZipEntry> en = (Enumeration<ZipEntry>) zfile
					.entries(); en.hasMoreElements();) {
				ZipEntry entry = en.nextElement();
				String zipEntryName = entry.getName();
				InputStream in = zfile.getInputStream(entry);
				// Each '*' in an entry name becomes a path separator.
				String outPath = (toFolder + "/" + zipEntryName).replaceAll(
						"\\*", "/");
				if (!isInsideFolder(toFolder, outPath)) {
					in.close();
					continue;
				}
				// A directory entry such as "img/" is created here as its own parent and then
				// caught by the skip below.
				File temp = new File(outPath.substring(0,
						outPath.lastIndexOf('/')));
				if (!temp.exists()) {
					temp.mkdirs();
				}
				// Entries that already exist as directories are skipped.
				if (new File(outPath).isDirectory()) {
					in.close();
					continue;
				}
				// An existing file at outPath is overwritten.
				OutputStream out = new FileOutputStream(outPath);
				byte[] buf1 = new byte[1024];
				int len;
				while ((len = in.read(buf1)) > 0) {
					out.write(buf1, 0, len);
				}
				in.close();
				out.close();
			}
			zfile.close();
			Log.i("TapReader", "课件解压成功");
		} catch (Exception ex) {
			Log.e("TapReader", "课件解压失败");
			Log.e("TapReader", "File:" + file.getPath() + "  toFolder:"
					+ toFolder);
			Log.e("TapReader", ex.toString());
		}
	}

	/**
	 * GETs url and streams the body into toFile, which createFile first replaces; on failure the
	 * error is logged and any partly written file remains.
	 */
	public static void downloadFile(String url, String toFile) {
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			File dstFile = FileStore.createFile(toFile);
			FileOutputStream os = new FileOutputStream(dstFile, false);
			while (true) {
				byte[] data = new byte[1024];
				int end = is.read(data);
				if (end <= 0) {
					break;
				}
				os.write(data, 0, end);
			}
			os.close();
			is.close();

		} catch (Exception ex) {
			Log.e("TapReader", "从网络读取写入本地异常错误");
			Log.e("TapReader", "Url:" + url);
			Log.e("TapReader", "File:" + toFile);
			Log.e("TapReader", ex.toString());
		}
	}

	@SuppressWarnings("unchecked")
	public static void unzipEntry(String zipFile, String toFolder,
			String targetFile) {
		try {
			File file = new File(zipFile);
			File filePath = new File(toFolder);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			ZipFile zfile = new ZipFile(file);
			for (Enumeration<ZipEntry> en = (Enumeration<ZipEntry>) zfile
					.entries(); en.hasMoreElements();) {
				ZipEntry entry = en.nextElement();
				String zipEntryName = entry.getName();

				if (zipEntryName.equals(targetFile)) {
					InputStream in = zfile.getInputStream(entry);
					String outPath = (toFolder + "/" + zipEntryName).replaceAll("\\*", "/");
					if (!isInsideFolder(toFolder, outPath)) {
						in.close();
						continue;
					}
					File temp = new File(outPath.substring(0,
							outPath.lastIndexOf('/')));
					if (!temp.exists()) {
						temp.mkdirs();
					}
					if (new File(outPath).isDirectory()) {
						in.close();
						continue;
					}
					OutputStream out = new FileOutputStream(outPath);
					byte[] buf1 = new byte[1024];
					int len;
					while ((len = in.read(buf1)) > 0) {
						out.write(buf1, 0, len);
					}
					in.close();
					out.close();
					break;
				}
			}
			zfile.close();
			Log.i("TapReader", "指定文件解压成功");

		} catch (Exception ex) {
			Log.e("TapReader", "指定文件解压失败");
			Log.e("TapReader", "File:" + zipFile + "  targetFile:" + targetFile
					+ "  toFolder:" + toFolder);
			Log.e("TapReader", ex.toString());
		}
	}

	/**
	 * Compares canonical paths, so ".." and symlinks are resolved first. The trailing separator
	 * keeps a sibling with a longer name out: with folder "/data/c", "/data/c2/x" fails while
	 * "/data/c/x" passes.
	 */
	private static boolean isInsideFolder(String folder, String path)
			throws IOException {
		String base = new File(folder + "/").getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * On an "Error:" result, shows the text after the 6-char prefix minus its last char, so
	 * "Error:Bad id." shows "Bad id", and returns true.
	 */
	public static boolean showErrorIfAny(Context context, String result) {
		if (result.startsWith("Error:")) {
			String msg = result.substring(6, result
					.length() - 1);
			new AlertDialog.Builder(context).setTitle("警告").setMessage(msg)
					.setNegativeButton("确定", new DialogCancelListener()).show();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The public form always writes JPEG.
	 */
	public static boolean saveBitmap(Bitmap bmp, String localPath) {
		return saveBitmap(bmp, localPath, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * Writes at quality 100 into a freshly created file; the result is compress's own success
	 * flag.
	 */
	private static boolean saveBitmap(Bitmap bmp, String localPath,
			Bitmap.CompressFormat format) {
		FileOutputStream fos = null;
		try {
			File f = FileStore.createFile(localPath);
			fos = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		boolean saved = bmp.compress(format, 100, fos);
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * Only null or an object equal to the empty string counts; "  " does not.
	 */
	public static boolean isEmpty(Object o) {
		return o == null || o.equals("");
	}

	/**
	 * Same prefix test as showErrorIfAny, but only logs a warning.
	 */
	public static boolean isError(String response) {
		if (response.startsWith("Error:")) {
			Log.w("TapReader", response);
			return true;
		}
		return false;
	}

	/**
	 * Returns MemTotal in kB from the first line of /proc/meminfo: "MemTotal: 3809036 kB" yields
	 * 3809036, the text between the first ':' and the first 'k'.
	 */
	public static long getTotalMemory() {
		String path = "/proc/meminfo";
		String line = null;
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(path), 8);
			// the first line holds MemTotal, given in kB
			line = reader.readLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		int index1 = line.indexOf(':') + 1;
		int index2 = line.indexOf('k');
		line = line.substring(index1, index2).trim();
		return Integer.parseInt(line);
	}

	/**
	 * A null pattern means yyyy-MM-dd; any parse failure, including a null dateString, gives null.
	 */
	public static Date parseDate(String dateString, String pattern) {
		if (pattern==null) {
			pattern="yyyy-MM-dd";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		try {
			return formatter.parse(dateString);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when the text is not well-formed XML, so callers must check before use.
	 */
	public static Document parseXml(String xmlText) {
		Document doc = null;
		try {
			SAXReader reader = new SAXReader();
			// external entities are never fetched, they resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = reader.read(new StringReader(xmlText));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * Existing RelativeLayout params keep their other rules and margins; any other params are
	 * replaced by new wrap-content ones.
	 */
	public static void centerView(View view) {
		RelativeLayout.LayoutParams lp = null;
		if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		} else {
			lp = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(lp);
	}

	/**
	 * Same reuse rule as centerView; replaced params come back at wrap-content size, not the
	 * view's old size.
	 */
	public static void setViewMargin(View v, int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams lp = null;
		if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		} else {
			lp = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.leftMargin = leftMargin;
		lp.topMargin = topMargin;
		v.setLayoutParams(lp);
	}

	/**
	 * Null when the file can't be opened or BitmapFactory can't decode it.
	 */
	public static Bitmap decodeLocalBitmap(String localPath) {
		Bitmap bmp = null;
		try {
			FileInputStream in = new FileInputStream(localPath);
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A decoded bitmap never has a negative size, so these checks pass any non-null result
		// through.
		if (bmp != null) {
			if (bmp.getWidth() < 0) {
				return null;
			}
			if (bmp.getHeight() < 0) {
				return null;
			}
		}

		return bmp;
	}

	/**
	 * Same connection setup as downloadFile; null on any failure or undecodable data.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bmp = null;
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();


			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Lines are joined without their line breaks, so "a\nb" comes back as "ab". The stream is
	 * closed in finally on both paths.
	 */
	public static String fetchText(String url) {
		InputStream is = null;
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setUseCaches(false);
			is = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			while (true) {
				String s = reader.readLine();
				if (s == null) {
					break;
				}
				sb.append(s);
			}
			return sb.toString();
		} catch (Exception e) {
			Log.e("TapReader", "网络读取异常错误:" + url);
			Log.e("TapReader", e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Any failure yields this "Error:"-prefixed text, which isError and showErrorIfAny
		// recognise.
		return "Error:" + "网络异常的错误";
	}
}
