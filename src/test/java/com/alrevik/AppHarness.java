package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.alrevik.backend.BackendServer;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.di.module.ApplicationModule;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.User;
import com.alrevik.model.VerifyOtpRequest;
import com.alrevik.task.dtoobjectcreation.UserInfoDTOCreation;
import com.alrevik.ui.activity.fragment.UserProfileFragment;
import com.alrevik.util.AlreVikLocalDb;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the backend stand-in runs on this machine at the address the build
 * gives the app (system property alrevik.server.url), and Retrofit's answers arrive on the main
 * looper, so tests idle it until what they wait for has happened.
 */
public abstract class AppHarness {

	protected static BackendServer server;
	private static long nextNumber = 9000000000L;
	/** Each user's phone number, by user id. */
	public static final Map<Long, ContactNumber> numbers = new HashMap<>();

	@Before
	public void startBackend() throws IOException {
		// Each test is a fresh start of the app, whose process begins with this static counter at 0.
		UserProfileFragment.clickedTabIndicator = 0;
		if (server == null) {
			server = BackendServer.start(URI.create(System.getProperty("alrevik.server.url")).getPort());
		}
	}

	/** Runs the main looper until done holds, for up to 15 s of real time (HTTP, background tasks). */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * A new user made at the stand-in the way the login screens make one: authenticate, verify the
	 * code, edit-user with the names. Their number is kept in numbers.
	 */
	public static User user(String firstName, String lastName) throws IOException {
		ContactNumber number = new ContactNumber();
		number.setCountryCode("+91");
		number.setContactNumber(String.valueOf(nextNumber++));
		call("/authenticate/1", number, String.class);
		VerifyOtpRequest verify = new VerifyOtpRequest();
		verify.setOtp(server.lastOtp("+91", number.getContactNumber()));
		verify.setContactNumber(number);
		User user = call("/verify-otp/1", verify, User.class);
		user.setFirstName(firstName);
		user.setLastName(lastName);
		numbers.put(user.getUserId(), number);
		return call("/edit-user/1", user, User.class);
	}

	/**
	 * A new user (last name Tester), signed in on this device as VerifyOTPFragment and the profile
	 * screen leave it: prefs and the local userInfo row.
	 */
	public static User signIn(String firstName) throws IOException {
		User user = user(firstName, "Tester");
		Context context = RuntimeEnvironment.getApplication();
		AlreVikLocalDb.saveUserId(context, user.getUserId());
		AlreVikLocalDb.saveUserCountryCode(context, "+91");
		AlreVikLocalDb.saveUserCurrencyCode(context, user.getCurrencyCode());
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		DatabaseOperations.getInstance().addUserInfo(activity, UserInfoDTOCreation.getInstance().userInfoDTO(
				user.getUserId(), firstName, "Tester", null, null, numbers.get(user.getUserId()).getContactNumber(),
				"true", "true", "true"));
		return user;
	}

	/** A call to the stand-in outside the app (a POST when body is given, else a GET). */
	public static <T> T call(String path, Object body, Class<T> answer) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		http.setRequestProperty("Content-Type", "application/json");
		if (body != null) {
			http.setDoOutput(true);
			try (OutputStream out = http.getOutputStream()) {
				out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
			return ApplicationModule.gsonWithDate().fromJson(in, answer);
		}
	}
}
