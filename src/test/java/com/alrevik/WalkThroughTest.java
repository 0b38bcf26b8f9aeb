/*
 * Checks the app's first launch under Robolectric. It verifies the application class, the
 * installed crash handler, and that the launcher intent resolves to the walkthrough. It then
 * checks the walkthrough's four slides for their titles and pictures, and that Get started opens
 * login and finishes the walkthrough.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevik.ui.activity.LoginActivity;
import com.alrevik.ui.activity.WalkThroughActivity;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest extends AppHarness {

	@Test
	public void launcherShowsFourSlidesAndGetStartedOpensLogin() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AlreVikApplication);
		// Crash reporting is installed, and the error screen it opens on a crash is declared
		assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza.customactivityoncrash"));
		// A non-null resolution shows the crash screen's activity is declared in the manifest.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
				new Intent(RuntimeEnvironment.getApplication(), DefaultErrorActivity.class), 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.alrevik");
		assertEquals(WalkThroughActivity.class.getName(), launch.getComponent().getClassName());

		// Uses the launcher intent itself, so the walkthrough starts as it would from the home
		// screen.
		WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class, launch).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		String[] titles = {"Memories", "Anytime", "Discover", "Follow"};
		int[] images = {R.drawable.memories, R.drawable.anytime, R.drawable.discover, R.drawable.follow};
		// ViewPager also keeps neighbouring pages as children, in no fixed order. The displayed
		// page is therefore the child whose left edge equals the pager's scroll offset, with child
		// 0 as the fallback.
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page, false);
			// Idles the main looper so the page change and its layout finish before the children
			// are measured.
			shadowOf(getMainLooper()).idle();
			View shown = pager.getChildAt(0);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View child = pager.getChildAt(i);
				if (child.getLeft() == pager.getScrollX()) {
					shown = child;
				}
			}
			assertEquals(titles[page], ((TextView) shown.findViewById(R.id.sliderTitle)).getText().toString());
			ImageView image = (ImageView) shown.findViewById(R.id.appScreen);
			// Each slide's picture is matched by the drawable resource it was created from.
			assertEquals(images[page], shadowOf(image.getDrawable()).getCreatedFromResId());
		}

		activity.findViewById(R.id.btnGetStarted).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The walkthrough finishes itself, so going back from login does not return to it.
		assertTrue(activity.isFinishing());
		// Building login from the recorded intent checks that it starts without throwing.
		Robolectric.buildActivity(LoginActivity.class, next).setup();
	}
}
