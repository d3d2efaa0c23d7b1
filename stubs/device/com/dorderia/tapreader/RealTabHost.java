/*
 * Part of the start (stubs/device): host set-up for Robolectric. Its built-in TabHost shadow puts the tab
 * indicators into the TabHost itself and never hides the other tabs' contents; this shadow replaces it
 * (robolectric.properties) with none of its own methods, so TabHost and its TabSpec run as on a phone.
 */
package com.dorderia.tapreader;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
