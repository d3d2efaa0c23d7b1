/*
 * An image block whose picture comes from other blocks, one per frame: each Frame names a block
 * id, and getBitmap returns that block's bitmap for the current frameIndex. PlayAction starts the
 * player timer, PlayFrameListener advances frameIndex, and SuspendAction stops the timer.
 */
package com.dorderia.tapreader.action;

import android.graphics.Bitmap;

import com.dorderia.tapreader.lib.PeriodicTimerTask;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public final class AnimationBlock extends ImageBlock {
	public boolean autoPlay;
	public boolean isLoop;
	public int interval;
	public List frames;
	public PeriodicTimerTask player;
	public int frameIndex = 0;

	@Override
	public final Bitmap getBitmap() {
		// Frame uris are block ids, so the image comes from another block in the same scene; null
		// comes back when no block has that id.
		Block block = this.scene.findBlock(((Frame) this.frames.get(this.frameIndex)).uri);
		if (block != null)
			return ((ImageBlock) block).getBitmap();
		return null;
	}

	@Override
	public final void load(Element xml) {
		// Frames are read before super.load because ImageBlock.load calls getBitmap, which here
		// needs the frame list.
		List children = xml.element("Frames").elements();
		this.frames = new ArrayList();
		for (int i = 0; i < children.size(); i++) {
			Element cell = (Element) children.get(i);

			Frame frame = new Frame();
			frame.uri = cell.attributeValue("Uri");

			this.frames.add(frame);
		}

		super.load(xml);
		this.width = (xml.attribute("Width") != null ? Integer.parseInt(xml
				.attributeValue("Width")) : getBitmap().getWidth());
		this.height = (xml.attribute("Height") != null ? Integer.parseInt(xml
				.attributeValue("Height")) : getBitmap().getHeight());

		this.align = (xml.attribute("Align") != null ? xml
				.attributeValue("Align") : "");
		this.originX = (xml.attribute("X") != null ? Integer.parseInt(xml
				.attributeValue("X")) : 0);
		this.originY = (xml.attribute("Y") != null ? Integer.parseInt(xml
				.attributeValue("Y")) : 0);

		// Period that PlayAction hands to the timer; 300 when the attribute is absent.
		this.interval = (xml.attribute("Interval") != null ? Integer
				.parseInt(xml.attributeValue("Interval")) : 300);

		this.isLoop = (xml.attribute("IsLoop") != null ? Boolean
				.parseBoolean(xml.attributeValue("IsLoop")) : true);
		this.autoPlay = (xml.attribute("AutoPlay") != null ? Boolean
				.parseBoolean(xml.attributeValue("AutoPlay")) : true);
	}
}
