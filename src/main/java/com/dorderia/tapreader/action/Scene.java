/*
 * Builds a page from template XML. Definitions are loaded first; then each Block element becomes
 * an Image, Audio, Text or Animation block bound to this scene. Blocks and actions then find each
 * other by id through findBlock and findDefinition, share the counters and the bitmap cache, and
 * post UI work through handler.
 */
package com.dorderia.tapreader.action;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.dorderia.tapreader.lib.ReaderUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.dom4j.Document;
import org.dom4j.Element;

public final class Scene {
	/**
	 * Shared by every scene and reseeded from the clock whenever a Scene is constructed.
	 */
	public static Random random;
	public RelativeLayout layoutView;
	public String layout;
	public List<Block> blocks;
	public List unused;
	public List definitions;
	public Map counters;
	public Handler handler;
	public Map bitmapCache;

	public Scene() {
		random = new Random(new Date().getTime());
		this.blocks = new ArrayList();
		this.unused = new ArrayList();
		this.definitions = new ArrayList();
		this.counters = new HashMap();
	}

	/**
	 * Linear search that returns the first block with that id, or null.
	 */
	public final Block findBlock(String id) {
		for (int i = 0; i < this.blocks.size(); i++) {
			if (!this.blocks.get(i).id.equals(id))
				continue;
			return this.blocks.get(i);
		}
		return null;
	}

	public final Definition findDefinition(String id) {
		for (int i = 0; i < this.definitions.size(); i++) {
			if (!((Definition) this.definitions.get(i)).id.equals(id))
				continue;
			return (Definition) this.definitions.get(i);
		}
		return null;
	}

	public static Scene load(String xmlContent) {
		Scene scene = new Scene();
		// The cache must exist before any block loads, because image blocks fill it during load.
		scene.bitmapCache = new HashMap();

		Document doc = ReaderUtils.parseXml(xmlContent);

		// 解析template节点
		Element xml = doc.getRootElement();
		scene.layout = xml.attributeValue("Layout");

		// 解析definition
		if (xml.element("Definitions") != null) {
			List definitions = xml.element("Definitions").elements(
					"Definition");
			for (int i = 0; i < definitions.size(); i++) {
				Definition definition = new Definition();
				definition.load((Element) definitions.get(i));
				scene.definitions.add(definition);
			}
		}

		List blockCfgs = xml.elements("Block");
		for (int i = 0; i < blockCfgs.size(); i++) {
			Element blockCfg = (Element) blockCfgs.get(i);

			// A Block element without a Type attribute is treated as an Image block.
			String type = blockCfg.attribute("Type") != null ? blockCfg
					.attributeValue("Type") : "Image";
			Block block = null;
			if (type.equals("Image")) {
				block = new ImageBlock();
			} else if (type.equals("Audio")) {
				block = new AudioBlock();
			} else if (type.equals("Text")) {
				block = new TextBlock();
			} else if (type.equals("Animation")) {
				block = new AnimationBlock();
			}

			// scene is set before load because ImageBlock.load reads the scene's bitmapCache to
			// get its bitmap.
			block.type = type;
			block.scene = scene;
			block.load(blockCfg);

			scene.blocks.add(block);
		}

		return scene;
	}
}
