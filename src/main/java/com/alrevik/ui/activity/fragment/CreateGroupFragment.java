/*
 * onActivityCreated resets the paging state and wires the views in initIds, then asks for the
 * first page. The list's scroll listener asks for each later page, and the response handler turns
 * every contact into one row per number and redraws the adapter. Three fields steer paging
 * together: offset picks the page, pageOnItsWay blocks a second request while one is unanswered,
 * and noMoreContacts stops paging after a short page. The adapter reports ticks through addMember
 * and removeMember, and the create button sends the name and the ticked numbers, going back to a
 * fresh group list on success.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.UserContactListAdapter;
import com.alrevik.listener.CreateGroupMemberUpdateListener;
import com.alrevik.listener.fragmentcommunicating.UserGroupFragmentUpdateListener;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.CreateGroupContact;
import com.alrevik.model.UserContact;
import com.alrevik.model.UserGroupRequest;
import com.alrevik.model.UserPostInfo;
import com.alrevik.network.CallBackResponse;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.Validation;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Creates a group: lists the user's contacts as the server stored them (one row per number, paged
 * as the list is scrolled), lets the user tick members and name the group, then returns to the
 * group list. The host must be a UserGroupActivity.
 */
public class CreateGroupFragment extends Fragment implements View.OnClickListener, CreateGroupMemberUpdateListener {

    /**
     * Page size sent with every request. A page shorter than this ends paging.
     */
    private static final int LIMIT = 20;

    /**
     * Index of the first contact of the page being asked for. It steps by LIMIT, so pages start at
     * 0, 20, 40, and it drops back by LIMIT when a page fails.
     */
    private int offset = 0;

    /**
     * Set once a page brings fewer than LIMIT contacts; only initIds clears it again.
     */
    private boolean noMoreContacts;

    /**
     * True while a page is on its way; no other page is asked for until it is answered.
     */
    private boolean pageOnItsWay;

    /**
     * The host, cast in onAttach; a host that does not implement the listener makes that cast
     * throw ClassCastException.
     */
    private UserGroupFragmentUpdateListener mCallback;

    /**
     * Every row loaded so far. The adapter is built on this same list and each page is appended to
     * it, so rows keep server order across pages.
     */
    private List<CreateGroupContact> createGroupContactList;

    /**
     * The ticked contacts, in the order they were ticked.
     */
    private List<CreateGroupContact> memberList;

    private UserContactListAdapter userContactListAdapter;

    private ListView userContactList;

    private EditText editTxtGroupName;

    private CircleProgressBar progressBar;

    public CreateGroupFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast happens at attach time, so a wrong host fails here rather than at the first
        // create.
        mCallback = (UserGroupFragmentUpdateListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_group, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initIds must come first: the request shows progressBar, and its answer fills
        // createGroupContactList and redraws the adapter, all of which initIds creates.
        initIds();
        getUserContactByUserIdApiCall();
    }

