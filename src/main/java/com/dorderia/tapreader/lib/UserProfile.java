/*
 * Holds a user's profile, filled by parseXml from the root element's attributes and text and from
 * an optional Files child. Sex and HasSuffix change only when their attribute is non-empty, so a
 * blank one keeps the earlier value. A missing phone, qq, province, city, photo id or nickname
 * attribute sets that field to null.
 */
package com.dorderia.tapreader.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public final class UserProfile {
	private String nickname;
	private int sex;
	private Date birthday;
	private String phone;
	/**
	 * @return the phone
	 */
	public final String getPhone() {
		return phone;
	}

	/**
	 * @return the qq
	 */
	public final String getQq() {
		return qq;
	}
	private String qq;
	private String province;
	private String city;
	private String photoId;
	private String text;
	private boolean hasSuffix;
	private FileList files = new FileList();
	
	/**
	 * @return the files
	 */
	public final FileList getFiles() {
		return files;
	}
	/**
	 * @return the text
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Stays 0 until a non-empty Sex attribute is parsed.
	 */
	public final int getSex() {
		return sex;
	}

	public final Date getBirthday() {
		return birthday;
	}

	public final boolean hasSuffix() {
		return hasSuffix;
	}
	
	/**
	 * Can be called again on the same instance, as Topic.getUser returns its one profile. Files
	 * are then loaded into the existing FileList, not a new one.
	 */
	public final void parseXml(String xml) {
		Document doc = ReaderUtils.parseXml(xml);
		Element utiEl = doc.getRootElement();
		this.nickname = utiEl.attributeValue("NiceName");
		// A Sex value that is present but not an integer throws and stops the parse.
		if(!ReaderUtils.isEmpty(utiEl.attributeValue("Sex")))
			this.sex = Integer.parseInt(utiEl.attributeValue("Sex"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
		// A bad or missing Birth date is only logged and leaves birthday unchanged.
		try {
			this.birthday = format.parse(utiEl.attributeValue("Birth"));
		} catch (ParseException | NullPointerException e1) {
			e1.printStackTrace();
		}
		this.phone = utiEl.attributeValue("Phone");
		this.qq = utiEl.attributeValue("QQ");
		this.province = utiEl.attributeValue("Province");
		this.city = utiEl.attributeValue("City");
		this.photoId = utiEl.attributeValue("PhotoID");
		// The root element's own text content, not that of its children.
		this.text = utiEl.getText();
		if(!ReaderUtils.isEmpty(utiEl.attributeValue("HasSuffix")))
			this.hasSuffix = Boolean.parseBoolean(utiEl.attributeValue("HasSuffix"));
		
		if(utiEl.element("Files") != null)
			files.loadFromXml(utiEl.element("Files").asXML());
	}
}
