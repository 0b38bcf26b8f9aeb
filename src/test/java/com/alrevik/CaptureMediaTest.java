package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.MediaType;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.model.UserPost;
import com.alrevik.service.UploadVideoService;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.fragment.LoopPreviewFragment;
import com.alrevik.util.FFMPEGUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Capture and upload (J23-J28, J44). The camera, recorder and media retriever are Robolectric's;
 * the clips and pictures the device would have written are made here (Debian's ffmpeg, ImageIO);
 * the upload service runs against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureMediaTest extends AppHarness {

	/** The phone's gallery: the media store's rows, each a content Uri with its file (DATA). */
	public static class Gallery extends ContentProvider {
		static final List<String> files = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
			cursor.addRow(new Object[]{files.get(Integer.parseInt(uri.getLastPathSegment()))});
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private Context app;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		camera();
		Gallery.files.clear();
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** The device's back camera (its only one) and its 480p recording profile. */
	static void camera() {
		ShadowCamera.clearCameraInfo();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
				30, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1));
	}

	static void ffmpeg(String source, String out) throws Exception {
		Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", source,
				"-pix_fmt", "yuv420p", out).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	/** A picture in the gallery: its content Uri, as the picker answers it. */
	static Uri inGallery(String kind, String path) {
		Gallery.files.add(path);
		return Uri.parse("content://media/external/" + kind + "/media/" + (Gallery.files.size() - 1));
	}

	static CaptureMediaActivity capture(MediaType type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureMediaActivity.class).putExtra("MediaType", type);
		return start(intent);
	}

	/** The capture screen started last, to turn it. */
	static ActivityController<CaptureMediaActivity> started;

	static CaptureMediaActivity start(Intent intent) {
		started = Robolectric.buildActivity(CaptureMediaActivity.class, intent).setup();
		CaptureMediaActivity activity = started.get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	static void pick(Activity activity, int button, Uri picked) {
		activity.findViewById(button).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(picked));
		shadowOf(getMainLooper()).idle();
	}

	static void post(Activity activity, String caption) {
		waitFor("caption", () -> activity.findViewById(R.id.rlCaption).getVisibility() == View.VISIBLE);
		((EditText) activity.findViewById(R.id.editTxtCaption)).setText(caption);
		activity.findViewById(R.id.btnChooseShareOption).performClick();
		assertTrue(activity.isFinishing());
	}

	static RecordedVideoDTO queued(Context context) {
		List<RecordedVideoDTO> rows = DatabaseOperations.getInstance().getAllRecordedVideoDTO(context);
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	/** Runs the upload the app started and answers the post it made at the stand-in. */
	static UserPost upload(Activity activity, String caption) {
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UploadVideoService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UploadVideoService.class, service).create().startCommand(0, 1);
		waitFor("upload", () -> "uploaded".equals(queued(activity).getStatus()));
		for (UserPost post : server.posts().values()) {
			if (caption.equals(post.getTitle())) {
				return post;
			}
		}
		throw new AssertionError("no post " + caption);
	}

	static byte[] media(String url) {
		return server.media().get(url.substring(url.lastIndexOf('/') + 1));
	}

	// J25, J24, J23: the dashboard's button, record, stop (not before 5 s), caption, post; the
	// service uploads the clip and makes the post while the dashboard's strip shows the progress.
	@Test
	public void shootCaptionAndPostAVideoWhichUploadsWithProgressOnTheDashboard() throws Exception {
		long userId = signIn("Vera").getUserId();
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		dashboard.findViewById(R.id.actionShootVideo).performClick();
		CaptureMediaActivity activity = start(shadowOf(dashboard).getNextStartedActivity());
		activity.findViewById(R.id.startRecordEvent).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.findViewById(R.id.stopRecordEvent).performClick();
		assertEquals("Record at least 5 seconds", ShadowToast.getTextOfLatestToast());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		activity.findViewById(R.id.stopRecordEvent).performClick();
		post(activity, "Harbour at dawn");

		RecordedVideoDTO row = queued(activity);
		assertEquals(MediaType.VIDEO, row.getMediaType());
		assertEquals("uploading", row.getStatus());
		ffmpeg("testsrc2=s=320x240:d=1", row.getFilePath());
		UserPost post = upload(activity, "Harbour at dawn");
		assertEquals(userId, (long) post.getUserData().getUserProfile().getUserId());
		assertEquals(MediaType.VIDEO, post.getMedia().getMediaType());
		assertArrayEquals(Files.readAllBytes(Paths.get(row.getFilePath())), media(post.getMedia().getOriginalUrl()));

		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.progressUpdateEvent).getVisibility());
		assertEquals("Harbour at dawn", ((TextView) dashboard.findViewById(R.id.txtCaption)).getText().toString());
		assertEquals("100%", ((TextView) dashboard.findViewById(R.id.txtUploadPercentage)).getText().toString());
		assertEquals("1/1 Video", ((TextView) dashboard.findViewById(R.id.txtVideoCount)).getText().toString());
	}

	// J25: leaving the screen while recording ends the recording; its timer does not run on.
	@Test
	public void leavingTheScreenWhileRecordingEndsTheRecording() {
		Intent intent = new Intent(app, CaptureMediaActivity.class).putExtra("MediaType", MediaType.VIDEO);
		ActivityController<CaptureMediaActivity> screen = Robolectric.buildActivity(CaptureMediaActivity.class, intent).setup();
		CaptureMediaActivity activity = screen.get();
		shadowOf(getMainLooper()).idle();
		activity.findViewById(R.id.startRecordEvent).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		TextView time = (TextView) activity.findViewById(R.id.txtRecordingTime);
		View caption = activity.findViewById(R.id.rlCaption);
		screen.pause().stop().destroy();

		String left = time.getText().toString();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(left, time.getText().toString());
		assertEquals(View.GONE, caption.getVisibility());
	}

	// J25 on a camera without a 480p recording profile: the recorder can't be prepared, so no
	// recording starts (no stop panel, no timer) and the screen closes.
	@Test
	public void aRecorderThatCannotBePreparedStartsNoRecording() {
		ShadowCamcorderProfile.reset();
		CaptureMediaActivity activity = capture(MediaType.VIDEO);
		activity.findViewById(R.id.startRecordEvent).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlStartPreview).getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(View.GONE, activity.findViewById(R.id.rlCaption).getVisibility());
	}

	// J25 with a front camera: resume opens the back camera, so switching then turns to the front.
	@Test
	public void afterPauseAndResumeTheSwitchTurnsToTheFrontCamera() {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(1, front);
		Intent intent = new Intent(app, CaptureMediaActivity.class).putExtra("MediaType", MediaType.VIDEO);
		ActivityController<CaptureMediaActivity> screen = Robolectric.buildActivity(CaptureMediaActivity.class, intent).setup();
		shadowOf(getMainLooper()).idle();
		screen.get().findViewById(R.id.switchCamera).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		screen.pause().resume();
		shadowOf(getMainLooper()).idle();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		screen.get().findViewById(R.id.switchCamera).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
	}

	// J26: the picker's clip is copied into the app's folder and queued with its caption.
	@Test
	public void pickAGalleryVideoCaptionAndPost() throws Exception {
		signIn("Gil");
		String clip = app.getCacheDir() + "/beach.mp4";
		ffmpeg("testsrc2=s=320x240:d=1", clip);
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		CaptureMediaActivity activity = capture(MediaType.VIDEO);
		pick(activity, R.id.btnUploadGalleryVideo, inGallery("video", clip));
		post(activity, "Beach");

		RecordedVideoDTO row = queued(activity);
		assertTrue(row.getFilePath(), row.getFilePath().contains("/alreVikVideo/"));
		assertArrayEquals(Files.readAllBytes(Paths.get(clip)), Files.readAllBytes(Paths.get(row.getFilePath())));
		assertEquals(UploadVideoService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	// J26 checks: over two minutes, not .mp4, or already in the app's folder: refused with a message.
	@Test
	public void galleryRefusesLongClipsOtherFormatsAndQueuedZaps() throws Exception {
		signIn("Ina");
		String[][] cases = {
				{"/long.mp4", "180000", "Please select media file less then 2 minutes."},
				{"/clip.3gp", "1000", "Please select mp4 zap."},
				{"/alreVikVideo/1.mp4", "1000", "This zap is already in queue."}};
		for (String[] refused : cases) {
			String path = app.getCacheDir() + refused[0];
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, refused[1]);
			CaptureMediaActivity activity = capture(MediaType.VIDEO);
			pick(activity, R.id.btnUploadGalleryVideo, inGallery("video", path));
			assertEquals(refused[2], ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
			assertEquals(View.GONE, activity.findViewById(R.id.rlCaption).getVisibility());
		}
	}

	// J27: LOOP mode records a second; ffmpeg grabs the frames and makes the loop; the preview
	// uploads a frame as thumbnail, then the loop. The app's fixed frame folder lies on the
	// device's external storage, /storage/emulated/0, so the external storage is that folder here.
	@Test
	public void shootALoopPreviewAndUploadIt() throws Exception {
		signIn("Lia");
		CaptureMediaActivity activity = loopPreview("Spinning top");
		activity.findViewById(R.id.btnLoopUpload).performClick();
		waitFor("queued", activity::isFinishing);

		RecordedVideoDTO row = queued(activity);
		assertEquals(MediaType.LOOP, row.getMediaType());
		UserPost post = upload(activity, "Spinning top");
		assertEquals(MediaType.LOOP, post.getMedia().getMediaType());
		assertArrayEquals(Files.readAllBytes(Paths.get(row.getFilePath())), media(post.getMedia().getOriginalUrl()));
		assertTrue(post.getMedia().getThumbnailUrl(), media(post.getMedia().getThumbnailUrl()).length > 0);
		new File(row.getFilePath()).delete();
	}

	@Test
	public void aLoopPreviewStaysWhenTheScreenTurns() throws Exception {
		signIn("Rio");
		loopPreview("Turned top");
		started.recreate();
		assertTrue(started.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoopPreviewFragment);
	}

	// J27 offline: the loop is queued with no frame uploaded (thumbnail "default"); the dashboard's
	// next start uploads it, and the upload makes its thumbnail.
	@Test
	public void aLoopQueuedOfflineGetsItsThumbnailWhenUploaded() throws Exception {
		signIn("Oda");
		CaptureMediaActivity activity = loopPreview("Offline top");
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btnLoopUpload).performClick();
		waitFor("queued", activity::isFinishing);
		assertEquals("default", queued(activity).getThumbnailUrl());
		loopFrames(queued(activity).getFilePath());

		shadowOf(network).setActiveNetworkInfo(online);
		UserPost post = upload(Robolectric.buildActivity(DashBoardActivity.class).setup().get(), "Offline top");
		assertTrue(post.getMedia().getThumbnailUrl(), media(post.getMedia().getThumbnailUrl()).length > 0);
		new File(queued(activity).getFilePath()).delete();
	}

	// J27: a recording ffmpeg can't read (here 20 KB of zeros) gives no frames, so no loop is made
	// and no preview opens.
	@Test
	public void aLoopRecordingWithoutFramesOpensNoPreview() throws Exception {
		signIn("Ulf");
		CaptureMediaActivity activity = shootLoop(false);
		waitFor("ffmpeg's runs", () -> !ffmpegRuns("Finished").isEmpty() && ffmpegRuns("Finished").equals(ffmpegRuns("Started")));
		assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoopPreviewFragment);
	}

	/** The ffmpeg commands the app has logged at a stage ("Started", "Finished"). */
	private static Set<String> ffmpegRuns(String stage) {
		return ShadowLog.getLogsForTag(FFMPEGUtils.TAG).stream().filter(log -> log.msg.startsWith(stage))
				.map(log -> log.msg.substring(stage.length())).collect(Collectors.toSet());
	}

	/** LOOP mode records a second, readable or not. */
	private CaptureMediaActivity shootLoop(boolean readable) throws Exception {
		new File("/storage/emulated/0").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
		CaptureMediaActivity video = capture(MediaType.VIDEO);
		video.findViewById(R.id.videoButton).performClick();
		CaptureMediaActivity activity = start(shadowOf(video).getNextStartedActivity());
		activity.findViewById(R.id.btnCaptureLoop).performClick();
		MediaRecorder recorder = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(R.id.container), "mediaRecorder");
		if (readable) {
			ffmpeg("testsrc2=s=320x240:d=1", shadowOf(recorder).getOutputPath());
		} else {
			Files.write(Paths.get(shadowOf(recorder).getOutputPath()), new byte[20 * 1024]);
		}
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	/** LOOP mode records a second and shows the preview of the loop, captioned. */
	private CaptureMediaActivity loopPreview(String caption) throws Exception {
		CaptureMediaActivity activity = shootLoop(true);
		waitFor("loop preview", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoopPreviewFragment);
		loopFrames(activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("exportedLoopFilePath"));
		((EditText) activity.findViewById(R.id.editTxtCaption)).setText(caption);
		return activity;
	}

	/** What the device's media retriever reads from a loop file: its size, length and middle frame. */
	private static void loopFrames(String path) {
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addFrame(path, 500000, BitmapFactory.decodeFile("/storage/emulated/0/zapLoop/006.jpg"));
	}

	// J28, J44: IMAGE mode takes a picture (the back camera's sensor lies landscape), captioned and
	// posted upright; the queued row holds the location the host reports.
	@Test
	public void takeAPhotoCaptionAndPostItWithTheHostLocation() throws Exception {
		signIn("Noa");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(59.91);
		here.setLongitude(10.75);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		CaptureMediaActivity activity = capture(MediaType.IMAGE);
		activity.findViewById(R.id.btnCaptureImage).performClick();
		post(activity, "Fjord");

		RecordedVideoDTO row = queued(activity);
		assertEquals(MediaType.IMAGE, row.getMediaType());
		assertEquals(59.91, row.getLatitude(), 0.001);
		assertEquals(10.75, row.getLongitude(), 0.001);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(row.getFilePath()));
		UserPost post = upload(activity, "Fjord");
		assertEquals(MediaType.IMAGE, post.getMedia().getMediaType());
		assertEquals(post.getMedia().getOriginalUrl(), post.getMedia().getThumbnailUrl());
		BufferedImage upright = ImageIO.read(new ByteArrayInputStream(media(post.getMedia().getOriginalUrl())));
		assertEquals(48, upright.getWidth());
		assertEquals(64, upright.getHeight());
	}

	// J28 from the gallery: the picked picture is copied as it is (angle 0) and queued.
	@Test
	public void pickAPhotoFromTheGalleryCaptionAndPost() throws Exception {
		signIn("Eva");
		File picture = new File(app.getCacheDir(), "cat.jpg");
		ImageIO.write(new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		CaptureMediaActivity activity = capture(MediaType.IMAGE);
		pick(activity, R.id.btnUploadGalleryImage, inGallery("images", picture.getPath()));
		post(activity, "Cat");

		RecordedVideoDTO row = queued(activity);
		assertTrue(row.getFilePath(), row.getFilePath().matches(".*/alreVikVideo/\\d+\\.jpeg"));
		assertEquals(0, row.getSnapRotateAngle());
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(Paths.get(row.getFilePath())));
	}
}
