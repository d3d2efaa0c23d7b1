/*
 * Static file helpers rooted at a base directory that initBaseDir sets to the app's internal files
 * dir; getDownloadDir and getTemplateDir build on it. Writers go through createFile, which makes
 * parent directories and replaces any existing file, then stream bytes or text into it. Errors are
 * logged or printed and swallowed: createFile returns null and readText returns an empty string.
 */
package com.dorderia.tapreader.lib;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class FileStore {
	
	/**
	 * Stays empty until initBaseDir is called.
	 */
	private static String baseDir = "";

	public static File createFile(String filePath) {
		File file = new File(filePath);
		try {
			// Rebuilds the parent path from non-empty segments, always with a leading slash:
			// "a//b/c.txt" gives "/a/b".
			String[] elems = filePath.split("/");
			String path = "";
			for (int i = 0; i < elems.length - 1; i++) {
				if (elems[i] != null && elems[i].length() > 0) {
					path += ("/" + elems[i]);
				}
			}
			FileStore.mkdirsIfMissing(path);
			// Deleting first means the returned file always starts empty.
			if (file.exists()) {
				file.delete();
			}
			if (file.createNewFile()) {
				return file;
			}
		} catch (IOException ioe) {
			Log.e("TapReader", "文件写入错误");
			Log.e("TapReader", "File:" + filePath);
			Log.e("TapReader", ioe.getMessage());
		}
		return null;
	}
	
	public static void initBaseDir(Context ctx) {
		baseDir = ctx.getFilesDir().getPath();
	}
	
	/**
	 * Copies in 1 KB chunks until read reports no data, then closes the input as well, so the
	 * caller hands over the stream.
	 */
	public static void writeStream(String toFile, InputStream input) {
		try {
			File dstFile = FileStore.createFile(toFile);
			FileOutputStream fos = new FileOutputStream(dstFile);
			while (true) {
				byte[] data = new byte[1024];
				int end = input.read(data, 0, data.length);
				if (end <= 0) {
					break;
				}
				fos.write(data, 0, end);
			}
			fos.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The renameTo result is not checked, so callers get no sign of failure.
	 */
	public static void moveFile(String fromFilePath, String toFilePath) {
		File f1 = new File(fromFilePath);
		File f2 = new File(toFilePath);
		f1.renameTo(f2);
	}
	
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	public static String getBaseDir() {
		return baseDir;
	}
	
	public static void mkdirsIfMissing(String dirPath) {
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}
	
	public static void writeText(String localFile, String text) {
		try {
			File dstFile = FileStore.createFile(localFile);
			FileOutputStream fos = new FileOutputStream(dstFile);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(text);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * External storage is used when mounted, otherwise a folder under the base directory.
	 */
	public static String getAppRoot() {
		if (FileStore.isSdCardMounted()) {
			return Environment.getExternalStorageDirectory().getPath()
					+ "/BabyTapReader";
		} else {
			return baseDir + "/BabyTapReader";
		}
	}
	
	public static boolean fileExists(String path) {
		File f = new File(path);
		return f.exists();
	}
	
	public static String getDownloadDir() {
		return baseDir + "/download";
	}
	
	/**
	 * Removes only direct children; File.delete leaves non-empty subdirectories in place.
	 */
	public static void clearDirectory(String directoryPath) {
		File directory = new File(directoryPath);
		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
	}
	
	public static String getTemplateDir() {
		return baseDir + "/template";
	}
	
	public static void deleteFile(String file) {
		new File(file).delete();
	}
	
	/**
	 * Reads one char at a time with the platform default charset; on any error the empty-string
	 * result looks the same as an empty file.
	 */
	public static String readText(String filePath) {
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			StringBuffer sb = new StringBuffer();
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			while (true) {
				int c = br.read();
				if (c < 0) {
					break;
				}
				sb.append((char) c);
			}
			br.close();
			return sb.toString();
		} catch (Exception e) {
			Log.e("TapReader", "文件读取错误");
			Log.e("TapReader", "File:" + filePath);
			Log.e("TapReader", e.getMessage());
		}
		return "";
	}
	
	/**
	 * Returns the extension with its dot, e.g. "book.zip" gives ".zip"; with no dot, or a dot at
	 * the end as in "file.", the input comes back unchanged.
	 */
	public static String getFileExtension(String string) {
		if (string != null && string.length() > 0) {
			int index = string.lastIndexOf('.');
			if (index >= 0 && index < string.length() - 1) {
				String ext = string.substring(index + 1);
				string = "." + ext;
			}
		}
		return string;
	}
	
}
