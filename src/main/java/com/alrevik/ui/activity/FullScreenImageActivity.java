/*
 * Shows one image full screen, loaded from a local file path given in "mediaData" or from a remote
 * "mediaUrl" through Picasso, under an optional title. On back, when no fragment is on the back
 * stack, a positive "fragmentUpdateKey" from the launching intent picks a home, trending or
 * profile broadcast. That broadcast is sent before the activity finishes.
 */
package com.alrevik.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.alrevik.R;
import com.alrevik.customviews.TouchImageView;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

public class FullScreenImageActivity extends FragmentActivity implements View.OnClickListener {
	private String mediaUrl;
	/**
	 * Zero when the extra is absent, since getInt defaults to 0; zero or negative means finish
	 * without a broadcast.
	 */
	private int fragmentUpdateKey;
	private String title;





	ImageView back;
	TextView txtTitle;
	TouchImageView touchImageView;

	private void initId() {

		txtTitle.setTypeface(AlreVikFonts.getInstance(this).getGothamRoundedMedium());
		back.setOnClickListener(this);

	}

	/**
	 * Example: a key of 101 sends the action "trendingFragmentReceiver" and then finishes the
	 * activity.
	 */
	private void notifyFragmentOnBackPress(int updateKey) {
		Intent intent = null;
		switch (updateKey) {
			case 100:
				intent = new Intent("homeFragmentReceiver");

				break;
			case 101:
				intent = new Intent("trendingFragmentReceiver");

				break;
			case 102:
				intent = new Intent("profileFragmentReceiver");
				break;
			default:

				break;
		}

		if (this != null) {
			sendBroadcast(intent);
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		AlreVikDebug.isDebugAble((":::FRAGMENT UPDATE : " + getSupportFragmentManager().getBackStackEntryCount()));
		// Zero entries means there is no fragment screen to pop, so back either notifies a feed or
		// simply finishes.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			AlreVikDebug.isDebugAble((":::FRAGMENT UPDATE :IN " + getSupportFragmentManager().getBackStackEntryCount()));
			if (fragmentUpdateKey > 0) {
				notifyFragmentOnBackPress(fragmentUpdateKey);
			} else {
				finish();
			}

		} else {

			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// The on-screen back arrow takes the same path as the hardware back key.
				onBackPressed();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image);
		ButterKnife.inject(this);
		initId();
		Bundle extra = getIntent().getExtras();
		if (extra != null) {

			// Read before the image extras; mediaUrl is overwritten below when a local path is
			// given.
			fragmentUpdateKey = extra.getInt("fragmentUpdateKey");
			mediaUrl = extra.getString("mediaUrl");
			if (extra.containsKey("title")) {
				title = extra.getString("title");
				txtTitle.setText(title);
			}
			// local image file path
			if (extra.containsKey("mediaData")) {
				// mediaData takes precedence over mediaUrl. The file is decoded at full size in
				// ARGB_8888, four bytes per pixel; for example, a 1000 by 2000 image needs about 8
				// MB. decodeFile returns null for an unreadable file, which leaves the view empty.
				mediaUrl = extra.getString("mediaData");
				AlreVikDebug.isDebugAble("mediaUrl" + mediaUrl);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.decodeFile(mediaUrl, options);
				touchImageView.setImageBitmap(bitmap);
			} // remote image url
			else if (StringUtils.isNotBlank(mediaUrl)) {
				// Picasso loads off the main thread and sets the image when it is ready; a blank
				// URL skips loading and leaves the view empty.
				Picasso.with(this).load(mediaUrl).into(touchImageView);
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
