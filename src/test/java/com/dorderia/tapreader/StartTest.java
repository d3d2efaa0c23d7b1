package com.dorderia.tapreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorderia.tapreader.server.StubServer;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		AppConfig.serverUrl = server.url();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void optionsMenuOpensScreens() {
		MainActivity main = Device.startApp();
		Device.tapMenu(main, "我的课件");
		Activity next = Device.follow(main);
		assertEquals(MyBook.class, next.getClass());
		Device.tapMenu(main, "帮助");
		assertEquals(HelpActivity.class, Device.follow(main).getClass());
	}
}
