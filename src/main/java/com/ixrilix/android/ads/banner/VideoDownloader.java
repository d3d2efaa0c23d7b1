/*
 * Downloads one video URL on its own thread into a file in AdConfig2.VIDEO_DIR, copying 16 KB at a
 * time. After a complete write it posts code 6 with the URL and the file's absolute path, and
 * handleMessage records and saves that pair. Any failure is logged, a partly written file is
 * deleted and no message is sent.
 */
package com.ixrilix.android.ads.banner;

import android.util.Log;

import com.ixrilix.android.ads.AdCache;
import com.ixrilix.android.ads.AdConfig2;
import com.ixrilix.android.ads.AdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class VideoDownloader extends Thread {
	final VideoAdController owner;
    private String videoUrl;
    
    public VideoDownloader(VideoAdController controller, String videoUrl) {
        this.owner = controller;
        this.videoUrl = videoUrl;
    }
    
    @Override
    public final void run() {
        InputStream input = null;
        File file = null;
        
        // A null or empty URL ends the thread before any stream is opened.
        if ((this.videoUrl == null) || (this.videoUrl.length() == 0)) {
            return;
        }
        
        try {
            this.owner.logger.debug(AdUtils.concat("++ start to download video file", videoUrl));
            input = AdCache.openStream(this.videoUrl);
            
            File dir = new File(AdConfig2.VIDEO_DIR);
            if (!dir.exists())
                dir.mkdirs();
            
            // Checked again after mkdirs; if the directory still does not exist, nothing is
            // written and no code 6 is sent.
            if (dir.exists()) {
                // The name is 14 time digits plus "video.tmp", so two downloads started in the
                // same second get the same name.
                String fileName = AdUtils.concat(AdUtils.currentTime("yyyyMMddHHmmss"), "video.tmp");
                file = new File(dir, fileName);
                // An existing file with that name is deleted before writing.
                if (file.exists())
                    file.delete();
                
                FileOutputStream fos = null;
                try {
	                fos = new FileOutputStream(file);
	                
	                byte[] buffer = new byte[16384];
	                int nCount;
	                while ((nCount = input.read(buffer)) > 0) {
	                	fos.write(buffer, 0, nCount);
	                }
                } catch (Exception e) {
                	// The partial file is deleted and the exception is rethrown to the outer
                	// catch, which skips the code 6 message.
                	e.printStackTrace();
                	if (file.exists())
                		file.delete();
                	throw e;
                } finally {
                	AdUtils.closeQuietly(fos);
                }
                
                // Sent only after the full copy. The absolute path is the same form
                // deleteUnusedVideoFiles compares against.
                owner.sendMessage(6,
                        new String[] { this.videoUrl, file.getAbsolutePath() });
            }
        } catch (Exception err) {
            String s = AdUtils.concat("Failed to download video file, err = ", err.toString());
            owner.logger.debug(s);
            Log.e("IxriLixError", s);
        } finally {
            // Closes the download stream on every path, including the early exit when the
            // directory is missing.
            AdCache.closeStream(input);
        }       
    }
}
