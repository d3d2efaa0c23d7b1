package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.DownloadTask;
import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.ReaderUtils;
import com.dorderia.tapreader.lib.DownloadItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Finishes a book download: files it under the book folder and records it on the shelf.
 */
final class DownloadCompleteListener implements CompleteListener {
    final DetailActivity activity;

    DownloadCompleteListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Object source, Object result) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and then parsing the date drops the time of day. If parsing fails, the
        // previous downloadTime is kept.
        try {
            // today's date without the time of day
            this.activity.bookInfo.downloadTime = format.parse(format.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DownloadTask task = (DownloadTask) source;
        DownloadItem state = Session.downloadManager.findById(task.getFileId());
        // The queue entry is removed before the file work, so it is gone even if the moves below
        // fail.
        Session.downloadManager.removeItem(state);
        // A failed download has a null result and puts nothing on the shelf.
        if (result == null)
            return;

        // The result is the book id used as the folder and file name. For example, id "abc" moves
        // Download/abc.zip to Files/abc/abc.zip.
        String downloadedZip = FileStore.getDownloadDir() + "/" + result + ".zip";
        String bookDir = FileStore.getBaseDir() + "/Files/" + result + "/";
        String bookZip = FileStore.getBaseDir() + "/Files/" + result + "/" + result + ".zip";
        // The folder must exist before the move and the extraction.
        FileStore.mkdirsIfMissing(bookDir);
        FileStore.moveFile(downloadedZip, bookZip);
        // Only the thumbnail image is extracted at this point.
        ReaderUtils.unzipEntry(bookZip, bookDir, "ThumbImage.png");
        // The book is tied to whoever is logged in now, which may be an empty name.
        this.activity.bookInfo.owner = Session.getLoginUserName();
        Session.bookStore.addBook(this.activity.bookInfo);
        Session.bookStore.saveBooks();

    }
}
