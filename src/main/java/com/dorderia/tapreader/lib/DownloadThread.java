/*
 * Runs one DownloadTask. It builds the target path in the download directory and refuses names
 * that resolve outside it. It then opens an HTTP connection and copies the body to the file in 1
 * KB chunks, reporting a percentage after each chunk. Before each read it checks for cancellation
 * while holding DownloadTask.lock. At the end it passes the task's fileId, or null on failure, to
 * every complete listener.
 */
package com.dorderia.tapreader.lib;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {

	@Override
	public final void run() {
		int i;
		InputStream inputStream;
		File file;
		HttpURLConnection httpurlconnection;
		i = 0;
		FileOutputStream fileoutputstream;
		String result = null;
		String fileName = task.fileName;
		try {
			String downloadDir = FileStore.getDownloadDir();
			String targetPath = (new StringBuilder())
					.append(downloadDir).append("/")
					.append(fileName).toString();
			// Canonical paths resolve ".." segments, so a name like "../x" lands outside the
			// directory and is refused before any network access.
			if (!isInside(new File(downloadDir + "/"), new File(targetPath))) {
				throw new IOException("Invalid file name: " + fileName);
			}
			httpurlconnection = (HttpURLConnection) (new URL(
					task.url)).openConnection();
			// Both bound in milliseconds, so a stalled server ends in the error path below.
			httpurlconnection.setConnectTimeout(6000);
			httpurlconnection.setReadTimeout(6000);
			httpurlconnection.setDoInput(true);
			httpurlconnection.setUseCaches(false);
			inputStream = httpurlconnection.getInputStream();
			file = FileStore.createFile(targetPath);
			// Passing false opens the file for overwrite, so an existing file with this name is
			// truncated.
			fileoutputstream = new FileOutputStream(file, false);

			int totalByte;
			int curByte = 0;
			byte buffer[];
			totalByte = httpurlconnection.getContentLength();
			int len;
			for (;;) {
				synchronized (DownloadTask.lock) {
					// A cancelled download returns here, so complete listeners are not called and
					// the partly written file is left as is.
					if (task.cancelled) {
						fileoutputstream.close();
						inputStream.close();
						Log.i("TapReader", "课件下载中止"+fileName);
						return;
					} 
				}
				buffer = new byte[1024];
				len = inputStream.read(buffer);
				curByte += len;
				// At end of stream read returns -1, which ends the loop before any write.
				if (len <= 0) {
					break;
				}
				fileoutputstream.write(buffer, 0, len);
				// With a length of 10240 and 2048 bytes read, progress is (2048 / 10240) * 100 =
				// 20.
				task.progressListener.onProgress(task,
						(int) (((float) curByte / (float) totalByte) * 100F));
			}

			fileoutputstream.close();
			inputStream.close();
			Log.i("TapReader", "课件下载成功"+fileName);
			result = task.fileId;
		} catch (Exception exception) {
			Log.w("TapReader", "课件下载失败" + exception);
		} 
		// This runs after both success and failure; a failure passes a null result.
		for (; i < task.completeListeners.size(); i++)
			((CompleteListener) task.completeListeners.get(i))
					.onComplete(task, result);

	}

	/**
	 * Appending the separator keeps a sibling such as "download2" from passing as inside
	 * "download".
	 */
	private static boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	final DownloadTask task;

	DownloadThread(DownloadTask downloadtask) {
		super();
		task = downloadtask;
	}
}
