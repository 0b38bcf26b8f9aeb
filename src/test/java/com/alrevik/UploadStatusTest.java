/*
 * Drives the upload status screen end to end under Robolectric. Each test signs in through the
 * inherited harness, builds the dashboard, seeds the app's local database through
 * DatabaseOperations, and then starts by hand the services and activities whose intents the app
 * recorded, since Robolectric records started intents instead of launching them. profileHeader
 * moves the dashboard to the profile tab and waits for its header row. status reads the upload
 * state of the first stored recorded video, which the tests poll with waitFor while the upload
 * service runs.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.Source;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.model.CreateProductInfo;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.model.UserPost;
import com.alrevik.service.UploadVideoService;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.UserSyncedVideoStatusActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Upload status (J22): the profile's entries to the status screen, a failed upload and its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadStatusTest extends AppHarness {

	/** A view of the own profile's header row (dashboard tab 3), once the profile has loaded. */
	static View profileHeader(DashBoardActivity dashboard, int id) {
		((ViewPager) dashboard.findViewById(R.id.pager)).setCurrentItem(3, false);
		// Waits for a first row whose user name is filled in, so the returned view belongs to a
		// loaded header and not to a row that is still empty.
		waitFor("profile header", () -> {
			ListView list = (ListView) dashboard.findViewById(R.id.userFeedList);
			return list != null && list.getChildCount() > 0
					&& ((TextView) list.getChildAt(0).findViewById(R.id.txtUserName)).getText().length() > 0;
		});
		// The header is always child 0 of the feed list, so the wanted view is searched only
		// inside that row.
		return ((ListView) dashboard.findViewById(R.id.userFeedList)).getChildAt(0).findViewById(id);
	}

	static String status(DashBoardActivity dashboard) {
		// Only the first stored recorded video is read, so the tests that call this store just
		// one.
		return DatabaseOperations.getInstance().getAllRecordedVideoDTO(dashboard).get(0).getStatus();
	}

	// J22, J24: a queued upload whose file can't be read is marked failed; profile -> upload status
	// lists it with the retry icon, and the retry uploads it.
	@Test
	public void failedUploadIsListedAndRetried() throws Exception {
		signIn("Ola");
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		// Nothing is written to this path yet, so the first upload finds no readable file and the
		// video ends up failed.
		String path = dashboard.getCacheDir() + "/later.mp4";
		DatabaseOperations.getInstance().addRecordedVideo(dashboard, new RecordedVideoDTO("Lost and found", null,
				MediaType.VIDEO, path, null, "42", 0, 0, "uploading", 360, null));
		// Runs the upload service from the intent the dashboard started, with flags 0 and start id
		// 1.
		Robolectric.buildService(UploadVideoService.class, shadowOf(dashboard).getNextStartedService()).create().startCommand(0, 1);
		waitFor("failed", () -> "failed".equals(status(dashboard)));

		profileHeader(dashboard, R.id.segUploadStatus).performClick();
		UserSyncedVideoStatusActivity activity = Robolectric.buildActivity(UserSyncedVideoStatusActivity.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		// Row 0 is the single stored video.
		View row = ((ListView) activity.findViewById(R.id.syncedVideoList)).getChildAt(0);
		assertEquals("Ola Tester failed \"Lost and found\" zap.", ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
		// The retry icon is recognised by the drawable resource it was created from.
		assertEquals(R.drawable.ic_action_name, shadowOf(((ImageView) row.findViewById(R.id.sync)).getDrawable()).getCreatedFromResId());

		// Writes a one-second 320x240 test clip to the path, so the retry finds a readable file
		// this time.
		CaptureMediaTest.ffmpeg("testsrc2=s=320x240:d=1", path);
		row.findViewById(R.id.sync).performClick();
		// The click sets the row back to uploading at once, before any service runs.
		assertEquals("uploading", status(dashboard));
		// The retry's service intent is recorded on the status activity, not on the dashboard.
		Robolectric.buildService(UploadVideoService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		waitFor("uploaded", () -> "uploaded".equals(status(dashboard)));
		boolean posted = false;
		// Searches every post the harness server holds for the retried title.
		for (UserPost post : server.posts().values()) {
			posted |= "Lost and found".equals(post.getTitle());
		}
		assertTrue(posted);

		// Only the upload that went through is told, and the tap opens the profile tab.
		List<Notification> shown = shadowOf((NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// A count of one shows that the failed first attempt posted no notification.
		assertEquals(1, shown.size());
		assertEquals("Lost and found", shadowOf(shown.get(0)).getContentTitle());
		// Tapping the notification is imitated by building a dashboard from the intent saved in
		// its pending intent.
		DashBoardActivity opened = Robolectric.buildActivity(DashBoardActivity.class,
				shadowOf(shown.get(0).contentIntent).getSavedIntent()).setup().get();
		// Index 3 is the profile tab, the same page profileHeader selects.
		assertEquals(3, ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem());
	}

	// M6: the settings panel's product entry opens the product variant of the status screen.
	@Test
	public void settingsProductEntryListsProductUploads() throws Exception {
		signIn("Per");
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		DatabaseOperations.getInstance().creteProductDbInsertion(dashboard, new CreateProductInfo("Blue hat", "{}",
				MediaType.IMAGE, dashboard.getCacheDir() + "/hat.jpeg", "8", null, 0, null, Source.GALLERY));
		DatabaseOperations.getInstance().creteProductDbInsertion(dashboard, new CreateProductInfo("Red scarf", "{}",
				MediaType.IMAGE, dashboard.getCacheDir() + "/scarf.jpeg", "7", null, 90, "uploading", Source.GALLERY));
		profileHeader(dashboard, R.id.rlSettings).performClick();
		// Idles the main looper so the work the settings click posted runs before the entry is
		// looked up.
		shadowOf(getMainLooper()).idle();
		View entry = dashboard.findViewById(R.id.syncedProductEvent);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		Intent status = shadowOf(dashboard).getNextStartedActivity();
		// The status screen's variant travels as a serializable extra under this key.
		assertEquals(SyncedStatusType.PRODUCT, status.getSerializableExtra("SyncedStatusType"));
		UserSyncedVideoStatusActivity activity = Robolectric.buildActivity(UserSyncedVideoStatusActivity.class, status).setup().get();
		assertEquals("Product upload status", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.syncedVideoList);
		// The Red scarf, inserted second, is row 0, and its stored status word shows as
		// "creating".
		assertEquals("Per Tester  creating \"Red scarf\"product.", ((TextView) list.getChildAt(0).findViewById(R.id.txtMessage)).getText().toString());
		// A row stored without a status is listed too.
		assertEquals("Per Tester  \"Blue hat\"product.", ((TextView) list.getChildAt(1).findViewById(R.id.txtMessage)).getText().toString());
	}
}
