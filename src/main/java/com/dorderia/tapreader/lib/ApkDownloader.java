/*
 * Background worker for the update flow: it downloads the URL in args[0] to up.apk under the app
 * root and returns null.
 */
package com.dorderia.tapreader.lib;

final class ApkDownloader implements ArgsCallback {

	final UpdateChecker owner;
	ApkDownloader(UpdateChecker owner){
		this.owner = owner;
	}
	public final Object call(String... args) {
		ReaderUtils.downloadFile(args[0], FileStore.getAppRoot()+"/up.apk");
		return null;
	}

}
