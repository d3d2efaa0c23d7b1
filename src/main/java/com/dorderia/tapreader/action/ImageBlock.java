/*
 * A sized block that shows a bitmap decoded from its Source path under the template directory and
 * carries hotspots from its Map children. Decoded bitmaps are shared through the scene's
 * bitmapCache, keyed by source, so blocks with the same source decode the file once.
 */
package com.dorderia.tapreader.action;

import android.graphics.Bitmap;

import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.util.List;

import org.dom4j.Element;

public class ImageBlock extends SizedBlock {
	private Bitmap bitmap = null;

	/**
	 * Decodes lazily, checking the field, then the cache, then the file. A failed decode stores
	 * nothing, so the next call reads the file again, and any exception yields null.
	 */
	public Bitmap getBitmap() {
		try {
			if (this.bitmap == null) {
				if (!this.scene.bitmapCache.containsKey(this.source)) {
					String path = new StringBuilder(String.valueOf(FileStore
							.getTemplateDir())).append("/").append(this.source)
							.toString();
					this.bitmap = ReaderUtils.decodeLocalBitmap(path);
					if (this.bitmap != null) {
						this.scene.bitmapCache.put(this.source, this.bitmap);
					}
				} else {
					this.bitmap = ((Bitmap) this.scene.bitmapCache
							.get(this.source));
				}
			}

			return this.bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void load(Element xml) {
		super.load(xml);

		// 先加载图片,供默认尺寸和热区使用
		// The bitmap is loaded before the size and hotspots, because both can default to its
		// dimensions.
		this.content = getBitmap();

		this.width = (xml.attribute("Width") != null ? Integer.parseInt(xml
				.attributeValue("Width")) : getBitmap().getWidth());
		this.height = (xml.attribute("Height") != null ? Integer.parseInt(xml
				.attributeValue("Height")) : getBitmap().getHeight());

		List maps = xml.elements("Map");
		for (int i = 0; i < maps.size(); i++) {
			Element map = (Element) maps.get(i);

			Hotspot hotspot = new Hotspot();
			if (map.attribute("Region") != null) {
				// Region lists x,y,width,height; for example, 10,20,100,50 gives a hotspot at
				// 10,20 that is 100 wide and 50 high.
				String[] region = map.attributeValue("Region").split(",");
				hotspot.x = Integer.parseInt(region[0]);
				hotspot.y = Integer.parseInt(region[1]);

				hotspot.width = Integer.parseInt(region[2]);
				hotspot.height = Integer.parseInt(region[3]);
			} else {
				// Without Region, the hotspot covers the whole bitmap from the top-left corner.
				Bitmap bitmap = (Bitmap) this.content;
				hotspot.x = 0;
				hotspot.y = 0;
				hotspot.width = bitmap.getWidth();
				hotspot.height = bitmap.getHeight();
			}

			this.hotspots.add(hotspot);

			List events = map.elements();
			for (int j = 0; j < events.size(); j++) {
				Element elem = (Element) events.get(j);
				Event event = Event.create(elem.getName());
				event.load(elem);
				hotspot.events.add(event);

				List actions = elem.elements();
				for (int k = 0; k < actions.size(); k++) {
					Element action = (Element) actions.get(k);
					Action actionObj = Action.create(action);
					actionObj.owner = this;
					actionObj.uri = (action.attribute("Uri") != null ? action
							.attributeValue("Uri") : "");

					event.actions.add(actionObj);
				}
			}
		}
	}

	@Override
	public final void unload() {
		// Recycles this block's bitmap and clears the field; the cache still holds the same object
		// under its source.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}
}
