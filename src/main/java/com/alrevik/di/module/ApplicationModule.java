/*
 * Builds the REST client and exposes it, together with the application context, through provider
 * methods. The constructor creates the AlreVikService once, from a Gson converter, the server
 * address, a JSON header interceptor and an OkHttp client with long timeouts. After that,
 * provideITunesService just returns that single instance. The generated factories call the
 * provider methods and reject null results.
 */
package com.alrevik.di.module;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.alrevik.AlreVikApplication;
import com.alrevik.BuildConfig;
import com.alrevik.rest.AlreVikService;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApplicationModule {
	private final AlreVikApplication mApplication;
	private AlreVikService alreVikService;

	public ApplicationModule(AlreVikApplication application) {
		mApplication = application;
		// The service is built eagerly here. This works because requestInterceptor, a field
		// initializer, already runs before the constructor body, even though it is declared
		// further down.
		alreVikService = new RestAdapter.Builder()
				.setConverter(new GsonConverter(gsonWithDate()))
				.setEndpoint(serverUrl())
				.setRequestInterceptor(requestInterceptor)
				.setClient(new OkClient(getClient()))
				.setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
				.setLog(new AndroidLog("REQUEST_RESPONSE_LOG")).build()
				.create(AlreVikService.class);

	}

	/**
	 * The backend's address: the system property alrevik.server.url, else BuildConfig.SERVER_URL.
	 */
	public static String serverUrl() {
		// A JVM system property, when set, overrides the built-in address, e.g.
		// -Dalrevik.server.url=... points the client elsewhere without rebuilding.
		return System.getProperty("alrevik.server.url", BuildConfig.SERVER_URL);
	}

	@Singleton
	public Context provideApplicationContext() {
		return mApplication;
	}

	/**
	 * Adds JSON Content-Type and Accept headers to every request sent through the service.
	 */
	RequestInterceptor requestInterceptor = new RequestInterceptor() {

		@Override
		public void intercept(RequestFacade request) {
			request.addHeader("Content-Type", "application/json");
			request.addHeader("Accept", "application/json");
		}
	};

	public static Gson gsonWithDate() {
		GsonBuilder gb = new GsonBuilder();

		// Dates arrive as epoch milliseconds
		gb.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
			@Override
			public Date deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				// The field must hold a decimal number string, e.g. "1500000000000" becomes a Date
				// in 2017 UTC; anything non-numeric throws NumberFormatException.
				long milliSeconds = Long.valueOf((json.getAsString()));
				Date date = new Date(milliSeconds);
				String STANDARD_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";
				SimpleDateFormat sdf = new SimpleDateFormat(STANDARD_DATE_FORMAT);
				sdf.format(date);
				return date;

			}
		});
		return gb.create();
	}

	@Singleton
	public AlreVikService provideITunesService() {
		return alreVikService;
	}

	public OkHttpClient getClient() {
		OkHttpClient client = new OkHttpClient();
		// Five minutes each for connecting and reading, so a stalled request blocks its caller for
		// up to that long before failing.
		client.setConnectTimeout(5L, TimeUnit.MINUTES);
		client.setReadTimeout(5L, TimeUnit.MINUTES);
		return client;
	}
}
