/*
 * Maps image URLs to generated cache file names and persists the mapping as CacheDictionary.xml
 * under the base directory. BitmapLoadTask calls lookup first, and on a miss calls register and
 * then save; load rebuilds the entries from the saved file. Each file name is a random UUID
 * followed by whatever FileStore.getFileExtension returns for the URL.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.Element;

public final class CacheDictionary {
	private List entries = new ArrayList();
	/**
	 * Returns an empty dictionary when no saved file exists.
	 */
	public final static CacheDictionary load() {
		CacheDictionary ret = new CacheDictionary();
		if (FileStore.fileExists(FileStore.getBaseDir() + "/CacheDictionary.xml")) {
			
			String s = FileStore.readText(FileStore.getBaseDir() + "/CacheDictionary.xml");
			Document doc = ReaderUtils.parseXml(s);
			Element root = doc.getRootElement();

			List list = root.elements();
			for (int i = 0; i < list.size(); i++) {
				Element c = (Element) list.get(i);
				CacheEntry entry = new CacheEntry();
				entry.setCacheId(c.attributeValue("CacheId"));
				entry.setExtension(c.attributeValue("Ext"));
				entry.setKey(c.getText());
				ret.entries.add(entry);
			}
		}
		return ret;
	}

	/**
	 * Returns the new file name, or an empty string for an empty key or a key already present.
	 * Stored keys are lower-cased before the comparison but the argument is not, so only a
	 * lower-case argument matches an existing entry.
	 */
	public final String register(String key) {
		if (!ReaderUtils.isEmpty(key)){
		for (int i = 0; i < entries.size(); i++) {
			CacheEntry x = (CacheEntry) entries.get(i);
			if (x.getKey().toLowerCase().equals(key)) {
				return "";
			}
		}
		
		CacheEntry entry = new CacheEntry();
		entry.setCacheId(UUID.randomUUID().toString());
		entry.setExtension(FileStore.getFileExtension(key));
		entry.setKey(key);
		entries.add(entry);
		
		return entry.getCacheId() + entry.getExtension();
		} else return "";
	}

	public final void save() {
		StringBuilder sb = new StringBuilder();
		sb.append("<CacheDictionary>");
		for (int i = 0; i < entries.size(); i++) {
			// The format indices put CacheId first, the key second inside CDATA and the extension
			// third, matching the attributes and text that load reads back.
			sb.append(String.format("<Cache CacheId='%1$s' Ext='%3$s'><![CDATA[%2$s]]></Cache>",
					((CacheEntry) entries.get(i)).getCacheId(), 
					((CacheEntry) entries.get(i)).getKey(), 
					((CacheEntry) entries.get(i)).getExtension()));
		}
		sb.append("</CacheDictionary>");
		FileStore.writeText(FileStore.getBaseDir() + "/CacheDictionary.xml", sb.toString());		
	}

	/**
	 * The key must be non-null. Case is ignored on both sides; the result is cache id plus
	 * extension, or null when the key is absent.
	 */
	public final String lookup(String key) {
		CacheEntry entry;
		key = key.toLowerCase();
		String ret = null;
		for (int i = 0; i < entries.size(); i++) {
			entry = ((CacheEntry) entries.get(i));
			if (entry.getKey().toLowerCase().equals(key)){
				ret = entry.getCacheId() + entry.getExtension();
				break;
			}
		}
		return ret;
	}
}
