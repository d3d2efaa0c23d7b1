/*
 * Final step of the update download: it clears the progress notification and the overlay, then
 * asks the system to open the downloaded up.apk as a package archive.
 */
package com.dorderia.tapreader.lib;

import android.content.Intent;
import android.net.Uri;

final class ApkInstaller implements CompleteListener {
	final UpdateChecker owner;
	ApkInstaller(UpdateChecker owner){
		this.owner = owner;
	}

	public final void onComplete(Object sender, Object result) {
		// Cleanup runs first, so the notification and the progress view go away even if the file
		// is missing or the launch fails.
		this.owner.dismissNotification();
		this.owner.parentLayout.removeView(owner.progressLayout);
		try {
			String fileName = FileStore.getAppRoot() + "/up.apk";
			// If the download left no file, nothing is launched and the user gets no install
			// prompt.
			if (FileStore.fileExists(fileName)) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(
						Uri.parse("file://" + FileStore.getAppRoot() + "/up.apk"),
						"application/vnd.android.package-archive");
				owner.context.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
