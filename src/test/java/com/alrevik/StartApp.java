/*
 * Runs the app interactively. run sets up the device content, launches the launcher activity
 * through start, and opens a Swing window. It then loops: it advances the Android main looper,
 * calls sync to mirror what the app started or finished, and redraws every window into frameImage,
 * which the Swing panel paints. Mouse and key input from the Swing thread is posted to the main
 * looper through a Handler, so it is injected only when the loop idles that looper. The dirty flag
 * asks the loop for an early recapture.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inspector.WindowInspector;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Starts the app for a person to use: the backend stand-in on this machine, then the app's
 * LAUNCHER activity under Robolectric, shown in a desktop window (needs a DISPLAY, e.g. Xvfb). The
 * camera is Robolectric's (it shows and records nothing), the address book is empty; services the
 * app starts are run.
 * Mouse = touch, typed keys go to the focused view, Escape = Back, Backspace = Del. Activities the
 * app starts are launched and finished ones close. Runs until the window is closed or the app's
 * last activity finishes, or for -Dsim.seconds=N. Not picked up by `mvn test`; run it with
 * `mvn test -Dtest=StartApp` (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp extends AppHarness {

	/**
	 * Back stack of activity controllers. peek() is the foreground activity; start pushes onto it
	 * and sync pops finished ones.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/**
	 * Keyed by service class name, so each service is created once and later start requests reuse
	 * the same controller.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Written by the test thread in run and read by the Swing paint thread, hence volatile.
	 */
	private volatile BufferedImage frameImage;

	@Test
	public void run() throws Exception {
		// RobolectricTestRunner sets java.awt.headless=true; undo it before AWT reads it.
		System.setProperty("java.awt.headless", "false");
		System.out.println("Backend stand-in at " + server.baseUrl());
		CaptureMediaTest.camera();
		// The device's address book, empty.
		GroupsTest.DeviceContent.rows.put(ContactsContract.Contacts.CONTENT_URI.toString(), new Object[][] {
				{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER}});
		Robolectric.buildContentProvider(GroupsTest.DeviceContent.class).create(ContactsContract.AUTHORITY);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		start(launch);
		// Must be captured before openWindow, which sizes the panel from frameImage and would fail
		// on null.
		frameImage = toImage(captureScreen());

		Handler main = new Handler(getMainLooper());
		AtomicBoolean open = new AtomicBoolean(true);
		AtomicBoolean dirty = new AtomicBoolean(true);
		JFrame[] frame = new JFrame[1];
		// The window is built on the Swing thread; the one-element array lets the lambda hand the
		// frame back.
		SwingUtilities.invokeAndWait(() -> frame[0] = openWindow(main, open, dirty));

		long seconds = Long.getLong("sim.seconds", 0);
		// With -Dsim.seconds=30 the deadline is now plus 30,000,000,000 ns. With 0 or unset there
		// is no time limit.
		long deadline = seconds > 0 ? System.nanoTime() + seconds * 1_000_000_000L : Long.MAX_VALUE;
		long lastCapture = 0;
		long lastTick = System.nanoTime();
		// Stops when the window closes, the deadline passes, or sync reports that no activity
		// remains.
		while (open.get() && System.nanoTime() < deadline && sync()) {
			long tick = System.nanoTime();
			// Moves the looper clock by real elapsed time, capped at 100 ms. After a 2 s stall it
			// advances only 100 ms. This also runs the input tasks posted from Swing.
			shadowOf(getMainLooper()).idleFor(Duration.ofNanos(Math.min(tick - lastTick, 100_000_000L)));
			lastTick = tick;
			// Recaptures after input, or every 250 ms, so timers and animations still show on
			// screen.
			if (dirty.getAndSet(false) || tick - lastCapture > 250_000_000L) {
				frameImage = toImage(captureScreen());
				lastCapture = tick;
				frame[0].repaint();
			}
			// Roughly 60 iterations per second.
			Thread.sleep(16);
		}
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) throws ClassNotFoundException {
		// An explicit component is used as is; otherwise the package manager picks the activity.
		// sync only passes intents that resolve.
		String cls = intent.getComponent() != null ? intent.getComponent().getClassName()
				: RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		if (!stack.isEmpty()) {
			// The covered activity is paused and stopped, as happens when a new activity goes on
			// top.
			stack.peek().pause().stop();
		}
		// setup() takes the new activity through create, start, postCreate, resume and visible.
		stack.push(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup());
		// Runs whatever the new activity posted during its lifecycle.
		shadowOf(getMainLooper()).idle();
	}

	/** Follows what the app did: starts what it started, closes what finished. False once all closed. */
	@SuppressWarnings("unchecked")
	private boolean sync() throws ClassNotFoundException {
		Intent next;
		// getNextStartedService removes each intent, so the queue is drained and no intent is
		// handled twice.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String cls = next.getComponent().getClassName();
			if (!services.containsKey(cls)) {
				services.put(cls, Robolectric.buildService((Class<? extends Service>) Class.forName(cls), next).create());
			}
			// Every request is delivered as a new start command. The startId is the number of
			// distinct services so far, not a per-start counter.
			services.get(cls).withIntent(next).startCommand(0, services.size());
		}
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// An intent with no component that no activity resolves is still taken off the queue,
			// then ignored.
			if (next.getComponent() != null
					|| RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) != null) {
				start(next);
			}
		}
		// Several activities may finish in one pass. Each newly exposed activity is restarted,
		// resumed and told it is top-resumed.
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.peek().restart().resume().topActivityResumed(true);
			}
			// Lets the lifecycle callbacks' posted work run before the next isFinishing check.
			shadowOf(getMainLooper()).idle();
		}
		return !stack.isEmpty();
	}

	/** Every window drawn into one bitmap (UiAutomation's screenshot needs Java 21). */
	private static Bitmap captureScreen() {
		// With the hdpi qualifier (density 1.5) and 360x640 dp, the bitmap is 540x960 pixels.
		DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Opaque black shows wherever no window is drawn.
		canvas.drawColor(0xFF000000);
		for (View root : WindowInspector.getGlobalWindowViews()) {
			// Skips hidden or not-yet-laid-out windows. Dialogs and popups are drawn at their
			// on-screen offset.
			if (root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
				int[] xy = new int[2];
				root.getLocationOnScreen(xy);
				canvas.save();
				canvas.translate(xy[0], xy[1]);
				root.draw(canvas);
				canvas.restore();
			}
		}
		return bitmap;
	}

	private static BufferedImage toImage(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] argb = new int[w * h];
		// getPixels yields packed ARGB ints in the same layout TYPE_INT_ARGB expects, with a row
		// stride of w.
		bitmap.getPixels(argb, 0, w, 0, 0, w, h);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, w, h, argb, 0, w);
		return image;
	}

	private JFrame openWindow(Handler main, AtomicBoolean open, AtomicBoolean dirty) {
		JFrame frame = new JFrame("AlreVik");
		JPanel screen = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.drawImage(frameImage, 0, 0, null);
			}
		};
		// The panel matches the bitmap pixel for pixel, so mouse coordinates map to Android pixels
		// without scaling.
		screen.setPreferredSize(new Dimension(frameImage.getWidth(), frameImage.getHeight()));
		MouseAdapter mouse = new MouseAdapter() {
			// Set on ACTION_DOWN and reused for MOVE and UP, so every event of one gesture carries
			// the same down time.
			private long downTime;

			@Override
			public void mousePressed(MouseEvent e) {
				post(e, MotionEvent.ACTION_DOWN);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				post(e, MotionEvent.ACTION_MOVE);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				post(e, MotionEvent.ACTION_UP);
			}

			private void post(MouseEvent e, int action) {
				int x = e.getX();
				int y = e.getY();
				// x and y are read on the Swing thread; the injection itself runs on the Android
				// main thread.
				main.post(() -> {
					long now = SystemClock.uptimeMillis();
					if (action == MotionEvent.ACTION_DOWN) {
						downTime = now;
					}
					ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
					dirty.set(true);
				});
			}
		};
		screen.addMouseListener(mouse);
		screen.addMouseMotionListener(mouse);
		// A global dispatcher sees keys before any Swing component does. Returning true consumes
		// the key.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			int vk = e.getKeyCode();
			// Escape, Backspace and Enter become Back, Del and Enter, each sent as a down/up pair.
			if (e.getID() == java.awt.event.KeyEvent.KEY_PRESSED && (vk == java.awt.event.KeyEvent.VK_ESCAPE
					|| vk == java.awt.event.KeyEvent.VK_BACK_SPACE || vk == java.awt.event.KeyEvent.VK_ENTER)) {
				int code = vk == java.awt.event.KeyEvent.VK_ESCAPE ? KeyEvent.KEYCODE_BACK
						: vk == java.awt.event.KeyEvent.VK_ENTER ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_DEL;
				main.post(() -> {
					long now = SystemClock.uptimeMillis();
					ShadowUiAutomation.injectInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
					ShadowUiAutomation.injectInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
					dirty.set(true);
				});
				return true;
			}
			char c = e.getKeyChar();
			// Only printable typed characters pass (c >= ' ' excludes control characters). The
			// virtual keyboard map turns each one into key events; if it returns null, the
			// character is dropped.
			if (e.getID() == java.awt.event.KeyEvent.KEY_TYPED && c >= ' ' && c != java.awt.event.KeyEvent.CHAR_UNDEFINED) {
				main.post(() -> {
					KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(new char[] {c});
					if (events != null) {
						for (KeyEvent k : events) {
							ShadowUiAutomation.injectInputEvent(k);
						}
					}
					dirty.set(true);
				});
				return true;
			}
			return false;
		});
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				open.set(false);
			}
		});
		// Closing only clears open. The run loop then exits and disposes the frame on the Swing
		// thread.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.getContentPane().add(screen);
		frame.pack();
		frame.setLocation(0, 0);
		frame.setVisible(true);
		return frame;
	}
}
