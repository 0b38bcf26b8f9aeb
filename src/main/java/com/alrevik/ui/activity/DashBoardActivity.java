/*
 * Runs the main dashboard: a swipeable tab pager, a floating action menu for shooting video or
 * selling, and a collapsible banner showing upload progress. onCreate binds views, injects
 * AlreVikService, wires the pager and registers the device once. It also starts or stops the
 * upload service depending on connectivity, handles notification extras and starts the contact
 * service. Upload progress arrives as "uploadVideoStatus" broadcasts to an inner receiver
 * registered in onStart. MarkAsSellerUpdate events from EventBus refresh the seller button label.
 * Fragments read postedByUserId and feedType through getters that fill defaults lazily, and
 * userProfileIntent sets both before jumping to tab 3.
 */
package com.alrevik.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.adapter.DashboardTabAdapter;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.customviews.CustomViewPager;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.MediaType;
import com.alrevik.listener.ResponseListener;
import com.alrevik.model.loosecoupling.MarkAsSellerUpdate;
import com.alrevik.network.NetworkUtil;
import com.alrevik.networkservice.call.GetUserPostByUserPostId;
import com.alrevik.networkservice.call.NotificationAcknowledged;
import com.alrevik.networkservice.call.ResisterUserDeviceInfo;
import com.alrevik.rest.AlreVikService;
import com.alrevik.service.ContactService;
import com.alrevik.service.UploadVideoService;
import com.alrevik.service.task.StartServiceTask;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import javax.inject.Inject;

