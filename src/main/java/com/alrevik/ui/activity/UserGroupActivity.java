package com.alrevik.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.enums.UserGroupActionType;
import com.alrevik.listener.fragmentcommunicating.UserGroupFragmentUpdateListener;
import com.alrevik.model.UserGroupInfoLite;
import com.alrevik.model.UserGroupMember;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.CreateGroupFragment;
import com.alrevik.ui.activity.fragment.GroupProfilePicEditorFragment;
import com.alrevik.ui.activity.fragment.UserAllGroupFragment;
import com.alrevik.ui.activity.fragment.UserGroupDetailFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Hosts the group screens in R.id.container: the user's groups, a group's members, its picture
 * editor and group creation. The extra "actionType" says what a tap on a group does:
 * GROUP_DETAIL_ACTION opens it, and without the extra (the capture screens) the pending media is
 * posted to it.
 */
public class UserGroupActivity extends FragmentActivity implements UserGroupFragmentUpdateListener {

    /**
     * Public because the generated injector assigns this field directly.
     */
    @Inject
    public AlreVikService mAlreVikService;

    private UserGroupActionType userGroupActionType = UserGroupActionType.UPLOAD_ACTION;

    /**
     * The group picked in the list, read by the detail and picture screens.
     */
    private UserGroupInfoLite userGroupInfoLite;

    private List<UserGroupMember> groupMember;

    public AlreVikService getAlreVikService() {
        return mAlreVikService;
    }

    public UserGroupActionType getUserGroupActionType() {
        return userGroupActionType;
    }

    public UserGroupInfoLite getUserGroupInfoLite() {
        return userGroupInfoLite;
    }

    public void setUserGroupInfoLite(UserGroupInfoLite userGroupInfoLite) {
        this.userGroupInfoLite = userGroupInfoLite;
    }

    public void setGroupMember(List<UserGroupMember> groupMember) {
        this.groupMember = groupMember;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_group);
        AlreVikApplication.from(this).getComponent().inject(this);
        if (getIntent().hasExtra("actionType")) {
            userGroupActionType = (UserGroupActionType) getIntent().getSerializableExtra("actionType");
        }
        // A recreated activity gets its screens back from the fragment manager, and the picked
        // group from the saved state.
        if (savedInstanceState == null) {
            openUserAllGroupFrag();
        } else {
            userGroupInfoLite = (UserGroupInfoLite) savedInstanceState.getSerializable("userGroupInfoLite");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("userGroupInfoLite", userGroupInfoLite);
    }

    @Override
    public void onBackPressed() {
        // With only the group list left, back closes the activity instead of showing it empty.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void openCreateGroupFrag() {
        showFragment(new CreateGroupFragment());
    }

    /**
     * Goes back to a fresh group list, dropping the screens stacked above it (after creating or
     * leaving a group).
     */
    @Override
    public void openUserAllGroupFrag() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(UserAllGroupFragment.newInstance());
    }

    @Override
    public void openGroupDetailFrag() {
        showFragment(new UserGroupDetailFragment());
    }

    @Override
    public void openGroupProfilePicEditor(List<UserGroupMember> groupMembers) {
        GroupProfilePicEditorFragment groupProfilePicEditorFragment = GroupProfilePicEditorFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("memberListIntentKey", new ArrayList<>(groupMembers));
        groupProfilePicEditorFragment.setArguments(args);
        showFragment(groupProfilePicEditorFragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
