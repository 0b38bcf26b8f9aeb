/*
 * Shows the groups the current user has joined and routes a tap on one of them according to the
 * activity's current mode. After the activity is created, the views and an adapter over a shared
 * list are wired up, then the joined groups are fetched by user id and copied into that same list.
 * In group-detail mode a tap stores the chosen group on the hosting UserGroupActivity and asks the
 * listener to open its detail screen. In any other mode, a tap uploads pending zapped media to
 * that group, but only after the user confirms a dialog.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.UserAllGroupListAdapter;
import com.alrevik.customviews.Dialog;
import com.alrevik.enums.UserGroupActionType;
import com.alrevik.listener.OnDialogOtpConfirmationEvent;
import com.alrevik.listener.fragmentcommunicating.UserGroupFragmentUpdateListener;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.model.UserGroupInfoLite;
import com.alrevik.network.CallBackResponse;
import com.alrevik.networkservice.call.CreateUserPostTask;
import com.alrevik.task.dtoobjectcreation.RecordedVideoDtoCreationTask;
import com.alrevik.task.dtoobjectcreation.ZappedMediaInfo;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class UserAllGroupFragment extends Fragment implements View.OnClickListener {

    /**
     * The adapter below is built over userGroupInfoLites, so that list is changed in place and
     * never replaced.
     */
    private ListView userAllGroupList;
    /**
     * The host activity, cast in onAttach; it opens the create-group and group-detail screens.
     */
    private UserGroupFragmentUpdateListener mCallback;
    private RelativeLayout rlBackUserAllGroupHeader, rlNoGroup;
    private List<UserGroupInfoLite> userGroupInfoLites;
    private UserAllGroupListAdapter userAllGroupListAdapter;
    private TextView txtAddGroup;
    private CircleProgressBar progressBar;

    public static UserAllGroupFragment newInstance() {
        return new UserAllGroupFragment();
    }

    /**
     * Api Call
     */
    private void getAllUserJoinedGroupsByUserIdApiCall() {
        // The spinner stays visible until success hides it.
        progressBar.setVisibility(View.VISIBLE);
        ((UserGroupActivity) getActivity()).getAlreVikService()
                .getAllUserJoinedGroupsByUserId(AlreVikLocalDb.getUserId(getActivity()), new CallBackResponse<List<UserGroupInfoLite>>(getActivity(), null) {
                    @Override
                    public void success(List<UserGroupInfoLite> userGroupInfoLites, Response response) {
                        AlreVikDebug.isDebugAble("userGroupInfoLites :" + userGroupInfoLites.size());
                        progressBar.setVisibility(View.GONE);
                        // Clearing and refilling keeps the list instance the adapter already
                        // holds. For example, a response of 3 groups hides the empty-state layout
                        // and refreshes the adapter, while an empty response shows rlNoGroup.
                        UserAllGroupFragment.this.userGroupInfoLites.clear();
                        UserAllGroupFragment.this.userGroupInfoLites.addAll(userGroupInfoLites);
                        if (UserAllGroupFragment.this.userGroupInfoLites != null && UserAllGroupFragment.this.userGroupInfoLites.size() > 0) {
                            rlNoGroup.setVisibility(View.GONE);
                            userAllGroupListAdapter.notifyList(UserAllGroupFragment.this.userGroupInfoLites);
                        } else {
                            rlNoGroup.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Must run before the API call, because the success callback uses progressBar, rlNoGroup and
     * the adapter created here.
     */
    private void initIds() {
        rlNoGroup = (RelativeLayout) getView().findViewById(R.id.rlNoGroup);
        // The empty-state layout stays hidden until a response proves there are no groups.
        rlNoGroup.setVisibility(View.GONE);
        rlBackUserAllGroupHeader = (RelativeLayout) getView().findViewById(R.id.rlBackUserAllGroupHeader);
        rlBackUserAllGroupHeader.setOnClickListener(this);
        ((TextView) getView().findViewById(R.id.txtAddGroupDefault))
                .setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        txtAddGroup = (TextView) getView().findViewById(R.id.txtAddGroup);
        txtAddGroup.setOnClickListener(this);
        userAllGroupList = (ListView) getView().findViewById(R.id.userAllGroupList);
        userGroupInfoLites = new ArrayList<>();
        userAllGroupListAdapter = new UserAllGroupListAdapter(getActivity(), userGroupInfoLites);
        userAllGroupList.setAdapter(userAllGroupListAdapter);
        // The position indexes straight into userGroupInfoLites because this list has no header
        // view.
        userAllGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userGroupInfoLites.get(position).getUserGroupId();
                userGroupListClickEvent(userGroupInfoLites.get(position));
            }
        });

    }

    /**
     * @param userGroupId
     */
    private void uploadCall(Long userGroupId) {
        // Builds a RecordedVideoDTO from the pending zapped media, with the group id passed as a
        // string, and hands it to the shared task to upload.
        ZappedMediaInfo zappedMediaInfo = RecordedVideoDtoCreationTask.getInstance().getZappedMediaInfoDTOCreation();
        RecordedVideoDTO recordedVideoDTO = RecordedVideoDtoCreationTask.getInstance().recordedVideoDTOCreate(getActivity(),
                String.valueOf(userGroupId), zappedMediaInfo);
        RecordedVideoDtoCreationTask.getInstance().uploadVideoCall(getActivity(), recordedVideoDTO);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((UserGroupActivity) getActivity()).setGroupMember(null);
        initIds();
        getAllUserJoinedGroupsByUserIdApiCall();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast at attach time if the host activity cannot receive fragment navigation
            // calls.
            mCallback = (UserGroupFragmentUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBackUserAllGroupHeader:
                getActivity().onBackPressed();
                break;
            case R.id.txtAddGroup:
                mCallback.openCreateGroupFrag();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_allgroup, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * @param userGroupInfoLite
     */
    public void userGroupListClickEvent(final UserGroupInfoLite userGroupInfoLite) {
        // The mode is read from the activity on every tap, so one list serves both browsing and
        // choosing an upload target.
        if (((UserGroupActivity) getActivity()).getUserGroupActionType() == UserGroupActionType.GROUP_DETAIL_ACTION) {
            ((UserGroupActivity) getActivity()).setUserGroupInfoLite(userGroupInfoLite);
            mCallback.openGroupDetailFrag();
        } else {
            // When no zapped media is pending, a tap in upload mode does nothing.
            if (RecordedVideoDtoCreationTask.getInstance().getZappedMediaInfoDTOCreation() != null) {

                // The dialog text depends on the media type, and only confirming it starts the
                // upload; cancelling leaves everything unchanged.
                Dialog.verify(getActivity(),
                        CreateUserPostTask.getInstance()
                                .uploadZapMeDialog(RecordedVideoDtoCreationTask.getInstance().getZappedMediaInfoDTOCreation().getMediaType())
                        , new OnDialogOtpConfirmationEvent() {

                            @Override
                            public void onConfirmClick() {
                                uploadCall(userGroupInfoLite.getUserGroupId());
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }

        }
    }
}
