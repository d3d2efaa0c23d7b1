/*
 * One animation frame, naming the id of the block that supplies its bitmap.
 */
package com.dorderia.tapreader.action;

public final class Frame {
	public String uri;
}
