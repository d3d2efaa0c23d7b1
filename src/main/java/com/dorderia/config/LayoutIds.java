package com.dorderia.config;

public final class LayoutIds {
	// layout resource id
	public static final int layoutId = 2130903078;
	
}
