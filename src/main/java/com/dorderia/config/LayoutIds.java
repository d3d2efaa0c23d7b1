/*
 * Exposes the download-progress layout resource id as a constant for use by other code.
 */
package com.dorderia.config;

import com.dorderia.tapreader.R;

public final class LayoutIds {
	// layout resource id
	public static final int downloadProgress = R.layout.download_progress;
	
}
