package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.alrevik.backend.BackendServer;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * Base of the app's tests: the backend stand-in runs on this machine at the address the build
 * gives the app (system property alrevik.server.url), and Retrofit's answers arrive on the main
 * looper, so tests idle it until what they wait for has happened.
 */
public abstract class AppHarness {

	protected static BackendServer server;

	@Before
	public void startBackend() throws IOException {
		if (server == null) {
			server = BackendServer.start(URI.create(System.getProperty("alrevik.server.url")).getPort());
		}
	}

	/** Runs the main looper until done holds, for up to 15 s of real time (HTTP, background tasks). */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
