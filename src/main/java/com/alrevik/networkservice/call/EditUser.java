/*
 * Sends the edited name and picture to the server and, on success, copies the server's answer into
 * the locally stored user before telling the listener. On failure, CallBackResponse's default
 * handling runs first and the listener is told afterwards.
 */
package com.alrevik.networkservice.call;

import android.app.Activity;
import android.view.View;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.listener.ResponseListener;
import com.alrevik.model.User;
import com.alrevik.model.UserInfo;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikLocalDb;

import retrofit.client.Response;

/**
 * Saves the signed-in user's name and picture on the server (edit-user).
 */
public class EditUser {

    public static EditUser editUser;

    public static synchronized EditUser getInstance() {
        if (editUser == null) {
            editUser = new EditUser();
        }
        return editUser;
    }

    /**
     * On success the local userInfo row takes the names and picture the server answers with, and
     * is marked profile completed, before listener.success() runs.
     */
    public void editUserApiCall(final Activity activity, AlreVikService alreVikService, String firstName, String lastName,
                                String imageURL, final CircleProgressBar progressBar, final ResponseListener listener) {
        // Only the id, names and picture are set, so city, currency code and seller data go out as
        // null.
        User user = new User();
        user.setUserId(AlreVikLocalDb.getUserId(activity));
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setImageURL(imageURL);
        // Unlike CallBackResponse, this method uses progressBar without a null check, so callers
        // must pass one.
        progressBar.setVisibility(View.VISIBLE);
        AlreVikDebug.isDebugAble("editUserApiCall " + user);
        alreVikService.editUser(user, new CallBackResponse<User>(activity, progressBar) {
            @Override
            public void success(User editedUser, Response response) {
                // CallBackResponse hides the bar only on failure, so the success path has to hide
                // it here.
                progressBar.setVisibility(View.GONE);
                UserInfo userInfo = DatabaseOperations.getInstance().getUserInfo(activity);
                // The stored values come from the server's answer, not from what the user typed,
                // so any change the server makes is what gets saved.
                userInfo.setFirstName(editedUser.getFirstName());
                userInfo.setLastName(editedUser.getLastName());
                userInfo.setImageURL(editedUser.getImageURL());
                userInfo.setIsProfileCompleted("true");
                // Saved before listener.success() runs, so a listener that reads the local user
                // sees the new values.
                DatabaseOperations.getInstance().updateUserInfo(activity, userInfo);
                listener.success();
            }

            @Override
            public void _failure(ErrorBean errorBean) {
                super._failure(errorBean);
                // After the default toast, the listener is told of the failure, so each failure
                // route ends in exactly one listener.failure() call.
                listener.failure();
            }

            @Override
            public void onNetWorkClean() {
                // The no-internet dialog shows first, then the listener is told of the failure.
                super.onNetWorkClean();
                listener.failure();
            }
        });
    }
}
