/*
 * Exercises a post's detail screen and the actions taken on a post. Each test seeds users, posts,
 * follows and comments through server calls, then drives the dashboard or a ZapDetailActivity.
 * open turns a feed tap into a running detail activity by replaying the intent the dashboard
 * started. trendingRow and iconOf read freshly drawn trending rows, and homeFeed reads the feed
 * straight from the server. Results are checked both in the views and in the server's stored
 * posts, likes, comments and follows, with waitFor polling for answers that arrive later.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static com.alrevik.FeedTest.captions;
import static com.alrevik.FeedTest.dashboard;
import static com.alrevik.FeedTest.follow;
import static com.alrevik.FeedTest.list;
import static com.alrevik.FeedTest.post;
import static com.alrevik.FeedTest.row;
import static com.alrevik.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alrevik.enums.MediaType;
import com.alrevik.model.Comment;
import com.alrevik.model.Feed;
import com.alrevik.model.User;
import com.alrevik.model.UserPostComment;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.ZapDetailActivity;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post's detail screen and what can be done to a post: like (J11), comment (J13), follow its
 * author (J14), rebroadcast it (J15), share it as a GIF (J16).
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppHarness {

	/** Taps the home feed's row and opens the detail screen it starts. */
	private static ZapDetailActivity open(DashBoardActivity dashboard, ListView feed, int position) {
		feed.performItemClick(row(feed, position), position, 0);
		// Robolectric only records the started intent; it is checked to target the detail screen,
		// then built and set up (created, started, resumed) with the same extras.
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(ZapDetailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ZapDetailActivity.class, intent).setup().get();
	}

	/** The trending row showing the caption, drawn afresh. */
	private static View trendingRow(ListView trending, String caption) {
		// The row's position is looked up among the list's captions; drawing it with a null
		// convertView binds it from the adapter's current data rather than reusing an on-screen
		// child.
		int position = captions(trending).indexOf(caption);
		assertTrue(caption + " in trending", position >= 0);
		return trending.getAdapter().getView(position, null, trending);
	}

	private static Feed[] homeFeed(User user) {
		// Reads the home feed directly from the server, with 5 and 0 as the last two path
		// segments; the IOException is rethrown unchecked so the call can sit inside waitFor
		// lambdas.
		try {
			return call("/get-feed-by-viewer-user-id/1/" + user.getUserId() + "/5/0", null, Feed[].class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static int iconOf(View row, int id) {
		// Icons are compared by the drawable resource id that Robolectric records for the
		// ImageView's drawable.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailShowsThePostAndItsCommentsAndALikeThereReachesTheFeed() throws Exception {
		User bea = signIn("Bea");
		// Cid comments on Bea's post before Al, who follows Bea, opens the dashboard, so the feed
		// holds one row and the detail screen one comment.
		long postId = post(bea, "Kite surf", MediaType.VIDEO);
		User cid = signIn("Cid");
		Comment comment = new Comment();
		comment.setContent("Wow");
		call("/post-comment/1/" + postId + "/" + cid.getUserId(), comment, UserPostComment.class);
		User al = signIn("Al");
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();
		ListView feed = list(dashboard, R.id.homeFeedList, 1);

		ZapDetailActivity detail = open(dashboard, feed, 0);
		assertEquals("Kite surf", text(detail, R.id.txtCaption));
		assertEquals("Bea Tester", text(detail, R.id.txtName));
		// Opening the detail screen counts one view; the test waits for the counter to show 1,
		// then checks that the server stored exactly that.
		waitFor("view counted", () -> text(detail, R.id.txtViewerCount).equals("1"));
		assertEquals(1, server.posts().get(postId).getNumberOfViews());
		ListView comments = list(detail, R.id.commentList, 1);
		assertEquals("Wow", text(comments.getAdapter().getView(0, null, comments), R.id.txtComment));

		detail.findViewById(R.id.txtLikePlus).performClick();
		waitFor("like", () -> text(detail, R.id.txtLikePlus).equals("1"));
		assertEquals(1, server.posts().get(postId).getNumberOfLikes());
		// Back finishes the detail screen; the feed row is then polled until it shows the like
		// made there, and it must show the one view too.
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		waitFor("feed row updated", () -> text(row(feed, 0), R.id.txtLike).equals("1"));
		assertEquals("1", text(row(feed, 0), R.id.txtNumberOfViews));
	}

	@Test
	public void aPhotoPostIsNotSentToTheVideoPlayerAndCountsOneView() throws Exception {
		User bea = signIn("Bea");
		long postId = post(bea, "Sunset", MediaType.IMAGE);
		// As the upload service posts a photo: its picture is its thumbnail.
		server.posts().get(postId).getMedia().setThumbnailUrl(server.posts().get(postId).getMedia().getOriginalUrl());
		User al = signIn("Al");
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();
		ZapDetailActivity detail = open(dashboard, list(dashboard, R.id.homeFeedList, 1), 0);
		// Waits for the first view, then sleeps and drains the main looper so that any later,
		// second view request would already be counted before exactly one is asserted.
		waitFor("view counted", () -> server.posts().get(postId).getNumberOfViews() > 0);
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		assertEquals(1, server.posts().get(postId).getNumberOfViews());
		assertEquals("1", text(detail, R.id.txtViewerCount));
		// For a photo, the progress bar stays hidden and the video player is given no URI.
		assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
		assertNull(shadowOf((VideoView) detail.findViewById(R.id.videoPlayerView)).getVideoURIString());
	}

	@Test
	@Config(qualifiers = "land")
	public void detailOpensInLandscapeAndPlaysTheClip() throws Exception {
		// Under the landscape qualifier, the player on the detail screen must get the post's
		// original media URL.
		User bea = signIn("Bea");
		long postId = post(bea, "Kite surf", MediaType.VIDEO);
		User al = signIn("Al");
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();
		ZapDetailActivity detail = open(dashboard, list(dashboard, R.id.homeFeedList, 1), 0);
		assertEquals(server.posts().get(postId).getMedia().getOriginalUrl(),
				shadowOf((VideoView) detail.findViewById(R.id.videoPlayerView)).getVideoURIString());
	}

	@Test
	public void likingAPostInTheFeedCountsAtTheServer() throws Exception {
		User bea = signIn("Bea");
		long postId = post(bea, "Kite surf", MediaType.VIDEO);
		User al = signIn("Al");
		follow(al, bea);
		ListView feed = list(dashboard(), R.id.homeFeedList, 1);

		View row = row(feed, 0);
		// The like is tapped in the feed row itself, without opening the detail screen; the server
		// count, the row text and the selected left drawable are all checked.
		row.findViewById(R.id.txtLike).performClick();
		waitFor("like", () -> server.posts().get(postId).getNumberOfLikes() == 1);
		waitFor("count shown", () -> text(row, R.id.txtLike).equals("1"));
		assertEquals(R.drawable.icon_like_selected, shadowOf(((TextView) row.findViewById(R.id.txtLike)).getCompoundDrawables()[0]).getCreatedFromResId());
	}

	@Test
	public void aCommentIsListedAndABlankOneIsNotSent() throws Exception {
		User bea = signIn("Bea");
		long postId = post(bea, "Kite surf", MediaType.VIDEO);
		User al = signIn("Al");
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();
		ZapDetailActivity detail = open(dashboard, list(dashboard, R.id.homeFeedList, 1), 0);
		ListView comments = list(detail, R.id.commentList, 0);
		EditText edit = (EditText) detail.findViewById(R.id.editAddComment);

		// The blank text goes first: had it been sent, the server would hold two comments, so the
		// later check of exactly one shows it was dropped.
		edit.setText("   ");
		detail.findViewById(R.id.sendComment).performClick();
		edit.setText("Nice one");
		detail.findViewById(R.id.sendComment).performClick();
		waitFor("comment listed", () -> comments.getAdapter().getCount() == 1);
		assertEquals("Nice one", text(comments.getAdapter().getView(0, null, comments), R.id.txtComment));
		assertEquals(1, server.postComments().get(postId).size());
		assertEquals("Nice one", server.postComments().get(postId).get(0).getComment().getContent());
		// A sent comment clears the input box.
		assertEquals("", edit.getText().toString());
	}

	@Test
	public void followButtonsShowTheServersRelationAndChangeIt() throws Exception {
		User bea = signIn("Bea");
		post(bea, "Bea's clip", MediaType.VIDEO);
		User cid = signIn("Cid");
		post(cid, "Cid's clip", MediaType.VIDEO);
		User al = signIn("Al");
		// Al follows Bea but not Cid, so the redrawn trending rows must show the active follow
		// icon on Bea's post and the inactive one on Cid's.
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();
		ListView trending = (ListView) dashboard.findViewById(R.id.trendingFeedList);
		waitFor("trending", () -> captions(trending).contains("Cid's clip"));
		assertEquals(R.drawable.follow_active, iconOf(trendingRow(trending, "Bea's clip"), R.id.videoItemFollowAction));
		assertEquals(R.drawable.follow_inactive, iconOf(trendingRow(trending, "Cid's clip"), R.id.videoItemFollowAction));

		// Following from a trending row is checked at the server first, then in a freshly drawn
		// row.
		trendingRow(trending, "Cid's clip").findViewById(R.id.videoItemFollowAction).performClick();
		waitFor("followed", () -> server.following().get(al.getUserId()).contains(cid.getUserId()));
		waitFor("icon", () -> iconOf(trendingRow(trending, "Cid's clip"), R.id.videoItemFollowAction) == R.drawable.follow_active);

		// The detail screen of the first home feed row offers Unfollow; tapping it turns the label
		// to Follow, and the server must no longer list Bea among Al's follows.
		ZapDetailActivity detail = open(dashboard, list(dashboard, R.id.homeFeedList, 1), 0);
		assertEquals("Unfollow", text(detail, R.id.txtFollow));
		detail.findViewById(R.id.rlFollow).performClick();
		waitFor("unfollowed", () -> text(detail, R.id.txtFollow).equals("Follow"));
		assertFalse(server.following().get(al.getUserId()).contains(bea.getUserId()));
	}

	@Test
	public void rebroadcastingAfterConfirmingPutsThePostInTheFeedUnderTheUsersName() throws Exception {
		User bea = signIn("Bea");
		post(bea, "Bea's clip", MediaType.VIDEO);
		User al = signIn("Al");
		post(al, "Al's clip", MediaType.VIDEO);
		DashBoardActivity dashboard = dashboard();
		ListView trending = (ListView) dashboard.findViewById(R.id.trendingFeedList);
		waitFor("trending", () -> captions(trending).contains("Bea's clip"));
		// Al's own post hides the rebroadcast button.
		assertEquals(View.GONE, trendingRow(trending, "Al's clip").findViewById(R.id.reBroadCastVideo).getVisibility());

		trendingRow(trending, "Bea's clip").findViewById(R.id.reBroadCastVideo).performClick();
		// The tap shows a confirmation dialog naming the author, and the rebroadcast is awaited
		// only after its positive button is clicked.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rebroadcast Bea's post to your followers?", text(dialog.getWindow().getDecorView(), android.R.id.message));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Al's home feed then holds two entries, and the first entry's heading lists Al as its
		// first user.
		waitFor("rebroadcast", () -> homeFeed(al).length == 2);
		assertEquals("Al", homeFeed(al)[0].getUserPost().getPostHeading().getUserList().get(0).getFirstName());
	}

	@Test
	public void shareMakesAGifOfThePostAndOffersIt() throws Exception {
		User bea = signIn("Bea");
		post(bea, "Kite surf", MediaType.VIDEO);
		User al = signIn("Al");
		follow(al, bea);
		DashBoardActivity dashboard = dashboard();
		ListView feed = list(dashboard, R.id.homeFeedList, 1);
		ZapDetailActivity detail = open(dashboard, feed, 0);

		// Share is tried from the detail screen and from the feed row; each must start its own
		// chooser.
		detail.findViewById(R.id.share).performClick();
		assertGifOffered(detail, "Kite surf");
		row(feed, 0).findViewById(R.id.share).performClick();
		assertGifOffered(dashboard, "Kite surf");
	}

	private static void assertGifOffered(Activity activity, String text) throws IOException {
		// Holds the intent caught inside the lambda.
		Intent[] chooser = new Intent[1];
		waitFor("share", () -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		// The chooser wraps the send intent, whose stream extra must point at a local file; copyOf
		// keeps its first six bytes, which must be the GIF signature.
		Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/gif", send.getType());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		File gif = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("GIF89a", new String(Arrays.copyOf(Files.readAllBytes(gif.toPath()), 6), "US-ASCII"));
	}
}
