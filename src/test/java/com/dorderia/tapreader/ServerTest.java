package com.dorderia.tapreader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorderia.tapreader.server.StubServer;

/** Each test runs against a fresh backend stand-in that AppConfig.serverUrl points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// JUnit runs this before the subclasses' @Before methods, so the app they start already
		// uses this URL.
		AppConfig.serverUrl = server.url();
	}

	@After
	public void stopServer() {
		Device.settle(); // no request may be on its way when the server stops
		server.stop();
	}
}
