/*
 * The event type created for Load elements, with no extra attributes.
 */
package com.dorderia.tapreader.action;

public final class LoadEvent extends Event {
	public LoadEvent() {
		this.name = "Load";
	}
}
