/*
 * Drives the profile tab: another user's profile with its header and pages of posts, a seller's
 * product in the feed and on the profile, the own profile's settings panel and picture change, and
 * a feed switch that fails. Gallery is a content provider registered under the media authority, so
 * the content URIs a test hands back as a pick result are answered with a cursor naming a file on
 * disk. profile waits for the tab's header row to show a name, and sharesAndPlaysInItsRow checks a
 * product row's share and inline playback. In these tests row 0 of the profile list is the header,
 * so adapter counts are one more than the posts or products shown.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static com.alrevik.FeedTest.dashboard;
import static com.alrevik.FeedTest.follow;
import static com.alrevik.FeedTest.list;
import static com.alrevik.FeedTest.post;
import static com.alrevik.FeedTest.row;
import static com.alrevik.FeedTest.scrollToEnd;
import static com.alrevik.FeedTest.text;
import static com.alrevik.FeedTest.uploadClip;
import static com.alrevik.FeedTest.uploadPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.MediaType;
import com.alrevik.model.CreateSellerRequest;
import com.alrevik.model.Product;
import com.alrevik.model.ProductMedia;
import com.alrevik.model.ProductPrice;
import com.alrevik.model.User;
import com.alrevik.model.UserPost;
import com.alrevik.ui.activity.DashBoardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The profile tab (J18) with another user's posts or products, liking a product (J12), and the own
 * profile's settings panel and picture change (J19).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppHarness {

	/** The phone's gallery: one picture, at the path the media store gives. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; a test sets it before
		 * registering the provider.
		 */
		static String path;
		/**
		 * Every cursor handed out is kept, so a test can count the queries and check each was
		 * closed; a test clears the list before use.
		 */
		static final List<Cursor> cursors = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Whatever the URI or selection, the answer is one row with the single DATA column set
			// to path.
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[]{path});
			cursors.add(cursor);
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void freshProcess() {
	}

	/** The profile tab's list once its header shows the name. */
	private static ListView profile(DashBoardActivity dashboard, String name) {
		ListView list = (ListView) dashboard.findViewById(R.id.userFeedList);
		// The header is the list's first child, and the wait ends only once it is bound to the
		// expected user's name.
		waitFor(name + "'s profile", () -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.txtUserName).equals(name));
		return list;
	}

	@Test
	public void anotherUsersProfileShowsTheHeaderAndPagesThroughThePosts() throws Exception {
		User bea = signIn("Bea");
		// Six posts, while the first profile page request ends in /5/0, so the sixth post needs a
		// scroll.
		for (int i = 1; i <= 6; i++) {
			post(bea, "Clip " + i, MediaType.VIDEO);
		}
		User al = signIn("Al");
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();
		// Tapping the heading of a feed row opens Bea's profile on pager page 3.
		row(list(dashboard, R.id.homeFeedList, 5), 0).findViewById(R.id.txtFeedHeading).performClick();

		ListView profile = profile(dashboard, "Bea Tester");
		assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.pager)).getCurrentItem());
		View header = profile.getChildAt(0);
		// The header shows 6 posts, 1 follower (Al) and an Unfollow button, with the settings
		// entry hidden on someone else's profile.
		assertEquals("6", text(header, R.id.txtVideoCount));
		assertEquals("1", text(header, R.id.txtFollowerCount));
		assertEquals("Unfollow", text(header, R.id.txtFollow));
		assertEquals(View.GONE, header.findViewById(R.id.rlSettings).getVisibility());
		// Six adapter rows are the header plus the first five posts, newest first, so row 1 is
		// Clip 6.
		waitFor("first page", () -> profile.getAdapter().getCount() == 6);
		assertEquals("Clip 6", text(row(profile, 1), R.id.txtCaption));

		// Selecting the tab refreshes the pager's pages, so the profile and its first page load
		// twice; the unfollow waits until both loads are answered.
		String firstPage = "/" + bea.getUserId() + "/" + al.getUserId() + "/USER_POST/5/0";
		waitFor("second load", () -> server.requests().stream().filter(r -> r.endsWith(firstPage)).count() >= 2);
		// Once the second request is seen, the sleep and idle let its answer reach the views
		// before the follow button is tapped.
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		row(profile, 0).findViewById(R.id.rlFollow).performClick();
		waitFor("unfollowed", () -> text(row(profile, 0), R.id.txtFollow).equals("Follow"));
		assertFalse(server.following().get(al.getUserId()).contains(bea.getUserId()));
		scrollToEnd(profile);
		// Scrolling fetches the second page, which adds one post, Clip 1, in row 6; the header
		// must still show Follow after that page arrives.
		waitFor("second page", () -> profile.getAdapter().getCount() == 7);
		assertEquals("Clip 1", text(row(profile, 6), R.id.txtCaption));
		assertEquals("Follow", text(row(profile, 0), R.id.txtFollow));
	}

	@Test
	public void aProductInTheFeedCanBeLikedSharedAndPlayedAndLeadsToTheSellersProducts() throws Exception {
		User bea = signIn("Bea");
		CreateSellerRequest seller = new CreateSellerRequest();
		seller.setUserId(bea.getUserId());
		seller.setShopName("Bea's shop " + bea.getUserId());
		Product product = new Product();
		// A seller is created for Bea, and the product is tied to that seller's id, with a video,
		// a thumbnail and a price of 250.
		product.setSellerId(call("/create-seller/1", seller, User.class).getSellerInfo().getSellerId());
		product.setName("Red scarf");
		product.setProductPrice(new ProductPrice());
		product.getProductPrice().setPrice(250.0);
		product.setProductMedia(new ProductMedia());
		product.getProductMedia().setMediaType(MediaType.VIDEO);
		product.getProductMedia().setOriginalUrl(uploadClip());
		product.getProductMedia().setThumbnailUrl(uploadPicture());
		long productId = call("/create-product/1", product, Product.class).getProductId();
		User al = signIn("Al");
		post(al, "Al's own clip", MediaType.IMAGE);
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();

		// Al's feed holds two rows, with Bea's product in row 1.
		ListView feed = list(dashboard, R.id.homeFeedList, 2);
		View row = row(feed, 1);
		assertEquals("Red scarf", text(row, R.id.txtTitle));
		// On the feed, the share panel is found two parents above the list; on the profile below,
		// it is found in the list's direct parent.
		sharesAndPlaysInItsRow(dashboard, row, (View) feed.getParent().getParent(), product.getProductMedia().getOriginalUrl());
		row.findViewById(R.id.txtLike).performClick();
		waitFor("like", () -> server.products().get(productId).getNumberOfLikes() == 1);
		waitFor("count shown", () -> text(row, R.id.txtLike).equals("1"));

		// Tapping the product's picture opens Bea's profile, which lists the header plus the one
		// product, priced as INR 250.
		row.findViewById(R.id.profileImage).performClick();
		ListView profile = profile(dashboard, "Bea Tester");
		waitFor("products", () -> profile.getAdapter().getCount() == 2);
		View productRow = row(profile, 1);
		assertEquals("Red scarf", text(productRow, R.id.txtTitle));
		assertEquals("INR 250", text(productRow, R.id.txtPrice));
		sharesAndPlaysInItsRow(dashboard, productRow, (View) profile.getParent(), product.getProductMedia().getOriginalUrl());

		// Back on the profile tab the own profile lists the own posts again.
		FeedTest.openTab(dashboard, 0);
		// Leaving for tab 0 and returning to tab 3 must show the own profile with the own post
		// again.
		FeedTest.openTab(dashboard, 3);
		ListView own = profile(dashboard, "Al Tester");
		waitFor("own posts", () -> own.getAdapter().getCount() == 2);
		assertEquals("Al's own clip", text(row(own, 1), R.id.txtCaption));
	}

	@Test
	public void tappingTheHeaderRowOpensNothingAndAPostRowItsPost() throws Exception {
		User al = signIn("Al");
		post(al, "Al's own clip", MediaType.IMAGE);
		DashBoardActivity dashboard = dashboard();
		FeedTest.openTab(dashboard, 3);
		ListView own = profile(dashboard, "Al Tester");
		waitFor("own posts", () -> own.getAdapter().getCount() == 2);

		// Row 0 is the header, whose tap starts no activity; row 1 opens the post, passed under
		// userPostDtoKey.
		shadowOf(own).performItemClick(0);
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		shadowOf(own).performItemClick(1);
		Intent open = shadowOf(dashboard).getNextStartedActivity();
		assertEquals("Al's own clip", ((UserPost) open.getSerializableExtra("userPostDtoKey")).getTitle());
	}

	@Test
	public void aFeedSwitchThatFailsLeavesLaterSwitchesWorking() throws Exception {
		User al = signIn("Al");
		post(al, "First clip", MediaType.IMAGE);
		DashBoardActivity dashboard = dashboard();
		FeedTest.openTab(dashboard, 3);
		ListView own = profile(dashboard, "Al Tester");
		waitFor("own posts", () -> own.getAdapter().getCount() == 2);

		// For a moment the stand-in knows the user no more, so it refuses the feed.
		User stored;
		// The user is removed and restored while holding server's monitor, so code that locks the
		// same object sees each change whole.
		synchronized (server) {
			stored = server.users().remove(al.getUserId());
		}
		// The segVideo switch asks for the feed again; with the user gone, the request fails and
		// the toast carries the server's message.
		row(own, 0).findViewById(R.id.segVideo).performClick();
		waitFor("refusal", () -> ("No user " + al.getUserId()).equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server) {
			server.users().put(al.getUserId(), stored);
		}
		post(al, "Second clip", MediaType.IMAGE);
		// With the user restored and a second post added, the same switch must work again: three
		// rows, the header and both posts.
		row(own, 0).findViewById(R.id.segVideo).performClick();
		waitFor("both posts", () -> own.getAdapter().getCount() == 3);
	}

	/** A product row's share brings up the screen's share panel; its play plays the video in the row. */
	private static void sharesAndPlaysInItsRow(DashBoardActivity dashboard, View row, View screen, String video) {
		// Share must open the screen's share panel, and play must start no activity but play the
		// given URL in the row's own VideoView.
		row.findViewById(R.id.share).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlShare).getVisibility());
		row.findViewById(R.id.play).performClick();
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		ShadowVideoView player = shadowOf((VideoView) row.findViewById(R.id.videoViewItem));
		assertEquals(video, player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}

	@Test
	public void ownProfileOpensTheSettingsAndTakesANewPictureFromTheGallery() throws Exception {
		User al = signIn("Al");
		DashBoardActivity dashboard = dashboard();
		FeedTest.openTab(dashboard, 3);
		ListView profile = profile(dashboard, "Al Tester");
		View header = profile.getChildAt(0);

		// Opening the settings panel hides the tab indicator, and back shows the indicator again.
		header.findViewById(R.id.rlSettings).performClick();
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.rlSetting).getVisibility());
		assertEquals(View.GONE, dashboard.findViewById(R.id.indicator).getVisibility());
		dashboard.findViewById(R.id.back).performClick();
		assertEquals(View.GONE, dashboard.findViewById(R.id.rlSetting).getVisibility());
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.indicator).getVisibility());

		// A 200 by 150 JPEG is written to a temp file, so the crop and the upload have a picture
		// that can be decoded.
		File photo = File.createTempFile("photo", ".jpg");
		Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.path = photo.getPath();
		// Registers Gallery for the media authority, so the content URI returned below resolves to
		// this file.
		Robolectric.setupContentProvider(Gallery.class, "media");
		header.findViewById(R.id.imgUserProfileImage).performClick();
		dashboard.findViewById(R.id.galleryPicEvent).performClick();
		// The gallery button starts a pick for a result, which the test answers with a content URI
		// under the media authority.
		Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// Idling lets the result be handled, after which the crop view is shown.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.rlCropImage).getVisibility());

		// Saving the crop uploads the picture; the stored media is found by the last path segment
		// of the user's new image URL, and its first two bytes are checked.
		dashboard.findViewById(R.id.btnCropSave).performClick();
		waitFor("new picture", () -> server.users().get(al.getUserId()).getImageURL() != null);
		String url = server.users().get(al.getUserId()).getImageURL();
		byte[] saved = server.media().get(url.substring(url.lastIndexOf('/') + 1));
		assertEquals((byte) 0xFF, saved[0]);
		assertEquals((byte) 0xD8, saved[1]);
		// The new URL must also reach the user stored locally on the device.
		waitFor("stored", () -> url.equals(DatabaseOperations.getInstance().getUserInfo(dashboard).getImageURL()));
	}

	// J19: the document picker's answer (two path segments, no file path) is passed over; the
	// gallery's answer is read through a cursor that is closed again.
	@Test
	public void aDocumentPickerAnswerIsPassedOverAndTheGalleryCursorIsClosed() throws Exception {
		signIn("Al");
		DashBoardActivity dashboard = dashboard();
		FeedTest.openTab(dashboard, 3);
		View header = profile(dashboard, "Al Tester").getChildAt(0);
		// A fresh temp path and an empty cursor list, so only this test's queries are counted.
		Gallery.path = File.createTempFile("photo", ".jpg").getPath();
		Gallery.cursors.clear();
		Robolectric.setupContentProvider(Gallery.class, "media");
		String[] answers = {"content://com.android.providers.media.documents/document/image%3A7",
				"content://media/external/images/media/1"};
		// Each answer goes through the same tap, pick and result, with the document URI first.
		for (String answer : answers) {
			header.findViewById(R.id.imgUserProfileImage).performClick();
			dashboard.findViewById(R.id.galleryPicEvent).performClick();
			shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent,
					Activity.RESULT_OK, new Intent().setData(Uri.parse(answer)));
		}
		// Exactly one query was made, for the gallery URI, and its cursor has been closed.
		assertEquals(1, Gallery.cursors.size());
		assertTrue(Gallery.cursors.get(0).isClosed());
	}
}
