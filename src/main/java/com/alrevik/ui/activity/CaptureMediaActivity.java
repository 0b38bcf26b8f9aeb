/*
 * Runs the media capture flow in a single container view by swapping fragments into
 * R.id.container. onCreate reads the media type and the caption-wizard flag from the launching
 * intent. On a fresh start that has extras, it shows the shoot fragment first. Child fragments
 * read mediaType, showCaptionWizard and the injected AlreVikService through the getters. They move
 * the flow along by calling loopPreview or the group-screen methods of
 * UserGroupFragmentUpdateListener. Group screens go on the back stack, while the shoot and preview
 * screens replace the container without a back-stack entry.
 */
package com.alrevik.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.enums.MediaType;
import com.alrevik.listener.fragmentcommunicating.UserGroupFragmentUpdateListener;
import com.alrevik.model.UserGroupMember;
import com.alrevik.rest.AlreVikService;
import com.alrevik.task.dtoobjectcreation.ZappedMediaInfo;
import com.alrevik.ui.activity.fragment.CreateGroupFragment;
import com.alrevik.ui.activity.fragment.LoopPreviewFragment;
import com.alrevik.ui.activity.fragment.ShootBroadCastVideoFragment;
import com.alrevik.ui.activity.fragment.UserAllGroupFragment;

import java.util.List;

import javax.inject.Inject;

public class CaptureMediaActivity extends FragmentActivity implements UserGroupFragmentUpdateListener {

	/**
	 * Null unless the launching intent carried a "MediaType" extra; DashBoardActivity passes
	 * MediaType.VIDEO.
	 */
	private MediaType mediaType;
	/**
	 * Stays false when the intent has no "showCaptionWizard" extra.
	 */
	private boolean showCaptionWizard = false;

	private ZappedMediaInfo videoCaptionAndPathInfo;
	@Inject
	AlreVikService alreVikService;

	public CaptureMediaActivity() {
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public boolean getShowCaptionWizard() {
		return showCaptionWizard;
	}

	public AlreVikService getAlreVikService() {
		return alreVikService;
	}

	/**
	 * Replaces whatever screen is in the container with the preview fragment. The transaction is
	 * not added to the back stack, so it leaves no entry for onBackPressed to pop.
	 */
	public void loopPreview(String videoPath, String videoCaption, int postingToGroupId) {
		android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.container,
				LoopPreviewFragment.newInstance(videoPath, videoCaption, postingToGroupId));
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		// Exactly one entry means a single group screen sits above the base screen, and back then
		// closes the whole activity instead of popping it. With zero entries the default behaviour
		// also finishes the activity; with two or more, the top group screen is popped.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_video);
		// Injection runs before the first fragment is committed, so alreVikService is already set
		// when a child fragment reads it through getAlreVikService.
		AlreVikApplication.from(this).getComponent().inject(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("MediaType")) {
				// The serializable extra is cast without a check, so it must hold a MediaType.
				mediaType = (MediaType) extras.getSerializable("MediaType");
			}
			if (extras.containsKey("showCaptionWizard")) {
				showCaptionWizard = extras.getBoolean("showCaptionWizard");
			}
			// A recreated activity (rotation) gets its screen back from the fragment manager.
			if (savedInstanceState == null) {
				ShootBroadCastVideoFragment shootBroadCastVideoFragment = new ShootBroadCastVideoFragment();
				android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
				android.support.v4.app.FragmentTransaction ft = manager.beginTransaction();
				ft.replace(R.id.container, shootBroadCastVideoFragment);
				ft.commit();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Group screens are pushed on the back stack, so each back press pops one until onBackPressed
	 * sees a single entry.
	 */
	@Override
	public void openCreateGroupFrag() {

		CreateGroupFragment createGroupFrag = new CreateGroupFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.container, createGroupFrag);
		// backStack null key for tracking fragment in back stack
		ft.addToBackStack(null);
		ft.commit();

	}

	@Override
	public void openUserAllGroupFrag() {
		UserAllGroupFragment userAllGroupFrag = new UserAllGroupFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.container, userAllGroupFrag);
		// backStack null key for tracking fragment in back stack
		ft.addToBackStack(null);
		ft.commit();

	}

	/**
	 * Empty body, so calls from fragments have no effect in this activity.
	 */
	@Override
	public void openGroupDetailFrag() {

	}

	@Override
	public void openGroupProfilePicEditor(List<UserGroupMember> genreUserGroupMemberList) {

	}

}