public class DashBoardActivity extends FragmentActivity implements View.OnClickListener,
		FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {


	/**
	 * The process-wide default bus; registering on it in onCreate is what delivers
	 * MarkAsSellerUpdate to onEvent.
	 */
	private EventBus eventBus = EventBus.getDefault();

	@Inject
	AlreVikService mAlreVikService;
	/**
	 * These view fields stay package-visible because the view injector assigns them directly.
	 */
	RelativeLayout rlFloatingActionMenu;
	ProgressBar videoProgressBar;
	TextView txtAppName, txtCaption, txtVideoCount, txtUploadPercentage;
	RelativeLayout progressUpdateEvent;
	FloatingActionButton actionShootVideo, actionSeller;
	private CustomViewPager pager;
	private DashboardTabAdapter adapter;
	private TabPageIndicator indicator;
	/**
	 * Both are public and null until userProfileIntent sets them or their getters fill a default.
	 */
	public Long postedByUserId;
	public FeedType feedType;

	/**
	 * Map events to activity action.
	 */
	public void onEvent(MarkAsSellerUpdate event) {
		try {
			markAsSeller();
		} catch (Exception e) {

		}
	}

	/**
	 * Requires ButterKnife.inject to have run, since it dereferences the bound views. It must also
	 * come before markAsSeller, which uses the actionSeller found here.
	 */
	private void initId() {
		txtAppName.setTypeface(AlreVikFonts.getInstance(this).getGothamRoundedMedium());
		txtVideoCount.setTypeface(AlreVikFonts.getInstance(this).getGothamRounded());
		txtUploadPercentage.setTypeface(AlreVikFonts.getInstance(this).getGothamRounded());
		txtCaption.setTypeface(AlreVikFonts.getInstance(this).getGothamRounded());
		progressUpdateEvent.setOnClickListener(this);
		actionShootVideo.setOnClickListener(this);
		actionSeller = (FloatingActionButton) findViewById(R.id.actionSeller);
		actionSeller.setOnClickListener(this);
		((FloatingActionsMenu) findViewById(R.id.floatingActionsMenu)).setOnFloatingActionsMenuUpdateListener(this);
	}

	/**
	 * The seller action signs a user up as a seller until the device holds a seller id, then
	 * adds a product.
	 */
	private void markAsSeller() {
		// Example: with no seller id stored, the label reads become_a_seller; once AlreVikLocalDb
		// holds one, the same button reads add_product. Either way, a click opens
		// ProductCreationActivity.
		actionSeller.setTitle(getString(AlreVikLocalDb.getSellerId(this) == null ? R.string.become_a_seller
				: R.string.add_product));
	}

	/**
	 * Handles a launch from a notification. "syncedVideoNotification" jumps to tab 3;
	 * "gcmNotification" fetches the referenced post and acknowledges the notification. It uses
	 * pager, so it must run after viewPager.
	 */
	private void notificationIntentAction() {
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			if (extra.containsKey("notificationIntentKey")) {
				// Key values are compared ignoring case.
				if (extra.getString("notificationIntentKey").equalsIgnoreCase(
						"syncedVideoNotification")) {
					// Index 3 is the same tab userProfileIntent opens and the one onPageSelected
					// refreshes.
					pager.setCurrentItem(3);
				} else if (extra.getString("notificationIntentKey").equalsIgnoreCase(
						"gcmNotification")) {
					String userPostId = extra.getString("userPostId");

					// A missing (or null) id stays null, so the acknowledgement below is skipped.
					Long eventNotificationId = (Long) extra.get("eventNotificationId");

					if (userPostId != null) {
						// userPostId arrives as a string and is parsed to a long, so a non-numeric
						// value throws NumberFormatException. The viewer is the locally stored
						// user id.
						GetUserPostByUserPostId.getInstance()
								.getUserPostByUserPostIdAndViewerUserId(
										DashBoardActivity.this, mAlreVikService,
										Long.parseLong(userPostId), eventNotificationId,
										AlreVikLocalDb.getUserId(DashBoardActivity.this), null);
					}
					if (eventNotificationId != null) {
						// The acknowledgement outcome is not acted on, since both callbacks are
						// empty.
						NotificationAcknowledged.getInstance()
								.markEventNotificationIsAcknowledgedApoCall(
										DashBoardActivity.this,
										getAlreVikServiceDashBoardActivity(),
										eventNotificationId, new ResponseListener() {

											@Override
											public void success() {

											}

											@Override
											public void failure() {

											}
										});
					}
				}
			}
		}
	}

	/**
	 * Creates the tab adapter on the support fragment manager, attaches it to the pager, then
	 * links the indicator. The indicator needs the pager's adapter already set, so this order
	 * matters.
	 */
	private void viewPager() {

		this.adapter = new DashboardTabAdapter(getSupportFragmentManager(), this);
		pager = (CustomViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		this.indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				AlreVikDebug.isDebugAble("@@@ SWIPE" + position);
				// Only tab 3 triggers notifyDataSetChanged, letting the pager re-query its adapter
				// each time that tab is selected.
				if (position == 3) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		pager.setOnViewPagerClickListener(new CustomViewPager.OnClickListener() {

			@Override
			public void onViewPagerClick(ViewPager pager) {
				// The current item is the one that was clicked.
				AlreVikDebug.isDebugAble("@@@ CLICK" + pager.getCurrentItem());
			}
		});
		indicator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlreVikDebug.isDebugAble("@@@ CLICK");

			}
		});
	}

	/**
	 * Defaults to FeedType.USER_POST on first read and keeps it. A later null from
	 * userProfileIntent is replaced again on the next read.
	 */
	public FeedType getFeedType() {
		if (feedType == null)
			feedType = FeedType.USER_POST;
		return feedType;
	}

	public Long getPostedByUserId() {
		// Falls back to the user id from AlreVikLocalDb until userProfileIntent sets one.
		if (postedByUserId == null)
			postedByUserId = AlreVikLocalDb.getUserId(this);
		return postedByUserId;
	}

	public AlreVikService getAlreVikServiceDashBoardActivity() {
		return mAlreVikService;
	}

	@Override
	public void onClick(View v) {
		// These three ids are the views that initId registered this activity on; any other id
		// falls through.
		switch (v.getId()) {
			case R.id.progressUpdateEvent:
				ExpandCollapseAnimation.collapse(progressUpdateEvent);
				break;
			case R.id.actionShootVideo:
				Intent discoverVideoIntant = new Intent(this, CaptureMediaActivity.class);
				// CaptureMediaActivity reads this key to set its media type, and because extras
				// are present it shows the shoot screen.
				discoverVideoIntant.putExtra("MediaType", MediaType.VIDEO);
				startActivity(discoverVideoIntant);
				break;
			case R.id.actionSeller:
				startActivity(new Intent(this, ProductCreationActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		ButterKnife.inject(this);

		// EventBus throws if this object is already registered; that exception is caught and
		// dropped.
		try {
			eventBus.register(this);
		} catch (Exception e) {

		}

		// Injection must come before the device registration and notificationIntentAction, which
		// both pass mAlreVikService.
		AlreVikApplication.from(this).getComponent().inject(this);
		initId();
		markAsSeller();
		viewPager();
		// register the device info with the backend if not done yet
		if (!AlreVikLocalDb.getIsUserRegistered(this)) {
			ResisterUserDeviceInfo.getInstance().deviceInfo(this, mAlreVikService);
		}
		// The upload service is started only when a network is reported at launch; otherwise any
		// running instance is stopped.
		if (NetworkUtil.isNetWorkAvailable(DashBoardActivity.this)) {
			StartServiceTask.getInstance().startVideoUploadService(DashBoardActivity.this);
		} else {
			stopService(new Intent(DashBoardActivity.this, UploadVideoService.class));
		}
		notificationIntentAction();

		// onCreate runs on every creation, including recreation after rotation, so the contact
		// service is started each time.
		final Intent contactServiceIntent = new Intent(this, ContactService.class);
		startService(contactServiceIntent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registered in onCreate, so a destroyed dashboard gets no more events and is not held.
		eventBus.unregister(this);
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that case is caught here.
		try {
			unregisterReceiver(uploadVideoStatus);
		} catch (Exception e) {

		}
	}

	/**
	 * Collapsing returns the menu background to fully transparent, and expanding tints it with
	 * transparent_color_code.
	 */
	@Override
	public void onMenuCollapsed() {
		rlFloatingActionMenu.setBackgroundColor(Color.TRANSPARENT);

	}

	@Override
	public void onMenuExpanded() {
		rlFloatingActionMenu.setBackgroundColor(getResources().getColor(
				R.color.transparent_color_code));

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// Only broadcasts with the action "uploadVideoStatus" reach the receiver.
		registerReceiver(uploadVideoStatus, uploadVideoStatusFilter);
		super.onStart();
		// Flurry is initialised only when no session is active, and a session is opened on every
		// start. onStop ends it, and any Flurry exception is only printed.
		try {
			if (!FlurryAgent.isSessionActive()) {
				FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
			}
			FlurryAgent.onStartSession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads upload progress broadcasts whose extras carry "publishProgress" as a decimal string,
	 * plus "caption" and "type".
	 */
	public class UploadVideoStatus extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Bundle bundle = intent.getExtras();
			final String uploadPercentage = bundle.getString("publishProgress");
			String caption = bundle.getString("caption");
			String activityName = bundle.getString("type");
			// Blank, zero or negative progress is ignored, so only a positive value shows the
			// banner; a non-numeric value throws NumberFormatException from parseInt.
			if (StringUtils.isNotBlank(uploadPercentage)) {
				if ((Integer.parseInt(uploadPercentage)) > 0) {
					videoProgressBar.setProgress(Integer.parseInt(uploadPercentage));
					txtCaption.setText(caption);
					txtUploadPercentage.setText(uploadPercentage + "%");
					// Example: with 2 uploaded and 5 recorded videos and type "Video", the counter
					// reads "3/5 Video", counting the upload in progress as the next one.
					txtVideoCount.setText((DatabaseOperations.getInstance().getUploadedVideoCount(
							DashBoardActivity.this) + 1)
							+ "/"
							+ DatabaseOperations.getInstance().getRecordedVideoCount(
									DashBoardActivity.this) + " " + activityName);
					ExpandCollapseAnimation.expand(progressUpdateEvent);
					// Each broadcast schedules its own collapse 5000 ms later on a Handler bound
					// to the receiving thread's looper. With rapid updates, the banner therefore
					// collapses five seconds after each one.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							ExpandCollapseAnimation.collapse(progressUpdateEvent);
						}
					}, 5000);
				}
			}
		}
	}

	/**
	 * Created along with the activity, so the same receiver instance is registered in onStart and
	 * unregistered in onDestroy.
	 */
	UploadVideoStatus uploadVideoStatus = new UploadVideoStatus();
	IntentFilter uploadVideoStatusFilter = new IntentFilter("uploadVideoStatus");

	/**
	 * Lets a fragment take over the screen: false hides the tab indicator and the floating menu,
	 * and turns paging off on the CustomViewPager.
	 */
	public void tabPageIndicatorAction(boolean visible) {

		if (visible) {
			indicator.setVisibility(View.VISIBLE);
			pager.setPagingEnabled(true);
			rlFloatingActionMenu.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.GONE);
			pager.setPagingEnabled(false);
			rlFloatingActionMenu.setVisibility(View.GONE);
		}

	}

	/**
	 * These values stay in place for getPostedByUserId and getFeedType until the next call, or
	 * until the profile tab resets both on its second load (UserProfileFragment).
	 */
	public void userProfileIntent(Long userId, FeedType feedTypeLocal) {
		this.postedByUserId = userId;
		this.feedType = feedTypeLocal;
		AlreVikDebug.isDebugAble("ON PROFILE INTENT" + postedByUserId);
		AlreVikDebug.isDebugAble("ON PROFILE INTENT" + feedType);
		AlreVikDebug.isDebugAble("ON PROFILE INTENT" + AlreVikLocalDb.getUserId(this));
		// If the pager is already on tab 3, no page change occurs, so onPageSelected does not run
		// and the adapter is not notified.
		pager.setCurrentItem(3);
	}



}
