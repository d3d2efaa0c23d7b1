/*
 * Loads a bitmap off the UI thread, using an on-disk cache keyed by URL when external storage is
 * mounted. It then either hands the bitmap to a listener or shows it in the view chosen by the
 * constructor. The constructor sets kind, and onPostExecute uses kind to decide how the bitmap is
 * applied; the no-argument constructor leaves kind empty, so nothing is displayed. Cache state
 * lives in Session.cacheDictionary, which is saved whenever a new URL is registered.
 */
package com.dorderia.tapreader.lib;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.tapreader.Session;

public final class BitmapLoadTask extends AsyncTask<String, Object, Object>{
	private View view;
	private String kind = "";
	/**
	 * Used only when kind is "Drawable": a LevelListDrawable placeholder that receives the loaded
	 * bitmap as level 1.
	 */
	private Drawable d;
	public BitmapLoadTask(ImageButton view){
		this.view = view;
		this.kind = "ImageButton";
	}
	private CompleteListener listener;
	public BitmapLoadTask(){}
	
	/**
	 * Returns null when no URL is given, or when a failure happens before a bitmap is obtained;
	 * exceptions are logged and not rethrown.
	 */
	private static Bitmap loadBitmap(String... url){
		Bitmap bmp = null;
		if (url != null && url.length > 0){
			try{
				// The lower-cased URL is both the cache key and the address that is downloaded.
				String bmpUrl = url[0].toLowerCase();
				if (FileStore.isSdCardMounted()){
					String cacheId = Session.cacheDictionary.lookup(bmpUrl)	;
					// Unknown URL: download it, register a new cache file name, write the bitmap
					// there and persist the dictionary.
					if (ReaderUtils.isEmpty(cacheId)){
						bmp = ReaderUtils.downloadBitmap(bmpUrl);
						cacheId = Session.cacheDictionary.register(bmpUrl);
						ReaderUtils.saveBitmap(bmp, FileStore.getAppRoot() + "/cache/" + cacheId);
						Session.cacheDictionary.save();
					} else {
						// Known URL: read the cached file, and download again into the same file
						// name if it is missing or cannot be decoded; the dictionary is not saved
						// here because its entries are unchanged.
						if (FileStore.fileExists(FileStore.getAppRoot() + "/cache/" + cacheId)){
							bmp =  ReaderUtils.decodeLocalBitmap(FileStore.getAppRoot() + "/cache/" + cacheId);
							if (bmp == null){
								bmp = ReaderUtils.downloadBitmap(bmpUrl);
								ReaderUtils.saveBitmap(bmp, FileStore.getAppRoot() + "/cache/" + cacheId);							
							}
						} else {
							bmp = ReaderUtils.downloadBitmap(bmpUrl);
							ReaderUtils.saveBitmap(bmp, FileStore.getAppRoot() + "/cache/" + cacheId);						
						}
					}
						
				} else {
					// Without external storage nothing is cached.
					bmp = ReaderUtils.downloadBitmap(bmpUrl);
				}
			} catch (Exception e){
				Log.e("TapReader", "缓存读取失败");
				Log.e("TapReader", e.toString());
			}
		}
		return bmp;
	}
	
	@Override
	protected final Object doInBackground(String... url){
		return loadBitmap(url);
	}
	
	@Override
	protected final void onPostExecute(Object result){
		Bitmap bmp = (Bitmap)result;
		if (this.listener != null)
			this.listener.onComplete(this, bmp);
		else {
			if (bmp != null){
				try{
					if (kind.equals("ImageView"))
						((ImageView)this.view).setImageBitmap(bmp);
					else if (kind.equals("ImageButton")) {
						((ImageButton)this.view).setImageBitmap(bmp);
					} else if (kind.equals("Drawable")){
						((LevelListDrawable) this.d).addLevel(1, 1, new BitmapDrawable(bmp));
						// The bitmap's size becomes the drawable's bounds, e.g. a 200x150 bitmap
						// gives bounds (0,0,200,150), and level 1 switches the placeholder to show
						// it.
						d.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
						d.setLevel(1);
						// Set again so the text lays out the image at its new size.
						((TextView) this.view).setText(((TextView) this.view).getText());
					}
					this.view.invalidate();
				} catch (Exception e){
					
				}
			}
			super.cancel(true);
		}
	}
	public BitmapLoadTask(TextView tv, Drawable d) {
		this.view = tv;
		this.d = d;
		this.kind = "Drawable";
	}
	public BitmapLoadTask(ImageView view) {
		this.view = view;
		this.kind = "ImageView";
	}
	
	
}
