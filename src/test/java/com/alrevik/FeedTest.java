/*
 * Tests the dashboard's home and trending feeds and playing posts from them, with every post,
 * follow and rebroadcast made at the test server over HTTP before the dashboard is built, so that
 * its first load already sees them. The static helpers run in a set order: upload media, create
 * posts through `call`, then build the dashboard and wait on its lists until they hold the
 * expected row count. `row`, `text` and `captions` read what the lists show. `scrollToEnd`
 * imitates a user reaching the bottom, which is what makes the feed ask for its next page. The
 * static `clip` is shared by every test in the run.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.customviews.TouchImageView;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.PostType;
import com.alrevik.model.Media;
import com.alrevik.model.User;
import com.alrevik.model.UserPostInfo;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.FullScreenImageActivity;
import com.alrevik.ui.activity.FullScreenVideoPlayActivity;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The dashboard's home and trending feeds (J07, J08) and playing a post from them (J09), against
 * the backend stand-in: the posts are made there as other users would make them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppHarness {

	/**
	 * Holds the recorded clip's bytes once made, so ffmpeg runs only on the first `uploadClip`
	 * call in the run.
	 */
	private static byte[] clip;

	/** A one-second clip as the device would record it, uploaded to the media store. */
	static String uploadClip() throws Exception {
		// The first call writes a red, one-second, 160x120 clip to a temp file with the ffmpeg
		// binary, which must be on the PATH.
		if (clip == null) {
			File file = File.createTempFile("clip", ".mp4");
			Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
					"color=c=red:s=160x120:d=1", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
			// A non-zero ffmpeg exit fails the test here, before any bytes are read or cached.
			assertEquals(0, ffmpeg.waitFor());
			clip = Files.readAllBytes(file.toPath());
		}
		// Each call uploads the cached bytes again and returns the URL the server answers for that
		// upload.
		return upload("clip.mp4", clip);
	}

	static String uploadPicture() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The blank picture is 40x30, and the full-screen test below maps exactly that rectangle
		// through the viewer's image matrix.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return upload("picture.png", png.toByteArray());
	}

	static String upload(String name, byte[] bytes) throws IOException {
		// The media name ends the path, and `setDoOutput(true)` makes `HttpURLConnection` send the
		// body as a POST.
		HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "/upload-media/1/" + name).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(bytes);
		}
		// Reading the input stream completes the request; the reply is a JSON object whose "url"
		// entry is returned, and a missing entry throws here.
		try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, Map.class).get("url").toString();
		}
	}

	/** A public post made by author at the stand-in; its id. */
	static long post(User author, String title, MediaType type) throws Exception {
		Media media = new Media();
		media.setMediaType(type);
		// Only IMAGE posts get the PNG; every other media type gets the clip.
		media.setOriginalUrl(type == MediaType.IMAGE ? uploadPicture() : uploadClip());
		UserPostInfo info = new UserPostInfo();
		info.setUserId(author.getUserId());
		info.setTitle(title);
		info.setMedia(media);
		// `call` answers the created post, so its id can be read back.
		return call("/create-user-post/1", info, UserPostInfo.class).getUserPostId();
	}

	static void follow(User follower, User followed) throws IOException {
		// The path takes the followed user's id first, then the follower's.
		call("/follow-user/1/" + followed.getUserId() + "/" + follower.getUserId(), null, String.class);
	}

	static DashBoardActivity dashboard() {
		return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
	}

	/** Taps the dashboard's tab at index. */
	static void openTab(DashBoardActivity dashboard, int index) {
		((ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index).performClick();
		// Idling lets the pager switch to the tapped tab before the caller looks at it.
		shadowOf(getMainLooper()).idle();
	}

	/** Waits for the list to show count rows. */
	static ListView list(Activity activity, int id, int count) {
		ListView list = (ListView) activity.findViewById(id);
		// The wait ends only when the adapter exists and holds exactly count rows, so a list that
		// overshoots keeps waiting until the harness gives up.
		waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** The row at position, scrolled into view. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(getMainLooper()).idle();
		// Child views are indexed from the first visible row; for example, position 6 with
		// position 4 at the top is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The caption of each row, top first. */
	static List<String> captions(ListView list) {
		List<String> captions = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convert view builds a fresh row for each position, so rows scrolled
			// out of view are read as well.
			captions.add(text(list.getAdapter().getView(i, null, list), R.id.txtCaption));
		}
		return captions;
	}

	/** Brings the list to rest at its end, as a user scrolling down does. */
	static void scrollToEnd(ListView list) {
		row(list, list.getAdapter().getCount() - 1);
		// Reaching the last row is not enough on its own; the feed loads its next page when its
		// scroll listener sees the list come to rest.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void homeFeedShowsFollowedPostsAndListsTheOthersWhoRebroadcastIt() throws Exception {
		User bea = signIn("Bea");
		User cid = signIn("Cid");
		User dag = signIn("Dag");
		User eva = signIn("Eva");
		long postId = post(bea, "Sunset ride", MediaType.VIDEO);
		// Three other users rebroadcast the same post, so the feed has one original with three
		// rebroadcasts.
		for (User user : Arrays.asList(cid, dag, eva)) {
			UserPostInfo rebroadcast = new UserPostInfo();
			rebroadcast.setUserId(user.getUserId());
			rebroadcast.setUserPostId(postId);
			rebroadcast.setPostType(PostType.REBROADCAST);
			call("/create-user-post/1", rebroadcast, UserPostInfo.class);
		}
		User al = signIn("Al");
		for (User user : Arrays.asList(bea, cid, dag, eva)) {
			// The viewer follows the author and all three rebroadcasters.
			follow(al, user);
		}

		DashBoardActivity activity = dashboard();
		activity.findViewById(R.id.actionShootVideo).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureMediaActivity.class.getName(), capture.getComponent().getClassName());
		assertEquals(MediaType.VIDEO, capture.getSerializableExtra("MediaType"));
		// Only one row appears although four followed users touched the post: the rebroadcasts are
		// folded into the original's row.
		ListView feed = list(activity, R.id.homeFeedList, 1);
		View row = row(feed, 0);
		assertEquals("Sunset ride", text(row, R.id.txtCaption));
		assertEquals("Bea Tester", text(row, R.id.txtFeedHeading).trim());
		TextView message = (TextView) row.findViewById(R.id.txtFeedMessage);
		// The message names the first two rebroadcasters and counts the rest, here 3 - 2 = 1
		// other.
		assertEquals("Cid, Dag and 1 other rebroadcast this", message.getText().toString());

		ClickableSpan[] spans = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
		// The last clickable span is the "others" link; it opens a list of four people, the author
		// and the three rebroadcasters, and hides the tab strip.
		spans[spans.length - 1].onClick(message);
		ListView others = (ListView) activity.findViewById(R.id.postHeadingUserList);
		assertEquals(View.VISIBLE, others.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
		assertEquals(4, others.getAdapter().getCount());
		View eveRow = others.getAdapter().getView(3, null, others);
		assertEquals("Eva Tester", text(eveRow, R.id.txtUserName));
		// Tapping a person closes the list and turns the pager to page 3, where that person's
		// profile loads.
		eveRow.findViewById(R.id.rlPostHeadingItem).performClick();
		assertEquals(View.GONE, others.getVisibility());
		assertEquals(3, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		ListView profile = (ListView) activity.findViewById(R.id.userFeedList);
		waitFor("Eva's profile", () -> profile.getChildCount() > 0 && text(profile.getChildAt(0), R.id.txtUserName).equals("Eva Tester"));
	}

	@Test
	public void homeFeedPagesAskLimitThenOffsetAndGoOnWhereTheLastEnded() throws Exception {
		User bea = signIn("Bea");
		for (int i = 1; i <= 7; i++) {
			post(bea, "Clip " + i, MediaType.VIDEO);
		}
		User al = signIn("Al");
		follow(al, bea);

		// The first page holds five rows, newest first, so clips 7 down to 3 appear.
		ListView feed = list(dashboard(), R.id.homeFeedList, 5);
		assertEquals(Arrays.asList("Clip 7", "Clip 6", "Clip 5", "Clip 4", "Clip 3"), captions(feed));
		scrollToEnd(feed);
		// The second page continues after clip 3 and adds only the two remaining posts.
		waitFor("second page", () -> feed.getAdapter().getCount() == 7);
		assertEquals(Arrays.asList("Clip 7", "Clip 6", "Clip 5", "Clip 4", "Clip 3", "Clip 2", "Clip 1"), captions(feed));
		scrollToEnd(feed);
		shadowOf(getMainLooper()).idle();
		// A scroll past the final page adds no rows.
		assertEquals(7, feed.getAdapter().getCount());
	}

	@Test
	public void aPostMadeAMomentAgoShowsAsNow() throws Exception {
		User bea = signIn("Bea");
		post(bea, "Just landed", MediaType.VIDEO);
		User al = signIn("Al");
		follow(al, bea);
		// A post just created shows "now" as its time.
		assertEquals("now", text(row(list(dashboard(), R.id.homeFeedList, 1), 0), R.id.txtShoutTime));
	}

	@Test
	public void trendingPullToRefreshShowsANewPost() throws Exception {
		User bea = signIn("Bea");
		User al = signIn("Al");
		DashBoardActivity activity = dashboard();
		ListView trending = (ListView) activity.findViewById(R.id.trendingFeedList);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) trending.getParent();
		// The first refresh must finish before the new post is made; otherwise that first load
		// could already show it.
		waitFor("trending", () -> !swipe.isRefreshing());
		post(bea, "Fresh powder", MediaType.VIDEO);
		assertFalse(captions(trending).contains("Fresh powder"));

		// The listener a downward swipe calls once the spinner has settled.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		// The swipe's refresh listener is private, so the test reaches it by reflection to start a
		// refresh without a drag gesture.
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		waitFor("refreshed trending", () -> captions(trending).contains("Fresh powder"));
	}

	@Test
	public void trendingRowTappedWhileRefreshingOpensNothing() throws Exception {
		User bea = signIn("Bea");
		post(bea, "Old news", MediaType.VIDEO);
		DashBoardActivity activity = dashboard();
		ListView trending = (ListView) activity.findViewById(R.id.trendingFeedList);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) trending.getParent();
		waitFor("trending", () -> !swipe.isRefreshing() && trending.getChildCount() > 0);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		// The stand-in answers nothing while the test holds it: the refresh is still on its way.
		synchronized (server) {
			((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
			// The tap goes to the first row's centre as a down then up event, while the held
			// server keeps the refresh unanswered.
			View row = trending.getChildAt(0);
			for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
				trending.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2, row.getTop() + row.getHeight() / 2, 0));
			}
			// A second of main-looper time lets any click handling run before the lock is
			// released.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Because the row was tapped mid-refresh, no screen was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Once the server is released, the refresh completes and shows the post.
		waitFor("refreshed trending", () -> captions(trending).contains("Old news"));
	}

	@Test
	public void playingAPostInlineOrFullScreenCountsAView() throws Exception {
		User bea = signIn("Bea");
		long clipId = post(bea, "Kite surf", MediaType.VIDEO);
		long photoId = post(bea, "Harbour", MediaType.IMAGE);
		User al = signIn("Al");
		follow(al, bea);
		DashBoardActivity activity = dashboard();
		// Newest first: the photo is row 0 and the clip is row 1.
		ListView feed = list(activity, R.id.homeFeedList, 2);

		View clipRow = row(feed, 1);
		// Inline play logs one view at the server and starts the zap detail screen.
		clipRow.findViewById(R.id.play).performClick();
		waitFor("view logged", () -> server.posts().get(clipId).getNumberOfViews() == 1);
		assertEquals(ZapDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		clipRow.findViewById(R.id.fullScreenPlayBack).performClick();
		// Full-screen playback logs a second view, and the row's counter follows once the server
		// answers.
		waitFor("second view logged", () -> server.posts().get(clipId).getNumberOfViews() == 2);
		waitFor("views shown", () -> text(clipRow, R.id.txtNumberOfViews).equals("2"));
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenVideoPlayActivity.class.getName(), play.getComponent().getClassName());
		FullScreenVideoPlayActivity player = Robolectric.buildActivity(FullScreenVideoPlayActivity.class, play).setup().get();
		assertEquals("Kite surf", text(player, R.id.txtTitle));
		ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoPlayerView));
		// The player is handed the post's original media URL unchanged.
		assertEquals(server.posts().get(clipId).getMedia().getOriginalUrl(), video.getVideoURIString());

		row(feed, 0).findViewById(R.id.fullScreenPlayBack).performClick();
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenImageActivity.class.getName(), show.getComponent().getClassName());
		FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class, show).setup().get();
		TouchImageView image = (TouchImageView) viewer.findViewById(R.id.touchImageView);
		// Picasso hands loaded pictures over in batches, 200 ms apart on the device's clock.
		waitFor("picture", () -> {
			// Each poll moves the clock 250 ms, past Picasso's 200 ms batch gap, so a loaded
			// picture is delivered to the view.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
			return image.getDrawable() != null;
		});
		// Mapping the picture's own 40x30 bounds through the view's matrix gives its shown size; a
		// width equal to the view's means it is scaled to fit the width.
		RectF shown = new RectF(0, 0, 40, 30);
		image.getImageMatrix().mapRect(shown);
		assertEquals(image.getWidth(), shown.width(), 0.5f);
		// Opening the photo full screen counts one view for that post.
		waitFor("photo view logged", () -> server.posts().get(photoId).getNumberOfViews() == 1);
	}
}
