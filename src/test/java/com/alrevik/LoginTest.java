/*
 * Walks the phone-number sign-in under Robolectric. LoginActivity shows AuthenticateFragment,
 * VerifyOTPFragment or CreateUserProfileFragment in its container, and the tests check which one
 * appears after each action and what the local user row, the local store and the server hold. Many
 * tests skip earlier steps by calling the server directly and writing the local row those steps
 * would leave, through codeSent and storeRow, before the activity is built. Phone numbers come
 * from a static counter so that each code is sent to a new number. Incoming texts are built by sms
 * as raw SMS-DELIVER PDUs and broadcast to the activity.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.DeviceType;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.User;
import com.alrevik.model.UserDeviceInfoDTO;
import com.alrevik.model.UserInfo;
import com.alrevik.model.VerifyOtpRequest;
import com.alrevik.task.dtoobjectcreation.UserInfoDTOCreation;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.LoginActivity;
import com.alrevik.ui.activity.fragment.AuthenticateFragment;
import com.alrevik.ui.activity.fragment.CreateUserProfileFragment;
import com.alrevik.ui.activity.fragment.VerifyOTPFragment;
import com.alrevik.util.AlreVikConstants;
import com.alrevik.util.AlreVikLocalDb;
import com.android.internal.telephony.GsmAlphabet;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHarness {

	/**
	 * Each use increments it, so two uses in one run give 7100000000 and then 7100000001.
	 */
	private static long nextNumber = 7100000000L;

	private static Fragment shown(LoginActivity activity) {
		// Null when no fragment is attached to the container.
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static AlertDialog dialog() {
		// Casts the latest dialog; tests that wait for a new dialog compare the references.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String dialogMessage() {
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	private static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	/** The local row as the login screens leave it; the flags are authenticated, created, completed. */
	private static void storeRow(Long userId, String number, String... flags) {
		// A plain activity serves only as the Context for the database; the delete clears any
		// earlier row before this one is added.
		Activity any = Robolectric.buildActivity(Activity.class).get();
		DatabaseOperations.getInstance().deleteUserInfo(any);
		// The flags are passed in the order authenticated, created, completed, and the name and
		// image fields stay empty.
		DatabaseOperations.getInstance().addUserInfo(any, UserInfoDTOCreation.getInstance().userInfoDTO(
				userId, "", "", "", "", number, flags[0], flags[1], flags[2]));
	}

	/** A number the server has just sent a code to, left on the device as "Get OTP" leaves it. */
	private static String codeSent() throws IOException {
		ContactNumber number = new ContactNumber();
		number.setCountryCode("+91");
		number.setContactNumber(String.valueOf(nextNumber++));
		// The server sends and records a code, which the tests read back with lastOtp.
		call("/authenticate/1", number, String.class);
		AlreVikLocalDb.saveUserCountryCode(RuntimeEnvironment.getApplication(), "+91");
		// Zero as the user id with only the authenticated flag set routes LoginActivity to the
		// code screen, as the routing test shows.
		storeRow(AlreVikConstants.EmptyString.ZERO, number.getContactNumber(), "true", "false", "false");
		return number.getContactNumber();
	}

	@Test
	public void phoneNumberAndCodeFromTheServerSignIn() throws IOException {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView country = (TextView) activity.findViewById(R.id.txtSpinnerChooseCountry);
		// The country list loads asynchronously and starts on India.
		waitFor("country codes", () -> "India".contentEquals(country.getText()));
		country.performClick();
		((ListView) activity.findViewById(R.id.countyCodeList)).performItemClick(null, 2, 2);
		assertEquals("United Kingdom", country.getText().toString());
		String number = String.valueOf(nextNumber++);
		type(activity, R.id.editTxtPhoneNumber, number);
		((CheckBox) activity.findViewById(R.id.t_and_c_checkbox)).setChecked(true);
		activity.findViewById(R.id.btnGetOTP).performClick();
		// A confirmation dialog comes before the request is sent.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("verify screen", () -> shown(activity) instanceof VerifyOTPFragment);

		type(activity, R.id.editTxtVerificationCode, server.lastOtp("+44", number));
		activity.findViewById(R.id.btnVerifyOTP).performClick();
		waitFor("profile screen", () -> shown(activity) instanceof CreateUserProfileFragment);
		Long userId = AlreVikLocalDb.getUserId(activity);
		assertNotNull(server.users().get(userId));
		assertEquals("GBP", AlreVikLocalDb.getUserCurrencyCode(activity));
		UserInfo row = DatabaseOperations.getInstance().getUserInfo(activity);
		assertEquals(userId, row.getUserId());
		assertEquals(number, row.getContactNumber());
		// verify-otp carried this device and its push registration id
		UserDeviceInfoDTO device = server.devices().get(userId);
		assertEquals(DeviceType.AD, device.getDeviceType());
		// The token is fetched again with the same sender id and scope, so it can be compared with
		// the one the device sent.
		assertEquals(InstanceID.getInstance(activity).getToken(AlreVikConstants.GCM_SENDER_ID,
				GoogleCloudMessaging.INSTANCE_ID_SCOPE), device.getNotificationId());
	}

	@Test
	public void emptyNumberOrUntickedTermsAreRefusedOnTheDeviceABadNumberByTheServer() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The country code field filling in shows the screen is ready.
		waitFor("country codes", () -> ((EditText) activity.findViewById(R.id.editTxtCountryCode)).length() > 0);
		activity.findViewById(R.id.btnGetOTP).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertNotNull(((EditText) activity.findViewById(R.id.editTxtPhoneNumber)).getError());

		type(activity, R.id.editTxtPhoneNumber, "12345");
		activity.findViewById(R.id.btnGetOTP).performClick();
		// The terms check runs only after the confirmation is accepted.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("You must agree with the terms and conditions", dialogMessage());

		((CheckBox) activity.findViewById(R.id.t_and_c_checkbox)).setChecked(true);
		activity.findViewById(R.id.btnGetOTP).performClick();
		AlertDialog confirm = dialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A new dialog replacing the confirmation signals the server's answer.
		waitFor("the server's refusal", () -> dialog() != confirm);
		assertEquals(activity.getString(R.string.invalid_phone_number), dialogMessage());
		assertTrue(shown(activity) instanceof AuthenticateFragment);
		// No code was recorded for the refused number.
		assertNull(server.lastOtp("+91", "12345"));
	}

	@Test
	public void afterRotationTheScreenIsShownOnceAndBackLeaves() throws IOException {
		codeSent();
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		// After recreation the code screen must be the one fragment shown, so a single back press
		// finishes the activity.
		controller.recreate();
		LoginActivity activity = controller.get();
		assertTrue(shown(activity) instanceof VerifyOTPFragment);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void doneOnTheKeyboardAlsoNeedsTheTermsTicked() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor("country codes", () -> ((EditText) activity.findViewById(R.id.editTxtCountryCode)).length() > 0);
		EditText phone = (EditText) activity.findViewById(R.id.editTxtPhoneNumber);
		phone.setText(String.valueOf(nextNumber++));
		// Done on the keyboard takes the same path as the button: confirmation first, then the
		// terms check.
		phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("You must agree with the terms and conditions", dialogMessage());

		((CheckBox) activity.findViewById(R.id.t_and_c_checkbox)).setChecked(true);
		phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("verify screen", () -> shown(activity) instanceof VerifyOTPFragment);
	}

	@Test
	public void wrongCodeIsRefusedAndEditGoesBackToTheNumber() throws IOException {
		String number = codeSent();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Whichever of the two codes differs from the real one is chosen, so the wrong code can
		// never match by chance.
		String wrong = server.lastOtp("+91", number).equals("0000") ? "1111" : "0000";
		type(activity, R.id.editTxtVerificationCode, wrong);
		activity.findViewById(R.id.btnVerifyOTP).performClick();
		waitFor("error", () -> ShadowDialog.getLatestDialog() != null);
		assertEquals(activity.getString(R.string.otp_error), dialogMessage());
		assertTrue(shown(activity) instanceof VerifyOTPFragment);
		// A refused code leaves the created flag false.
		assertEquals("false", DatabaseOperations.getInstance().getUserInfo(activity).getIsUserCreated());

		activity.findViewById(R.id.lnResendOTPCode).performClick();
		// The negative button goes back to the number screen and clears the stored contact number.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(shown(activity) instanceof AuthenticateFragment);
		assertNull(DatabaseOperations.getInstance().getUserInfo(activity).getContactNumber());
	}

	@Test
	public void codeInATextFromGetzapIsFilledInAndVerified() throws Exception {
		String number = codeSent();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText code = (EditText) activity.findViewById(R.id.editTxtVerificationCode);
		// A text from any other sender must leave the code field empty.
		activity.sendBroadcast(sms("BANK", "Your balance is 1234"));
		shadowOf(getMainLooper()).idle();
		assertEquals("", code.getText().toString());

		String otp = server.lastOtp("+91", number);
		// A text from the expected sender fills in the code and verifies it without a tap.
		activity.sendBroadcast(sms("AD-GETZAP", "Your verification code is " + otp));
		waitFor("profile screen", () -> shown(activity) instanceof CreateUserProfileFragment);
		assertEquals(otp, code.getText().toString());
		assertEquals("true", DatabaseOperations.getInstance().getUserInfo(activity).getIsUserCreated());
	}

	@Test
	public void codeVerifiedThroughTheScreensLeavesNoRequestOrAnswerInTheLog() throws IOException {
		String number = codeSent();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.editTxtVerificationCode, server.lastOtp("+91", number));
		activity.findViewById(R.id.btnVerifyOTP).performClick();
		waitFor("profile screen", () -> shown(activity) instanceof CreateUserProfileFragment);
		// The request and response log tag must have no entries after a full verification.
		assertEquals(0, ShadowLog.getLogsForTag("REQUEST_RESPONSE_LOG").size());
	}

	/** The SMS_RECEIVED broadcast of one GSM text (SMS-DELIVER PDU, 7-bit alphabet, alphanumeric sender). */
	private static Intent sms(String sender, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// stringToGsm7BitPacked puts the septet count in byte 0, so the address is written from
		// index 1 while the body keeps its count as the user data length.
		byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		// Four septets, as in "BANK", give (4 * 7 + 3) / 4 = 7 semi-octets.
		pdu.write((address[0] * 7 + 3) / 4); // sender length in semi-octets
		pdu.write(0xD0); // alphanumeric sender
		pdu.write(address, 1, address.length - 1);
		pdu.write(0); // protocol
		pdu.write(0); // 7-bit alphabet
		pdu.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
		byte[] body = GsmAlphabet.stringToGsm7BitPacked(text);
		pdu.write(body, 0, body.length);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
		// The pdus array and the 3gpp format are the extras the platform's SMS parsing reads.
		intent.putExtra("format", "3gpp");
		return intent;
	}

	@Test
	public void newUserGivesNamesAndPictureAndEntersTheDashboard() throws IOException {
		String number = codeSent();
		VerifyOtpRequest verify = new VerifyOtpRequest();
		verify.setOtp(server.lastOtp("+91", number));
		ContactNumber contactNumber = new ContactNumber();
		contactNumber.setCountryCode("+91");
		contactNumber.setContactNumber(number);
		verify.setContactNumber(contactNumber);
		// The code is verified at the server directly, and the row is written with created set, so
		// LoginActivity opens on the profile screen.
		User user = call("/verify-otp/1", verify, User.class);
		AlreVikLocalDb.saveUserId(RuntimeEnvironment.getApplication(), user.getUserId());
		storeRow(user.getUserId(), number, "true", "true", "false");

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.editTxtFirstName, "Kari");
		type(activity, R.id.editTxtLastName, "Nordmann");
		activity.findViewById(R.id.imgProfilePic).performClick();
		activity.findViewById(R.id.galleryPicEvent).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ContentValues inGallery = new ContentValues();
		inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
		inGallery.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The media store insert gives a Uri whose DATA column names the path the app will read,
		// so the bitmap is written to exactly that path.
		Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
		Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file;
		try (Cursor row = activity.getContentResolver().query(picked, null, null, null, null)) {
			row.moveToFirst();
			file = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
		}
		// The parent folders may not exist yet.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlCropImage).getVisibility());
		// Save keeps the cropped picture before the profile is created.
		activity.findViewById(R.id.btnCropSave).performClick();
		activity.findViewById(R.id.btnCreateProfile).performClick();

		waitFor("dashboard", () -> activity.isFinishing());
		assertEquals(DashBoardActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		User atServer = server.users().get(user.getUserId());
		assertEquals("Kari", atServer.getFirstName());
		assertEquals("Nordmann", atServer.getLastName());
		// The stored media is keyed by the file name at the end of the image URL and must not be
		// empty.
		String name = atServer.getImageURL().substring(atServer.getImageURL().lastIndexOf('/') + 1);
		assertTrue(server.media().get(name).length > 0);
		UserInfo row = DatabaseOperations.getInstance().getUserInfo(activity);
		assertEquals("Kari", row.getFirstName());
		assertEquals(atServer.getImageURL(), row.getImageURL());
		assertEquals("true", row.getIsProfileCompleted());
	}

	@Test
	public void dashboardRegistersTheDevice() throws IOException {
		User user = signIn("Ola");
		// Signing in alone registers no device; the dashboard does that.
		assertNull(server.devices().get(user.getUserId()));
		DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		waitFor("device registered", () -> AlreVikLocalDb.getIsUserRegistered(activity));
		UserDeviceInfoDTO device = server.devices().get(user.getUserId());
		assertEquals(DeviceType.AD, device.getDeviceType());
		assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), device.getDeviceId());
		assertEquals(InstanceID.getInstance(activity).getToken(AlreVikConstants.GCM_SENDER_ID,
				GoogleCloudMessaging.INSTANCE_ID_SCOPE), device.getNotificationId());
	}

	@Test
	public void storedFlagsRouteLoginToTheStepToResume() {
		// Each row pairs the stored flags with the expected fragment: null flags mean no stored
		// row, and a null fragment means the activity forwards to the dashboard and finishes.
		Object[][] rows = {
				{null, AuthenticateFragment.class},
				{new String[] {"true", "false", "false"}, VerifyOTPFragment.class},
				{new String[] {"true", "true", "false"}, CreateUserProfileFragment.class},
				{new String[] {"true", "true", "true"}, null}};
		for (Object[] row : rows) {
			if (row[0] == null) {
				// Clearing the row is the case with no earlier sign-in step.
				DatabaseOperations.getInstance().deleteUserInfo(Robolectric.buildActivity(Activity.class).get());
			} else {
				storeRow(1L, "7000000001", (String[]) row[0]);
			}
			LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			if (row[1] != null) {
				assertEquals(row[1], shown(activity).getClass());
			} else {
				assertTrue(activity.isFinishing());
				assertEquals(DashBoardActivity.class.getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}
}
