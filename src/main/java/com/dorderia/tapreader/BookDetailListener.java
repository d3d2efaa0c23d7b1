/*
 * Fills the renew screen with a book's details once the detail request returns: it parses the
 * result into a BookInfo, shows each field after its label, and starts an asynchronous thumbnail
 * load.
 */
package com.dorderia.tapreader;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

final class BookDetailListener implements CompleteListener {

	final RenewActivity activity;
	
	BookDetailListener(RenewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A null or error result leaves the progress bar showing and the renew button hidden; an
	 * error is shown in a dialog.
	 */
	public final void onComplete(Object sender, Object result) {
			if (result != null && !ReaderUtils.showErrorIfAny(activity, result.toString())) {
				
				activity.progressBar.setVisibility(android.view.View.INVISIBLE);
				activity.renewButton.setVisibility(android.view.View.VISIBLE);
				
				BookInfo loader = new BookInfo();
				// Stored on the activity so the parsed book stays reachable from it after this
				// callback returns.
				activity.loader = loader;
				// The server URL is handed to the parser along with the raw text; every field read
				// below comes from this parse.
				loader.parse(result.toString(), AppConfig.serverUrl);
				// Load book detail info into screen
				TextView downloadCount = (TextView)activity.findViewById(R.id.lres_download_count);
				TextView age = (TextView)activity.findViewById(R.id.lres_age);
				TextView cost = (TextView)activity.findViewById(R.id.lres_cost);
				
				TextView size = (TextView)activity.findViewById(R.id.lres_size);
				
				TextView description = (TextView)activity.findViewById(R.id.lres_description);
				ImageView thumbnail = (ImageView)activity.findViewById(R.id.lres_thumbnail);
				age.setText("适合年龄:" + loader.age);
				cost.setText("宝贝豆:" + loader.cost);
				size.setText("大小:" + loader.size);
				description.setText(loader.description);
				downloadCount.setText("下载量:" + loader.downloadCount);
				
				// The thumbnail loads off the UI thread, so the text fields above are already
				// visible while it runs.
				BitmapLoadTask imageLoader = new BitmapLoadTask(thumbnail);
				imageLoader.execute(loader.thumbnailPath);
			}
		
	}
}
