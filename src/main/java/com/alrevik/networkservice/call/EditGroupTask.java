package com.alrevik.networkservice.call;

import android.app.Activity;
import android.view.View;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.listener.EditGroupResponseListener;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.UserGroupInfo;
import com.alrevik.model.UserGroupRequest;
import com.alrevik.network.CallBackResponse;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.AlreVikLocalDb;

import java.util.List;

import retrofit.client.Response;

/**
 * Edits a group (name, picture, members) on behalf of the current user. The activity must be the
 * UserGroupActivity, whose service is used.
 */
public class EditGroupTask {
    public static EditGroupTask editGroupTask;

    /**
     * Synchronized lazy singleton.
     */
    public static synchronized EditGroupTask getInstance() {
        if (editGroupTask == null) {
            editGroupTask = new EditGroupTask();
        }
        return editGroupTask;
    }

    /**
     * The member list given becomes the group's member list, so every call sends all the members
     * that are to stay.
     */
    public void editGroupApiCall(Activity activity, Long userGroupId, String groupName, String bgImgURL,
                                 List<ContactNumber> contactNumberList, final CircleProgressBar progressBar,
                                 final EditGroupResponseListener editGroupResponseListener) {
        UserGroupRequest userGroupRequest = new UserGroupRequest();
        userGroupRequest.setUserGroupId(userGroupId);
        userGroupRequest.setUserGroupName(groupName);
        userGroupRequest.setBgImgURL(bgImgURL);
        userGroupRequest.setContactNumberList(contactNumberList);
        progressBar.setVisibility(View.VISIBLE);
        ((UserGroupActivity) activity).getAlreVikService().editUserGroup(userGroupRequest,
                AlreVikLocalDb.getUserId(activity), new CallBackResponse<UserGroupInfo>(activity, progressBar) {
                    @Override
                    public void success(UserGroupInfo userGroupInfo, Response response) {
                        progressBar.setVisibility(View.GONE);
                        editGroupResponseListener.success(userGroupInfo);
                    }
                });
    }
}
