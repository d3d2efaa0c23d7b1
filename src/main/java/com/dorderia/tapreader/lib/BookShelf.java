/*
 * Keeps the user's book list in MyBooks.xml under FileStore's base directory. loadBooks reads it
 * once per instance; when the file is missing it instead seeds two default books and copies their
 * bundled zip assets into Files/<guid>/ folders. saveBooks writes every item back as one XML
 * document, replacing the file. FileStore.initBaseDir must have run first, since every path here
 * starts from getBaseDir.
 */
package com.dorderia.tapreader.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import com.dorderia.tapreader.AppConfig;

public final class BookShelf extends BookList {

	public final void loadBooks(Context ctx) {
		String path = FileStore.getBaseDir() + "/MyBooks.xml";
		// The inherited loaded flag makes repeat calls no-ops, even when copying the defaults'
		// assets failed.
		if (!loaded) {
			if (!FileStore.fileExists(path)) {
				BookInfo book1 = new BookInfo();
				book1.guid = "default1";
				book1.title = "字母点读课程";
				items.add(book1);
				BookInfo book2 = new BookInfo();
				book2.guid = "default2";
				book2.title = "拼音点读课程";
				items.add(book2);
				// An IOException on the first asset also skips the second copy; the two entries
				// stay in the list either way.
				try {
					
					InputStream in = ctx.getAssets().open("default1.zip");
					FileStore.writeStream(FileStore.getBaseDir() + "/Files/default1/default1.zip", in);
					
					InputStream in2 = ctx.getAssets().open("default2.zip");
					FileStore.writeStream(FileStore.getBaseDir() + "/Files/default2/default2.zip", in2);
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				super.notifyChanged(this,items);
			} else {
				String xml = FileStore.readText(path);
				this.loadFromXml(xml);
			}
			loaded = true;
		}
	}

	/**
	 * Each book becomes one Book element; dates go out as yyyy-MM-dd, or empty when unset.
	 */
	public final void saveBooks() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		StringBuilder xmls = new StringBuilder();
		xmls.append("<MyBooks>");
		for (int i = 0; i < items.size(); i++) {
			// A book whose fields throw is left out, and the rest are still written.
			try {
				String dlTime =(items.get(i).downloadTime==null) ||( items.get(i).downloadTime.equals(""))? "" : format.format(items.get(i).downloadTime);
				String expTime =(items.get(i).expiredTime==null) || (items.get(i).expiredTime.equals(""))? "" : format.format(items.get(i).expiredTime);
				
				// Text values are escaped, so quotes or angle brackets in a title or description
				// read back as written. hidden is stored under CheckExpired.
				xmls.append("<Book Guid='" + AppConfig.escapeXml(items.get(i).guid) + "' Title='" + AppConfig.escapeXml(items.get(i).title)+ "' Tag='" + AppConfig.escapeXml(items.get(i).tag)+ "' DownloadTime='" + dlTime
				+ "' Categroy='" + AppConfig.escapeXml(items.get(i).category)+ "' Point='" + items.get(i).point + "' Age='" + AppConfig.escapeXml(items.get(i).age)
				+ "' Owner='" + AppConfig.escapeXml(items.get(i).owner)+ "' ExpiredTime='" + expTime+ "' CheckExpired='" + items.get(i).hidden+"' >"
				+ AppConfig.escapeXml(items.get(i).description) + "</Book>");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		xmls.append("</MyBooks>");
		FileStore.writeText(FileStore.getBaseDir() + "/MyBooks.xml", xmls.toString());
	}
}
