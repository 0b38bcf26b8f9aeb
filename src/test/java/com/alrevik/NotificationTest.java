/*
 * Drives the dashboard's notifications tab against the server object set up by AppHarness. Each
 * test signs users in and creates likes through the like endpoint, which gives the post's author
 * notifications, then opens tab 2 and checks the list. The FeedTest helpers build the dashboard,
 * wait for list rows and scroll, while waitFor polls until a condition holds. The tests cover
 * paging in tens, opening a notification's post, its acknowledgement at the server and in the row
 * colour, recycled rows showing the default picture, and one request per page.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static com.alrevik.FeedTest.dashboard;
import static com.alrevik.FeedTest.list;
import static com.alrevik.FeedTest.post;
import static com.alrevik.FeedTest.row;
import static com.alrevik.FeedTest.scrollToEnd;
import static com.alrevik.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrevik.enums.MediaType;
import com.alrevik.model.EventNotification;
import com.alrevik.model.User;
import com.alrevik.model.UserPost;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.ZapDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notifications tab (J20): the list page by page, opening one's post and acknowledging it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppHarness {

	@Test
	public void notificationsPageAndATapOpensThePostAndAcknowledgesIt() throws Exception {
		User bea = signIn("Bea");
		User al = signIn("Al");
		// Eleven posts by Al, each liked by Bea, give Al eleven notifications: one more than the
		// first page of ten awaited below, so the scroll to the end must fetch a second page
		// holding one row.
		long[] posts = new long[11];
		for (int i = 0; i < posts.length; i++) {
			posts[i] = post(al, "Clip " + i, MediaType.VIDEO);
		}
		for (long postId : posts) {
			call("/like-user-post/1/" + postId + "/" + bea.getUserId(), null, String.class);
		}
		DashBoardActivity dashboard = dashboard();
		FeedTest.openTab(dashboard, 2);

		ListView list = list(dashboard, R.id.notificationList, 10);
		scrollToEnd(list);
		waitFor("second page", () -> list.getAdapter().getCount() == 11);
		// The last like, on posts[10], is the newest and comes first, on the grey background of an
		// unacknowledged notification.
		View newest = row(list, 0);
		assertEquals("Bea Tester liked your post", text(newest, R.id.txtMessage));
		assertEquals(0xFFF2F2F2, ((ColorDrawable) newest.findViewById(R.id.rlNotificationItem).getBackground()).getColor());

		list.performItemClick(newest, 0, 0);
		Intent[] open = new Intent[1];
		// The one-element array lets the lambda keep the started intent for the assertions after
		// the wait.
		waitFor("post opened", () -> (open[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
		assertEquals(ZapDetailActivity.class.getName(), open[0].getComponent().getClassName());
		assertEquals(posts[10], ((UserPost) open[0].getSerializableExtra("userPostDtoKey")).getUserPostId().longValue());
		// Index 0 of Al's stored notifications is the one for posts[10]; the tap must acknowledge
		// only it, so index 1 stays unacknowledged.
		EventNotification stored = server.notifications().get(al.getUserId()).get(0);
		waitFor("acknowledged", stored::isAcknowledged);
		assertFalse(server.notifications().get(al.getUserId()).get(1).isAcknowledged());
		// Row 0 is fetched afresh on each poll until its background turns white, the colour of a
		// seen notification.
		waitFor("row shown as seen", () -> ((ColorDrawable) row(list, 0).findViewById(R.id.rlNotificationItem).getBackground()).getColor() == Color.WHITE);
	}

	@Test
	public void aRowBoundToSomeoneWithoutAPictureShowsTheDefaultOne() throws Exception {
		User bea = signIn("Bea");
		// Only Bea gets a picture; Cid likes first and Bea second, so Bea's notification is row 0
		// and Cid's is row 1.
		server.users().get(bea.getUserId()).setImageURL(FeedTest.uploadPicture());
		User cid = signIn("Cid");
		User al = signIn("Al");
		long postId = post(al, "Clip", MediaType.VIDEO);
		call("/like-user-post/1/" + postId + "/" + cid.getUserId(), null, String.class);
		call("/like-user-post/1/" + postId + "/" + bea.getUserId(), null, String.class);
		DashBoardActivity dashboard = dashboard();
		FeedTest.openTab(dashboard, 2);
		ListView list = list(dashboard, R.id.notificationList, 2);
		View row = row(list, 0);
		ImageView picture = (ImageView) row.findViewById(R.id.profileImageNotification);
		// Picasso hands loaded pictures over in batches, 200 ms apart on the device's clock.
		waitFor("Bea's picture", () -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
			return shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.user_image;
		});
		// Rebinding the same row view to position 1 acts like a recycled row: Cid has no picture,
		// so the row must drop Bea's loaded drawable and show user_image again.
		list.getAdapter().getView(1, row, list);
		assertEquals("Cid Tester liked your post", text(row, R.id.txtMessage));
		assertEquals(R.drawable.user_image, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPageOnItsWayIsAskedForOnceAndTheNextPageStartsWhereItEnded() throws Exception {
		User bea = signIn("Bea");
		User al = signIn("Al");
		// Twenty-one posts, of which only the first twenty are liked at first: two pages of ten,
		// with the last post kept back for the third page.
		long[] posts = new long[21];
		for (int i = 0; i < posts.length; i++) {
			posts[i] = post(al, "Clip " + i, MediaType.IMAGE);
		}
		for (int i = 0; i < 20; i++) {
			call("/like-user-post/1/" + posts[i] + "/" + bea.getUserId(), null, String.class);
		}
		DashBoardActivity dashboard = dashboard();
		FeedTest.openTab(dashboard, 2);
		ListView list = list(dashboard, R.id.notificationList, 10);
		scrollToEnd(list);
		// The list comes to rest at its end once more before the page is answered.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("second page", () -> list.getAdapter().getCount() == 20);

		// The 21st like arrives after two full pages are loaded, so the next scroll must ask from
		// offset 20 and add just this one row, bringing the count to 21.
		call("/like-user-post/1/" + posts[20] + "/" + bea.getUserId(), null, String.class);
		scrollToEnd(list);
		waitFor("third page", () -> list.getAdapter().getCount() == 21);
	}
}
