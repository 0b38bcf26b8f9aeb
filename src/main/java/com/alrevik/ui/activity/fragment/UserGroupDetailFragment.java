/*
 * Shows one group's header image, its name and its member list, and lets an admin rename the group
 * or open the group picture editor. The selected group is read from the hosting UserGroupActivity.
 * A list header with a placeholder sized to the group image lets the members scroll under it with
 * a parallax and sticky-bar effect. Members are fetched by group id and viewer id into a list that
 * the adapter shares, and member removals reported by the adapter edit that same list. A rename
 * sends the new name, the existing image URL and the current members' contact numbers. The
 * activity then receives the updated group.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.UserGroupMemberListAdapter;
import com.alrevik.customviews.AspectRatioImageView;
import com.alrevik.listener.EditGroupResponseListener;
import com.alrevik.listener.fragmentcommunicating.OnRemoveGroupMemberListener;
import com.alrevik.listener.fragmentcommunicating.UserGroupFragmentUpdateListener;
import com.alrevik.model.UserGroupInfo;
import com.alrevik.model.UserGroupInfoLite;
import com.alrevik.model.UserGroupMember;
import com.alrevik.network.CallBackResponse;
import com.alrevik.networkservice.call.EditGroupTask;
import com.alrevik.task.dtoobjectcreation.CreateContactNumberList;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class UserGroupDetailFragment extends Fragment implements View.OnClickListener {


    private UserGroupFragmentUpdateListener mCallback;
    private UserGroupInfoLite userGroupInfoLite;
    /**
     * Shared by reference with the adapter, so it is only ever cleared, refilled or edited in
     * place.
     */
    private List<UserGroupMember> groupMemberList;
    private ListView userGroupMemberList;
    private UserGroupMemberListAdapter userGroupMemberListAdapter;
    private AspectRatioImageView imgGroupImage;
    private RelativeLayout rlCreateGroupHeader, rlEditGroupInclude;
    /**
     * The spacer and picture placeholder come from the list header view; the placeholder is
     * resized to match imgGroupImage's height.
     */
    private View stickyViewSpacer, stickyProfilePic;
    private TextView txtGroupName, txtEditGroupNameHeaderTitle;
    private Button btnCancel, btnOK;
    private EditText editTxtGroupName;
    private ImageView imgEditGroupName, imgHeaderRight,back;
    /**
     * Copied from the selected group in initIds; it controls the edit icon, the header tap and the
     * adapter's display.
     */
    private boolean isUserIsAdmin;
    private CircleProgressBar progressBar;

    private RelativeLayout rlBackGroupDetail;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With pan mode the window shifts instead of resizing when the keyboard opens for the
        // rename field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters: initIds creates the list that scrollStickyHeader attaches to, and it
        // loads userGroupInfoLite, which setHeaderItem and the member fetch read.
        initIds();
        scrollStickyHeader();
        setHeaderItem();
        getUserGroupMembersByUserGroupIdAndViewerUserId();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (UserGroupFragmentUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Api Call
     */
    private void getUserGroupMembersByUserGroupIdAndViewerUserId() {
        // Unlike the group list, this callback also receives progressBar.
        progressBar.setVisibility(View.VISIBLE);
        ((UserGroupActivity) getActivity()).getAlreVikService()
                .getUserGroupMembersByUserGroupIdAndViewerUserId(((UserGroupActivity) getActivity()).getUserGroupInfoLite().getUserGroupId(),
                        AlreVikLocalDb.getUserId(getActivity()), new CallBackResponse<List<UserGroupMember>>(getActivity(), progressBar) {
                            @Override
                            public void success(List<UserGroupMember> userGroupMembers, Response response) {
                                progressBar.setVisibility(View.GONE);
                                onLoadGroupMemberSuccess(userGroupMembers);
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes the rename panel without saving.
                rlEditGroupInclude.setVisibility(View.GONE);
                break;
            case R.id.imgEditGroupName:
                // Prefills the panel with the current name before showing it.
                editGroupName();
                rlEditGroupInclude.setVisibility(View.VISIBLE);
                break;
            case R.id.rlBackGroupDetail:
                getActivity().onBackPressed();
                break;
            case R.id.btnCancel:
                GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                rlEditGroupInclude.setVisibility(View.GONE);
                break;
            case R.id.btnOK:
                // The name typed in editTxtGroupName replaces the old one, while the background
                // image URL is resent unchanged. Contact numbers come from the members loaded so
                // far.
                EditGroupTask.getInstance().editGroupApiCall(getActivity(), userGroupInfoLite.getUserGroupId(),
                        String.valueOf(editTxtGroupName.getText()), userGroupInfoLite.getBgImgURL(),
                        CreateContactNumberList.getInstance().createContactNumber(groupMemberList), progressBar,
                        new EditGroupResponseListener() {
                            @Override
                            public void success(UserGroupInfo userGroupInfo) {
                                onSuccess(userGroupInfo);
                            }
                        });
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_user_group_detail, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads the selected group from the activity first, since the admin flag and the header
     * contents depend on it.
     */
    private void initIds() {
        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        userGroupInfoLite = ((UserGroupActivity) getActivity()).getUserGroupInfoLite();
        isUserIsAdmin = userGroupInfoLite.getIsAdmin();
        // Must run before the edit views below are bound; it also creates the member list and
        // adapter.
        listViewEvent();
        rlEditGroupInclude = (RelativeLayout) getView().findViewById(R.id.rlEditGroupInclude);
        rlEditGroupInclude.setVisibility(View.GONE);
        imgEditGroupName = (ImageView) getView().findViewById(R.id.imgEditGroupName);
        // Hidden by default; only admins see the rename icon.
        imgEditGroupName.setVisibility(View.GONE);
        if (isUserIsAdmin)
            imgEditGroupName.setVisibility(View.VISIBLE);
        imgEditGroupName.setOnClickListener(this);
        btnCancel = (Button) getView().findViewById(R.id.btnCancel);
        btnCancel.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnCancel.setOnClickListener(this);
        btnOK = (Button) getView().findViewById(R.id.btnOK);
        btnOK.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnOK.setOnClickListener(this);
        txtEditGroupNameHeaderTitle = (TextView) getView().findViewById(R.id.txtTitle);
        txtEditGroupNameHeaderTitle.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        editTxtGroupName = (EditText) getView().findViewById(R.id.editTxtGroupName);
        editTxtGroupName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        back = (ImageView) getView().findViewById(R.id.back);
        back.setOnClickListener(this);

        rlBackGroupDetail = (RelativeLayout) getView().findViewById(R.id.rlBackGroupDetail);
        rlBackGroupDetail.setOnClickListener(this);

    }

    /**
     * listView event
     */
    private void listViewEvent() {
        userGroupMemberList = (ListView) getView().findViewById(R.id.userGroupMemberList);

        // Keeps the scrollbar inside the padding so it overlays the content.
        userGroupMemberList.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        imgGroupImage = (AspectRatioImageView) getView().findViewById(R.id.imgGroupImage);
        imgGroupImage.setOnClickListener(this);
        txtGroupName = (TextView) getView().findViewById(R.id.txtGroupName);
        txtGroupName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        rlCreateGroupHeader = (RelativeLayout) getView().findViewById(R.id.rlCreateGroupHeader);
        // The floating header bar stays hidden until the image has been measured in onPreDraw.
        rlCreateGroupHeader.setVisibility(View.GONE);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View listHeader = layoutInflater.inflate(R.layout.list_header, null, false);
        stickyViewSpacer = listHeader.findViewById(R.id.stickyViewPlaceholder);
        stickyProfilePic = listHeader.findViewById(R.id.stickyProfilePic);
        // Hidden until the placeholder gets a real height, so the list does not flash an empty
        // header.
        listHeader.setVisibility(View.GONE);
        // Runs on each pre-draw pass, so the placeholder always matches the image's current
        // measured height. Returning true lets the draw proceed.
        imgGroupImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // We have some height!
                final int height = imgGroupImage.getMeasuredHeight();
                imgGroupImage.getMeasuredWidth();
                stickyProfilePic.getLayoutParams().height = height;
                listHeader.setVisibility(View.VISIBLE);
                rlCreateGroupHeader.setVisibility(View.VISIBLE);
                return true;
            }
        });
        // The header is added here; the adapter is only set later, in onLoadGroupMemberSuccess.
        // Because of this header, list position 0 is the header and members start at position 1.
        userGroupMemberList.addHeaderView(listHeader);

        groupMemberList = new ArrayList<>();
        // The removal callback's index refers to groupMemberList; after a removal the adapter is
        // refreshed from the same list.
        userGroupMemberListAdapter = new UserGroupMemberListAdapter(getActivity(), groupMemberList, mCallback, progressBar, new OnRemoveGroupMemberListener() {
            @Override
            public void onRemoveMemberSuccess(int index) {
                if (groupMemberList != null && groupMemberList.size() > 0) {
                    groupMemberList.remove(index);
                    notifyList();
                }

            }
        });
        userGroupMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isUserIsAdmin) {
                    // Only a tap on the header row, and only by an admin, opens the picture
                    // editor, which receives the current members.
                    if (position == 0) {
                        mCallback.openGroupProfilePicEditor(groupMemberList);
                    }
                }

            }
        });
    }

    private void notifyList() {
        if (userGroupMemberListAdapter != null) {
            // The adapter also gets the admin flag, so its rows can differ for admins.
            userGroupMemberListAdapter.notifyList(isUserIsAdmin, groupMemberList);
        }
    }

    private void editGroupName() {
        // A blank name leaves the panel's title and field as they were.
        if (StringUtils.isNotBlank(userGroupInfoLite.getUserGroupName())) {
            txtEditGroupNameHeaderTitle.setText(userGroupInfoLite.getUserGroupName());
            editTxtGroupName.setText(userGroupInfoLite.getUserGroupName());
        }
    }


    private void onLoadGroupMemberSuccess(List<UserGroupMember> userGroupMember) {
        // Refills the shared list in place, so the adapter and the rename call see the new
        // members.
        groupMemberList.clear();
        groupMemberList.addAll(userGroupMember);
        AlreVikDebug.isDebugAble("userGroupMember :" + groupMemberList.size() + "groupMemberList " + groupMemberList);
        // The response can arrive after the fragment has detached; in that case the list is still
        // updated, but no adapter is set.
        if (getActivity() != null) {
            userGroupMemberList.setAdapter(userGroupMemberListAdapter);
            notifyList();
        }
    }

    private void scrollStickyHeader() {
        userGroupMemberList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Adjusts the header only while the list header row is the first visible item.
                // Past it, only the alpha is reset.
                if (userGroupMemberList.getFirstVisiblePosition() == 0) {
                    View firstChild = userGroupMemberList.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        // The header row's top turns negative as it scrolls up.
                        topY = firstChild.getTop();
                    }
                    int heroTopY = stickyViewSpacer.getTop();
                    // The bar follows the spacer and then pins at the top. For example, with the
                    // spacer at 300 and the list scrolled 120, topY is -120, so the bar sits at
                    // 180 and the image at -60. Scrolled 400, the bar is at max(0, -100) = 0.
                    rlCreateGroupHeader.setY(Math.max(0, heroTopY + topY));
                    // Moving the image at half the scroll distance gives the parallax effect.
                    imgGroupImage.setY(topY * 0.5f);
                    // The bar is partly transparent while it overlaps the image, and opaque once
                    // the header row has scrolled away.
                    rlCreateGroupHeader.setAlpha(0.7f);
                } else {// when its first child change alpha again to default
                    rlCreateGroupHeader.setAlpha(1f);
                }

            }
        });
    }

    private void setHeaderItem() {
        // Also called after a rename to refresh the displayed name.
        txtGroupName.setText(userGroupInfoLite.getUserGroupName());
        // When the URL is blank, no load is started and the image keeps the layout's content.
        // Otherwise, the default group picture shows while loading and on error.
        if (StringUtils.isNotBlank(userGroupInfoLite.getBgImgURL()))
            Picasso.with(getActivity()).load(userGroupInfoLite.getBgImgURL()).error(R.drawable.default_group_profile_pic)
                    .placeholder(R.drawable.default_group_profile_pic).into(imgGroupImage);

    }

    /**
     * Updates the shared UserGroupInfoLite with the new name and pushes it back to the activity,
     * then redraws the header and closes the rename panel.
     */
    private void onSuccess(UserGroupInfo userGroupInfo) {
        userGroupInfoLite.setUserGroupName(userGroupInfo.getUserGroupName());
        ((UserGroupActivity) getActivity()).setUserGroupInfoLite(userGroupInfoLite);
        setHeaderItem();
        rlEditGroupInclude.setVisibility(View.GONE);
    }
}
