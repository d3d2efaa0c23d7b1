// Stand-in for the ixrilix ad SDK class com.ixrilix.android.ads.AdLogger: no network, no ad serving.
// It logs to logcat; the file names are kept but no file is written.
// write, log, debug and info are one operation under four names.
package com.ixrilix.android.ads;

import android.util.Log;

public class AdLogger {

	String logFile;
	String outputFile;

	public AdLogger() {
	}

	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

	public void write(String msg) {
		Log.d("ixrilix", String.valueOf(msg));
	}

	public void log(String msg) {
		write(msg);
	}

	public void debug(String msg) {
		write(msg);
	}

	public void info(String msg) {
		write(msg);
	}

	public void flush() {
	}

	public void close() {
	}
}
