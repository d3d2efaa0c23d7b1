/*
 * The event type created for Tap elements, with no extra attributes.
 */
package com.dorderia.tapreader.action;

public final class TapEvent extends Event {
	public TapEvent() {
		this.name = "Tap";
	}
}
