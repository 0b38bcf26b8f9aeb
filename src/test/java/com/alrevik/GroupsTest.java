/*
 * Drives the group and contact screens end to end under Robolectric. Each test seeds users, groups
 * and contact books at the server through the helpers inherited from AppHarness, opens an
 * activity, taps its views, and then checks both the rendered rows and what the server stored. The
 * private helpers build on one another: openGroups waits for the group list to load, openGroup
 * taps a group and waits for its members, and pictureToCrop goes through openGroup before walking
 * the picture picker. DeviceContent answers the app's contact and gallery queries from a static
 * map, which each test fills before creating the provider under the needed authority.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.UserGroupActionType;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.model.User;
import com.alrevik.model.UserContact;
import com.alrevik.model.UserContactList;
import com.alrevik.model.UserGroupInfo;
import com.alrevik.model.UserGroupMember;
import com.alrevik.model.UserGroupRequest;
import com.alrevik.model.UserPost;
import com.alrevik.model.UserPostInfo;
import com.alrevik.service.ContactService;
import com.alrevik.service.UploadVideoService;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.UserGroupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups and contacts (J29-J33, J43): the group screens as the profile and the capture screens
 * open them, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppHarness {


	@Test
	public void profileGroupsEntryListsMyGroupsAndAGroupsMembers() throws IOException {
		// Ann is made first and Mia signed in second, so group makes Mia the admin with Ann as the
		// only other member; the count of 2 includes the admin.
		User ann = user("Ann", null);
		User me = signIn("Mia");
		group(me, "Hikers", ann);

		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		((ViewPager) dashboard.findViewById(R.id.pager)).setCurrentItem(3, false);
		shadowOf(getMainLooper()).idle();
		dashboard.findViewById(R.id.groupEvent).performClick();
		// The click only records the intent, so the activity is built from it to carry the extras
		// the dashboard sent.
		UserGroupActivity activity = Robolectric.buildActivity(UserGroupActivity.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		ListView groups = (ListView) activity.findViewById(R.id.userAllGroupList);
		// The list fills only after the server answers, so the test polls instead of asserting at
		// once.
		waitFor("my groups", () -> groups.getAdapter().getCount() == 1);
		// populateItems makes the ListView create its child views, without which getChildAt
		// returns nothing to read.
		shadowOf(groups).populateItems();
		assertEquals("Hikers", text(groups.getChildAt(0), R.id.txtGroupName));
		assertEquals("2 members", text(groups.getChildAt(0), R.id.txtGroupMemberCount));

		// Rows read as "name: action": the signed-in admin may Leave, any other member gets
		// Remove, and the rename icon is shown to the admin.
		ListView members = openGroup(activity, 0);
		assertEquals(Arrays.asList("Mia Tester: Leave", "Ann: Remove"), rows(members));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgEditGroupName).getVisibility());
	}

	@Test
	public void aGroupsMembersStayShownAfterRotation() throws IOException {
		User ann = user("Ann", null);
		User me = signIn("Mia");
		group(me, "Hikers", ann);
		// Opened with the same extras openGroups uses, but kept as a controller so the activity
		// can be recreated.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGroupActivity.class);
		intent.putExtra("actionType", UserGroupActionType.GROUP_DETAIL_ACTION);
		ActivityController<UserGroupActivity> controller = Robolectric.buildActivity(UserGroupActivity.class, intent).setup();
		waitFor("my groups", () -> ((ListView) controller.get().findViewById(R.id.userAllGroupList)).getAdapter().getCount() == 1);
		openGroup(controller.get(), 0);
		// After recreation the member list must come back on the new activity, so every view is
		// looked up again through controller.get().
		controller.recreate();
		ListView members = (ListView) controller.get().findViewById(R.id.userGroupMemberList);
		waitFor("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() > 1);
		assertEquals(Arrays.asList("Mia Tester: Leave", "Ann: Remove"), rows(members));
	}

	@Test
	public void captureSharedToAGroupIsQueuedWithItsIdAndPostedThere() throws Exception {
		User ann = user("Ann", null);
		User me = signIn("Mia");
		long riders = group(me, "Riders", ann);
		File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ride.mp4");
		// The ffmpeg tool writes a one-second red clip; its output is discarded and waitFor blocks
		// until the process exits, so the file is complete before it is picked.
		new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=160x120:d=1",
				"-pix_fmt", "yuv420p", clip.getPath()).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		// The shadow retriever knows nothing about the file, so a duration of 1000 ms is
		// registered for its path.
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

		Intent video = new Intent(RuntimeEnvironment.getApplication(), CaptureMediaActivity.class);
		video.putExtra("MediaType", MediaType.VIDEO);
		Activity capture = Robolectric.buildActivity(CaptureMediaActivity.class, video).setup().get();
		// The gallery pick is answered with the clip's file Uri as the result of the pick intent
		// just started.
		capture.findViewById(R.id.btnUploadGalleryVideo).performClick();
		shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(clip)));
		waitFor("the caption", () -> capture.findViewById(R.id.rlCaption).getVisibility() == View.VISIBLE);
		((TextView) capture.findViewById(R.id.editTxtCaption)).setText("Morning ride");
		((CompoundButton) capture.findViewById(R.id.shareGroupToggleState)).setChecked(true);
		capture.findViewById(R.id.btnChooseShareOption).performClick();

		UserGroupActivity activity = Robolectric.buildActivity(UserGroupActivity.class,
				shadowOf(capture).getNextStartedActivity()).setup().get();
		ListView groups = (ListView) activity.findViewById(R.id.userAllGroupList);
		waitFor("my groups", () -> groups.getAdapter().getCount() == 1);
		// Tapping the only group raises a confirmation; answering Yes queues the video and
		// finishes the chooser.
		shadowOf(groups).performItemClick(0);
		confirm();
		assertTrue(activity.isFinishing());
		// The newest queued row is the last one; it holds the caption and the group id as a
		// string.
		List<RecordedVideoDTO> queue = DatabaseOperations.getInstance().getAllRecordedVideoDTO(activity);
		RecordedVideoDTO queued = queue.get(queue.size() - 1);
		assertEquals("Morning ride", queued.getCaption());
		assertEquals(String.valueOf(riders), queued.getUserGroupId());

		// The started upload service is run by hand: Robolectric records the intent but does not
		// run the service.
		Intent upload = shadowOf(activity).getNextStartedService();
		assertEquals(UploadVideoService.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);
		// The post reaches the server only after the upload finishes, so the test polls for it by
		// title.
		waitFor("the group post", () -> post("Morning ride") != null);
		UserPost post = post("Morning ride");
		assertTrue(post.getIsGroupPost());
		assertEquals(riders, (long) post.getUserGroup().getUserGroupId());
	}

	@Test
	public void groupIsCreatedFromTheContactsTheServerKnows() throws IOException {
		User ann = user("Ann", null);
		User bob = user("Bob", null);
		User me = signIn("Mia");
		UserContactList book = new UserContactList();
		book.setUserContactList(Arrays.asList(contact("Ann Berg", ann), contact("Bob Dale", bob)));
		// Storing the book at the server first is what lets the create screen list exactly these
		// two contacts.
		call("/store-user-contacts/1/" + me.getUserId(), book, String.class);

		UserGroupActivity activity = openGroups();
		// With no group yet, the empty-state layout holding the add link is visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNoGroup).getVisibility());
		activity.findViewById(R.id.txtAddGroup).performClick();
		shadowOf(getMainLooper()).idle();
		ListView contacts = (ListView) activity.findViewById(R.id.userContactList);
		waitFor("my contacts", () -> contacts.getAdapter().getCount() == 2);
		shadowOf(contacts).populateItems();
		assertEquals("Ann Berg", text(contacts.getChildAt(0), R.id.txtContactName));
		assertEquals(numbers.get(bob.getUserId()).getContactNumber(), text(contacts.getChildAt(1), R.id.txtContactNumber));
		// Only Bob is ticked, so the new group should hold Mia as admin and Bob, with no Ann.
		contacts.getChildAt(1).findViewById(R.id.userContactSelectCheckBox).performClick();
		((TextView) activity.findViewById(R.id.editTxtGroupName)).setText("Climbers");
		activity.findViewById(R.id.btnCreateGroup).performClick();

		// Creating switches the screen back to the group list, which may not be inflated yet,
		// hence the null check inside the wait.
		waitFor("the new group listed", () -> activity.findViewById(R.id.userAllGroupList) != null
				&& ((ListView) activity.findViewById(R.id.userAllGroupList)).getAdapter().getCount() == 1);
		ListView groups = (ListView) activity.findViewById(R.id.userAllGroupList);
		shadowOf(groups).populateItems();
		assertEquals("Climbers", text(groups.getChildAt(0), R.id.txtGroupName));
		// The new group's id is found by name at the server, because the screen does not show it.
		long created = server.groups().values().stream().filter(g -> "Climbers".equals(g.getUserGroupName()))
				.findFirst().get().getUserGroupId();
		assertEquals(Arrays.asList(me.getUserId(), bob.getUserId()), memberIds(created));
	}

	@Test
	public void aContactRowBoundToAContactWithoutANameShowsNoOtherName() throws IOException {
		User ann = user("Ann", null);
		User bob = user("Bob", null);
		User me = signIn("Mia");
		UserContactList book = new UserContactList();
		// Bob's contact is stored with an empty name.
		book.setUserContactList(Arrays.asList(contact("Ann Berg", ann), contact("", bob)));
		call("/store-user-contacts/1/" + me.getUserId(), book, String.class);

		UserGroupActivity activity = openGroups();
		activity.findViewById(R.id.txtAddGroup).performClick();
		shadowOf(getMainLooper()).idle();
		ListView contacts = (ListView) activity.findViewById(R.id.userContactList);
		waitFor("my contacts", () -> contacts.getAdapter().getCount() == 2);
		shadowOf(contacts).populateItems();
		// Ann's row view is passed as convertView for position 1, so the check proves that binding
		// Bob overwrites the old name with "" instead of leaving "Ann Berg".
		View row = contacts.getChildAt(0);
		contacts.getAdapter().getView(1, row, contacts);
		assertEquals("", text(row, R.id.txtContactName));
		assertEquals(numbers.get(bob.getUserId()).getContactNumber(), text(row, R.id.txtContactNumber));
	}

	@Test
	public void adminRenamesTheGroupAndKeepsItsMembers() throws IOException {
		User ann = user("Ann", null);
		User me = signIn("Mia");
		long id = group(me, "Hikers", ann);
		UserGroupActivity activity = openGroups();
		openGroup(activity, 0);

		activity.findViewById(R.id.imgEditGroupName).performClick();
		// The edit panel opens with the current name already filled in.
		assertEquals("Hikers", text(activity.findViewById(R.id.rlEditGroupInclude), R.id.editTxtGroupName));
		((TextView) activity.findViewById(R.id.editTxtGroupName)).setText("Trail runners");
		activity.findViewById(R.id.btnOK).performClick();
		// The edit panel going GONE marks the rename as answered by the server.
		waitFor("the rename", () -> activity.findViewById(R.id.rlEditGroupInclude).getVisibility() == View.GONE);
		// The header name is searched across the whole window, since it is not part of the member
		// list.
		assertEquals("Trail runners", text(activity.getWindow().getDecorView(), R.id.txtGroupName));
		assertEquals("Trail runners", server.groups().get(id).getUserGroupName());
		assertEquals(Arrays.asList(me.getUserId(), ann.getUserId()), memberIds(id));
	}

	@Test
	public void removingAMemberDropsTheRowAndTheMembership() throws IOException {
		User ann = user("Ann", null);
		User bob = user("Bob", null);
		User me = signIn("Mia");
		long id = group(me, "Hikers", ann, bob);
		UserGroupActivity activity = openGroups();
		ListView members = openGroup(activity, 0);

		// Child 0 is the header, 1 is Mia and 2 is Ann, so this taps Remove on Ann.
		members.getChildAt(2).findViewById(R.id.txtMemberAction).performClick();
		confirm();
		// The count includes the header row: 3 means two members remain.
		waitFor("the row gone", () -> members.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("Mia Tester: Leave", "Bob: Remove"), rows(members));
		assertEquals(Arrays.asList(me.getUserId(), bob.getUserId()), memberIds(id));
	}

	@Test
	public void leavingDropsTheGroupFromMyGroups() throws IOException {
		User ann = user("Ann", null);
		User me = signIn("Mia");
		// Mia admins Book club and is a plain member of Hikers, which Ann admins; Hikers is second
		// in Mia's list.
		long bookClub = group(me, "Book club", ann);
		long hikers = group(ann, "Hikers", me);

		UserGroupActivity activity = openGroups();
		ListView members = openGroup(activity, 1);
		// As a plain member Mia gets no rename icon, and the admin's row shows no action.
		assertEquals(View.GONE, activity.findViewById(R.id.imgEditGroupName).getVisibility());
		assertEquals(Arrays.asList("Ann: ", "Mia Tester: Leave"), rows(members));
		// Child 2 is Mia's own row, whose action is Leave.
		members.getChildAt(2).findViewById(R.id.txtMemberAction).performClick();
		confirm();

		// Leaving returns to the group list, which is rebuilt, so it is looked up again until only
		// Book club is listed.
		waitFor("my groups again", () -> activity.findViewById(R.id.userAllGroupList) != null
				&& ((ListView) activity.findViewById(R.id.userAllGroupList)).getAdapter().getCount() == 1);
		ListView groups = (ListView) activity.findViewById(R.id.userAllGroupList);
		shadowOf(groups).populateItems();
		assertEquals("Book club", text(groups.getChildAt(0), R.id.txtGroupName));
		assertEquals(Arrays.asList(ann.getUserId()), memberIds(hikers));
	}

	@Test
	public void adminChangesTheGroupPicture() throws IOException {
		User ann = user("Ann", null);
		User me = signIn("Mia");
		long id = group(me, "Hikers", ann);
		UserGroupActivity activity = openGroups();
		pictureToCrop(activity);
		activity.findViewById(R.id.btnCropSave).performClick();

		// The group's background URL is set once the upload lands; the name after its last slash
		// keys the stored media.
		waitFor("the group picture", () -> server.groups().get(id).getBgImgURL() != null);
		String url = server.groups().get(id).getBgImgURL();
		assertNotNull(server.media().get(url.substring(url.lastIndexOf('/') + 1)));
		assertEquals(Arrays.asList(me.getUserId(), ann.getUserId()), memberIds(id));
		waitFor("the toast", () -> "Group icon updated".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backWhileTheGroupPictureUploadsLeavesTheGroupScreenWorking() throws IOException {
		User ann = user("Ann", null);
		User me = signIn("Mia");
		group(me, "Hikers", ann);
		UserGroupActivity activity = openGroups();
		pictureToCrop(activity);
		View uploading = activity.findViewById(R.id.progressBar);

		// The stand-in answers nothing while the test holds it: the upload is still on its way.
		synchronized (server) {
			// Save starts the upload and back is pressed while the request is still held, so the
			// back handling runs with the upload pending.
			activity.findViewById(R.id.btnCropSave).performClick();
			activity.findViewById(R.id.back).performClick();
			shadowOf(getMainLooper()).idle();
		}
		// Leaving the block lets the server answer; the progress bar must then hide with the
		// member list visible again.
		waitFor("the upload's end", () -> uploading.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.userGroupMemberList).getVisibility());
	}

	@Test
	public void dashboardStoresThePhonesContactsAtTheServer() throws Exception {
		User me = signIn("Mia");
		// Two contacts are offered, and only Ann Berg has the phone flag set to "1".
		DeviceContent.rows.put(ContactsContract.Contacts.CONTENT_URI.toString(), new Object[][]{
				{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER},
				{1, "Ann Berg", "1"}, {2, "No Phone", "0"}});
		// Ann's phone rows are keyed by the phone Uri plus "?" and her id 1, the key
		// DeviceContent.query builds; the two numbers differ only by a space.
		DeviceContent.rows.put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI + "?1", new Object[][]{
				{ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER},
				{ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "98765 43210"},
				{ContactsContract.CommonDataKinds.Phone.TYPE_HOME, "9876543210"}});
		// Creating the provider under the contacts authority routes the app's contact queries to
		// DeviceContent.
		Robolectric.buildContentProvider(DeviceContent.class).create(ContactsContract.AUTHORITY);

		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		Intent started;
		// The dashboard starts several services, so intents are skipped until the ContactService
		// one is reached.
		do {
			started = shadowOf(dashboard).getNextStartedService();
		} while (!ContactService.class.getName().equals(started.getComponent().getClassName()));
		Robolectric.buildService(ContactService.class, started).create().startCommand(0, 1);

		waitFor("the contacts stored", () -> server.contacts().containsKey(me.getUserId()));
		List<UserContact> stored = server.contacts().get(me.getUserId());
		// The contact without a phone is left out, and Ann's two numbers are expected as one
		// number without the space.
		assertEquals(1, stored.size());
		assertEquals("Ann Berg", stored.get(0).getContactName());
		assertEquals(1, stored.get(0).getContactNumberList().size());
		assertEquals("9876543210", stored.get(0).getContactNumberList().get(0).getContactNumber());
	}

	/** The device's own content for the app to read: rows (column names first) by Uri and selection argument. */
	public static class DeviceContent extends ContentProvider {
		/**
		 * Keys are the Uri string, followed by "?" and the first selection argument when arguments
		 * are given; each value is a table whose row 0 holds the column names.
		 */
		static final Map<String, Object[][]> rows = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Projection, selection text and sort order are ignored and only the first argument
			// counts; a key with no entry gives null here and the next line then throws.
			Object[][] found = rows.get(uri + (args != null ? "?" + args[0] : ""));
			// copyOf with String[].class turns the Object header row into the String[]
			// MatrixCursor needs, e.g. three contact columns; rows from index 1 on become the
			// cursor's data.
			MatrixCursor cursor = new MatrixCursor(Arrays.copyOf(found[0], found[0].length, String[].class));
			for (int i = 1; i < found.length; i++) {
				cursor.addRow(found[i]);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The group screens as the profile opens them. */
	private static UserGroupActivity openGroups() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGroupActivity.class);
		intent.putExtra("actionType", UserGroupActionType.GROUP_DETAIL_ACTION);
		UserGroupActivity activity = Robolectric.buildActivity(UserGroupActivity.class, intent).setup().get();
		// The progress bar hiding shows the groups request has been answered, with or without
		// groups, which also suits the empty-state test.
		waitFor("my groups", () -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		return activity;
	}

	/** Taps the group at position and answers its member list, loaded (header row first). */
	private static ListView openGroup(UserGroupActivity activity, int position) {
		shadowOf((ListView) activity.findViewById(R.id.userAllGroupList)).performItemClick(position);
		shadowOf(getMainLooper()).idle();
		ListView members = (ListView) activity.findViewById(R.id.userGroupMemberList);
		// More than one row means the header and at least one member have arrived.
		waitFor("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() > 1);
		shadowOf(members).populateItems();
		return members;
	}

	/** The admin opens the first group's picture editor and picks a gallery picture to crop. */
	private static void pictureToCrop(UserGroupActivity activity) throws IOException {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 300x200 PNG is written to the cache so the crop screen has a real file to load.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The gallery Uri resolves through DeviceContent to a single DATA row holding that file's
		// path.
		Uri inGallery = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7");
		DeviceContent.rows.put(inGallery.toString(), new Object[][]{{MediaStore.Images.Media.DATA}, {picture.getPath()}});
		Robolectric.buildContentProvider(DeviceContent.class).create(MediaStore.AUTHORITY);
		// Position 0 of the member list is its header; after tapping it, the header's right icon
		// opens the picture choices.
		shadowOf(openGroup(activity, 0)).performItemClick(0);
		shadowOf(getMainLooper()).idle();
		activity.findViewById(R.id.imgHeaderRight).performClick();
		activity.findViewById(R.id.galleryPicEvent).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(inGallery));
		// The crop view must be showing before the caller taps save.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlCropImage).getVisibility());
		shadowOf(getMainLooper()).idle();
	}

	/** Each member row as "name: action". */
	private static List<String> rows(ListView members) {
		shadowOf(members).populateItems();
		List<String> rows = new ArrayList<>();
		// Children start at 1 to skip the header; a hidden action adds nothing after the colon,
		// e.g. "Ann: " for the admin as a member sees it.
		for (int i = 1; i < members.getChildCount(); i++) {
			View action = members.getChildAt(i).findViewById(R.id.txtMemberAction);
			rows.add(text(members.getChildAt(i), R.id.txtMemberName) + ": "
					+ (action.getVisibility() == View.VISIBLE ? ((TextView) action).getText() : ""));
		}
		return rows;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Answers Yes in the confirmation dialog just shown. */
	private static void confirm() {
		// The first idle lets the dialog appear; the second runs whatever the Yes handler posts.
		shadowOf(getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** A group made by admin at the stand-in with the members' numbers; answers its id. */
	private static long group(User admin, String name, User... members) throws IOException {
		// Members are given by their phone numbers from the numbers map; the admin is only in the
		// path, yet memberIds shows the admin listed first.
		UserGroupRequest request = new UserGroupRequest();
		request.setUserGroupName(name);
		List<ContactNumber> memberNumbers = new ArrayList<>();
		for (User member : members) {
			memberNumbers.add(numbers.get(member.getUserId()));
		}
		request.setContactNumberList(memberNumbers);
		// The answer is read as UserPostInfo, and only its group id is used.
		return call("/create-user-group/1/" + admin.getUserId(), request, UserPostInfo.class).getUserGroupId();
	}

	private static UserContact contact(String name, User user) {
		UserContact contact = new UserContact();
		contact.setContactName(name);
		// Each contact carries the single number stored for that user, which lets the server match
		// it to the user.
		contact.setContactNumberList(Arrays.asList(numbers.get(user.getUserId())));
		return contact;
	}

	/** The user ids of the group's members at the stand-in. */
	private static List<Long> memberIds(long groupId) {
		// Ids come in the server's stored member order, which the tests compare with the admin
		// first.
		List<Long> ids = new ArrayList<>();
		for (UserGroupMember member : server.groups().get(groupId).getGroupMemberList()) {
			ids.add(member.getUserId());
		}
		return ids;
	}

	private static UserPost post(String title) {
		// Gives null until a post with the title exists, which lets waitFor poll on it; if titles
		// repeat, the first match wins.
		return server.posts().values().stream().filter(p -> title.equals(p.getTitle())).findFirst().orElse(null);
	}
}