    private void initIds() {
        // A recreated view starts again from offset 0 with no ticked members, because both lists
        // are replaced here.
        createGroupContactList = new ArrayList<>();
        memberList = new ArrayList<>();
        offset = 0;
        noMoreContacts = false;
        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        ((TextView) getView().findViewById(R.id.txtTitle))
                .setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        ((ImageView) getView().findViewById(R.id.back)).setOnClickListener(this);
        editTxtGroupName = (EditText) getView().findViewById(R.id.editTxtGroupName);
        editTxtGroupName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        Button btnCreateGroup = (Button) getView().findViewById(R.id.btnCreateGroup);
        btnCreateGroup.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnCreateGroup.setOnClickListener(this);
        userContactList = (ListView) getView().findViewById(R.id.userContactList);
        userContactListAdapter = new UserContactListAdapter(getActivity(), this, createGroupContactList);
        userContactList.setAdapter(userContactListAdapter);
        // Loads the next page once the list has come to rest at its last row.
        userContactList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 20 rows loaded the count is 20, so the last visible position must
                // reach 19 before the list comes to rest; the offset then goes from 0 to 20.
                if (scrollState == SCROLL_STATE_IDLE && !noMoreContacts && !pageOnItsWay
                        && userContactList.getLastVisiblePosition() >= userContactList.getCount() - 1) {
                    // The offset is advanced before the request, because the request reads it.
                    offset = offset + LIMIT;
                    getUserContactByUserIdApiCall();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Requests one page of contacts at the current offset; each number becomes a row.
     */
    private void getUserContactByUserIdApiCall() {
        // Set before the request leaves, so another idle stop at the bottom in the meantime fails
        // the check in the scroll listener and sends nothing.
        pageOnItsWay = true;
        progressBar.setVisibility(View.VISIBLE);
        ((UserGroupActivity) getActivity()).getAlreVikService().getUserContactByUserId(AlreVikLocalDb.getUserId(getActivity()),
                LIMIT, offset, new CallBackResponse<List<UserContact>>(getActivity(), progressBar) {
                    @Override
                    public void success(List<UserContact> userContacts, Response response) {
                        pageOnItsWay = false;
                        progressBar.setVisibility(View.GONE);
                        // A contact with two numbers gives two rows with the same name, each
                        // keeping its own country code.
                        for (UserContact userContact : userContacts) {
                            for (ContactNumber contactNumber : userContact.getContactNumberList()) {
                                CreateGroupContact createGroupContact = new CreateGroupContact();
                                createGroupContact.setContactName(userContact.getContactName());
                                createGroupContact.setContactNumber(contactNumber.getContactNumber());
                                createGroupContact.setCountryCode(contactNumber.getCountryCode());
                                createGroupContactList.add(createGroupContact);
                            }
                        }
                        // The test counts contacts, not rows: 20 contacts holding 25 numbers add
                        // 25 rows and paging goes on, while 12 contacts end it.
                        if (userContacts.size() < LIMIT) {
                            noMoreContacts = true;
                        }
                        userContactListAdapter.notifyList(createGroupContactList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The offset goes back a page, so the next scroll asks for this page again.
                        pageOnItsWay = false;
                        // From 40 the offset returns to 20, and the next scroll adds 20 to reach
                        // 40 again.
                        offset = offset - LIMIT;
                        super.failure(error);
                    }
                });
    }

    /**
     * Sends the name and the ticked numbers; the server makes the user the group's admin.
     */
    private void createUserGroupApiCall() {
        UserGroupRequest userGroupRequest = new UserGroupRequest();
        // The name is sent with surrounding spaces trimmed.
        userGroupRequest.setUserGroupName(String.valueOf(editTxtGroupName.getText()).trim());
        List<ContactNumber> contactNumberList = new ArrayList<>();
        // Numbers go in the order the members were ticked; with nothing ticked an empty list is
        // sent, since the button checks only the name.
        for (CreateGroupContact createGroupContact : memberList) {
            ContactNumber contactNumber = new ContactNumber();
            contactNumber.setCountryCode(createGroupContact.getCountryCode());
            contactNumber.setContactNumber(createGroupContact.getContactNumber());
            contactNumberList.add(contactNumber);
        }
        userGroupRequest.setContactNumberList(contactNumberList);
        progressBar.setVisibility(View.VISIBLE);
        ((UserGroupActivity) getActivity()).getAlreVikService().createUserGroup(userGroupRequest,
                AlreVikLocalDb.getUserId(getActivity()), new CallBackResponse<UserPostInfo>(getActivity(), progressBar) {
                    // Only success is handled here; a failed create keeps the screen and leaves
                    // the error to CallBackResponse.
                    @Override
                    public void success(UserPostInfo userPostInfo, Response response) {
                        progressBar.setVisibility(View.GONE);
                        // openUserAllGroupFrag clears the back stack in the host, so back does not
                        // return to this form.
                        mCallback.openUserAllGroupFrag();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.btnCreateGroup:
                // Nothing is sent while the name field is empty; members are not required.
                if (Validation.hasText(editTxtGroupName)) {
                    GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                    createUserGroupApiCall();
                }
                break;
        }
    }

    @Override
    public void addMember(CreateGroupContact createGroupContact) {
        memberList.add(createGroupContact);
    }

    /**
     * The adapter passes the same instance it passed to addMember.
     */
    @Override
    public void removeMember(CreateGroupContact createGroupContact) {
        // List.remove takes out only the first equal entry and does nothing when the contact is
        // absent.
        memberList.remove(createGroupContact);
    }
}
