/*
 * Keeps the reader's settings in one XML file named AppData.xml in FileStore's base directory.
 * load fills the instance fields with defaults when the file is absent, and otherwise from the
 * root element's attributes and its Token child. save writes a Config element back through
 * FileStore.writeText, passing free text through escapeXml. serverUrl and rootDir are static, so
 * every instance and caller shares one value.
 */
package com.dorderia.tapreader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.ReaderUtils;

public final class AppConfig {

	/**
	 * Public and mutable; TopicAdapter and UserCenterCallback put it in front of upload and
	 * service paths.
	 */
	public static String serverUrl = "http://www.readerhost.example/";
	private static String rootDir;

	public static void setRootDir(String rootPath) {
		rootDir = rootPath;
	}

	public static String getRootDir() {
		return rootDir;
	}

	public String token = "";
	public boolean autoLogin;
	public Date adTapTime;
	public String adTip;
	public int adTimeSpan;
	public String weiboAccessToken;
	public String userName;
	public int startCount;
	public boolean isReview;
	public String showTip;
	public String waitTip;

	/**
	 * Only ParseException is caught. A missing or non-numeric StartCount or AdTimeSpan throws
	 * NumberFormatException out of load, and the fields read before it stay set.
	 */
	public final void load() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		if (FileStore.fileExists(FileStore.getBaseDir()
				+ ("/AppData.xml")) == false) {
			this.userName = "";
			this.autoLogin = true;
			this.startCount = 0;
			this.isReview = false;
			this.showTip = "";
			this.waitTip = "";

			try {
				// With no file the ad time defaults to 1900-01-01, while a file with an empty
				// AdTapTime gives 2000-01-01 below.
				this.adTapTime = fmt.parse("1900-1-1");
			} catch (ParseException e) {
				e.printStackTrace();
			}

			this.adTip = "";
			this.adTimeSpan = 0;
			this.weiboAccessToken = "";
		} else {
			String xml = FileStore.readText(FileStore.getBaseDir()
					+ ("/AppData.xml"));

			try {
				Document xdoc = ReaderUtils.parseXml(xml);
				Element root = xdoc.getRootElement();
				this.userName = root.attributeValue("UserName");
				this.autoLogin = Boolean.parseBoolean(root
						.attributeValue("AutoLogin"));
				this.startCount = Integer.parseInt(root
						.attributeValue("StartCount"));
				this.isReview = Boolean.parseBoolean(root
						.attributeValue("IsReview"));
				this.showTip = root.attributeValue("ShowTip");
				this.waitTip = root.attributeValue("WaitTip");

				if (!ReaderUtils.isEmpty(root.attributeValue("AdTapTime")))
					this.adTapTime = fmt.parse(root.attributeValue("AdTapTime"));
				else
					this.adTapTime = fmt.parse("2000-01-01");

				this.adTip = root.attributeValue("AdTip");
				this.adTimeSpan = Integer.parseInt(root
						.attributeValue("AdTimeSpan"));
				this.weiboAccessToken = root
						.attributeValue("WeiboAccesssToken");
				token = root.element("Token").getText();

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only UserName, AutoLogin, StartCount, IsReview, ShowTip, WaitTip and Token come from fields;
	 * the rest are fixed, so a later load reads AdTimeSpan 10 and empty AdTip and AdTapTime.
	 */
	public final void save() {
		String xml = String
				.format("<Config UserName='%1$s' AutoLogin='%2$s' StartCount='%3$s' ThemeBackground='%4$s' ThemeSkin='%5$s' IsReview='%6$s' ShowTip='%7$s' WaitTip='%8$s' AdTapTime='%9$s' AdTip='%10$s' AdTimeSpan='%11$s' WeiboAccesssToken='%12$s'>",
						escapeXml(this.userName), this.autoLogin, this.startCount, "",
						"green", this.isReview, escapeXml(this.showTip), escapeXml(this.waitTip), "",
						"", "10", "");
		xml += String.format("<Token>%1$s</Token>", escapeXml(this.token));
		xml += "</Config>";
		FileStore.writeText(FileStore.getBaseDir()
				+ "/AppData.xml", xml);
	}

	// 转义写入 XML 的文本
	public static String escapeXml(String text) {
		if (text == null)
			return null;
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again: a<b gives a&lt;b, not a&amp;lt;b.
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}
}
