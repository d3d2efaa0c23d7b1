/*
 * An audio block whose content is the full path of its Source file under the template directory.
 */
package com.dorderia.tapreader.action;

import com.dorderia.tapreader.lib.FileStore;

import org.dom4j.Element;

public final class AudioBlock extends Block {
	@Override
	public final void load(Element xml) {
		super.load(xml);
		this.content = new StringBuilder(String
				.valueOf(FileStore.getTemplateDir())).append("/")
				.append(xml.attributeValue("Source")).toString();
	}
}
