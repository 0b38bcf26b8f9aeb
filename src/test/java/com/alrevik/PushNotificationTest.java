/*
 * Drives the app's push listener service with hand-built message intents and checks what the
 * notification manager ends up showing. likedPost creates a liked post on the server and keeps its
 * id and the resulting event notification in fields, so each test calls it first and hands those
 * values to push. tap follows the shown notification into DashBoardActivity and returns the post
 * it opens. This lets the tests check both the opened post and whether the server's event
 * notification becomes acknowledged.
 */
package com.alrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alrevik.enums.MediaType;
import com.alrevik.model.EventNotification;
import com.alrevik.model.Media;
import com.alrevik.model.User;
import com.alrevik.model.UserPost;
import com.alrevik.model.UserPostInfo;
import com.alrevik.notification.gcmnotification.listener.AlreVikGcmListenerService;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.util.AlreVikConstants;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppHarness {

	/**
	 * Set by likedPost and read afterwards by the tests; it stays 0 until likedPost has run.
	 */
	private long postId;
	/**
	 * Taken from server.notifications() and later polled for its acknowledged flag, so the tests
	 * rely on that flag changing on this same object.
	 */
	private EventNotification liked;

	/** Another user likes a post of the signed-in user; the server keeps an event notification. */
	private void likedPost() throws IOException {
		User liker = signIn("Liker");
		// The liker signs in first and the owner second, so the owner is the latest sign-in when
		// the post is made.
		User owner = signIn("Owner");
		UserPostInfo info = new UserPostInfo();
		info.setUserId(owner.getUserId());
		info.setTitle("Fjord");
		Media picture = new Media();
		picture.setMediaType(MediaType.IMAGE);
		picture.setOriginalUrl(server.baseUrl() + "/media/fjord.jpg");
		picture.setThumbnailUrl(picture.getOriginalUrl());
		info.setMedia(picture);
		postId = call("/create-user-post/1", info, UserPostInfo.class).getUserPostId();
		call("/like-user-post/1/" + postId + "/" + liker.getUserId(), null, String.class);
		// The like is the owner's first notification, hence index 0; if no notification was kept,
		// this throws before any test asserts.
		liked = server.notifications().get(owner.getUserId()).get(0);
	}

	/** Google's push service hands the message's data to the app's listener service. */
	private static List<Notification> push(String messageType, Long eventNotificationId, String message, String metaData) {
		Context app = RuntimeEnvironment.getApplication();
		// Each extra matches one field of the push data; eventType is fixed, so every message
		// pushed here is a like event.
		Intent push = new Intent(app, AlreVikGcmListenerService.class)
				.putExtra("from", AlreVikConstants.GCM_SENDER_ID)
				.putExtra("messageType", messageType)
				.putExtra("eventType", "USER_POST_LIKE")
				.putExtra("message", message)
				.putExtra("metaData", metaData);
		// Leaving the id out models a push with no event notification behind it; when present, it
		// travels as a string, not a long.
		if (eventNotificationId != null) {
			push.putExtra("eventNotificationId", String.valueOf(eventNotificationId));
		}
		// startCommand delivers the intent once; anything the service posts lands in the shadow
		// notification manager that is read next.
		Robolectric.buildService(AlreVikGcmListenerService.class, push).create().startCommand(0, 1);
		ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Returns every notification shown so far, so a test that pushes once expects a list of
		// size one or zero.
		return shown.getAllNotifications();
	}

	/** Taps the notification and waits for the post it opens. */
	private UserPost tap(Notification notification) {
		// The pending intent is never fired; its saved intent is what a tap would deliver.
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, tapped).setup().get();
		Intent[] opened = new Intent[1];
		// The dashboard may forward to the post later, so the lambda stores the first started
		// activity it sees in the one-element array, which is how the lambda hands a value back.
		waitFor("the post", () -> (opened[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
		assertEquals(ZapDetailActivity.class.getName(), opened[0].getComponent().getClassName());
		return (UserPost) opened[0].getSerializableExtra("userPostDtoKey");
	}

	@Test
	public void pushShowsANotificationWhoseTapOpensThePostAndAcknowledgesIt() throws IOException {
		likedPost();
		List<Notification> notifications = push("TEXT", liked.getEventNotificationId(), liked.getMessage(),
				"{\"userPostId\":\"" + postId + "\"}");
		assertEquals(1, notifications.size());
		assertEquals("Liker Tester liked your post", notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Acknowledgement must wait for the tap; showing the notification alone leaves the flag
		// false.
		assertFalse(liked.isAcknowledged());

		assertEquals(Long.valueOf(postId), tap(notifications.get(0)).getUserPostId());
		// The acknowledgement is sent in the background after the tap, so it is polled rather than
		// asserted at once.
		waitFor("acknowledged", () -> liked.isAcknowledged());
	}

	@Test
	public void messageOfAnUnknownTypeRaisesNoNotification() throws IOException {
		likedPost();
		// An unrecognised messageType must raise nothing, so the shown list stays empty.
		assertTrue(push("VIDEO_CALL", liked.getEventNotificationId(), liked.getMessage(),
				"{\"userPostId\":\"" + postId + "\"}").isEmpty());
	}

	@Test
	public void tapWithoutAnEventIdOpensThePostAndAcknowledgesNothing() throws IOException {
		likedPost();
		// Requests made before the push are counted, so that only those caused by the push and the
		// tap are checked below.
		int before = server.requests().size();
		List<Notification> notifications = push("TEXT", null, "New post", "{\"userPostId\":\"" + postId + "\"}");
		assertEquals(Long.valueOf(postId), tap(notifications.get(0)).getUserPostId());
		List<String> requests = server.requests();
		// Each later request is scanned, and the failure message is the request itself.
		for (String request : requests.subList(before, requests.size())) {
			assertFalse(request, request.contains("mark-event-notification-is-acknowledged"));
		}
		assertFalse(liked.isAcknowledged());
	}
}
