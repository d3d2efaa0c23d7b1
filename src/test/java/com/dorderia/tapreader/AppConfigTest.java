package com.dorderia.tapreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorderia.tapreader.lib.FileStore;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
	@Before
	public void setUp() {
		// The base directory must be set before any AppConfig load or save in these tests.
		FileStore.initBaseDir(RuntimeEnvironment.getApplication());
	}

	@Test
	public void savedSettingsLoadBackFromAppData() {
		AppConfig config = new AppConfig();
		config.load();
		// Markup, quote and '&' characters check that the saved form keeps them unchanged.
		config.userName = "Tom <O'Neil>";
		config.token = "t&1";
		config.autoLogin = false;
		config.startCount = 7;
		config.isReview = true;
		config.showTip = "a.png";
		config.waitTip = "b.png";
		config.save();

		AppConfig loaded = new AppConfig();
		loaded.load();
		assertEquals("Tom <O'Neil>", loaded.userName);
		assertEquals("t&1", loaded.token);
		assertEquals(false, loaded.autoLogin);
		assertEquals(7, loaded.startCount);
		assertTrue(loaded.isReview);
		assertEquals("a.png", loaded.showTip);
		assertEquals("b.png", loaded.waitTip);
	}

	@Test
	public void withoutAppDataDefaultsApply() {
		AppConfig config = new AppConfig();
		config.load();
		assertEquals("", config.token);
		assertEquals("", config.userName);
		// With nothing saved, autoLogin defaults to true while the strings default to empty.
		assertTrue(config.autoLogin);
		assertEquals(0, config.startCount);
	}
}
