package com.alrevik.networkservice.call;

import android.app.Activity;

import com.alrevik.listener.ResponseListener;
import com.alrevik.rest.AlreVikService;
import com.alrevik.util.AlreVikLocalDb;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Makes the signed-in user follow or unfollow another user. In the follow calls the admirer is
 * the user who is followed and the follower is the signed-in user, the same order as
 * getUserDataByAdmirerUserIdAndFollowerUserId(profile owner, viewer).
 */
public class FollowUnFollowUserTask {

    public static FollowUnFollowUserTask followUnFollowUserTask;

    public static synchronized FollowUnFollowUserTask getInstance() {
        if (followUnFollowUserTask == null) {
            followUnFollowUserTask = new FollowUnFollowUserTask();
        }
        return followUnFollowUserTask;
    }

    public void followUserApiCall(AlreVikService mAlreVikService, Long userId, Activity activity, ResponseListener responseListener) {
        mAlreVikService.followUser(userId, AlreVikLocalDb.getUserId(activity), responseCallback(responseListener));
    }

    public void unFollowUserApiCall(AlreVikService mAlreVikService, Long userId, Activity activity, ResponseListener responseListener) {
        mAlreVikService.unFollowUser(userId, AlreVikLocalDb.getUserId(activity), responseCallback(responseListener));
    }

    private Callback<String> responseCallback(final ResponseListener responseListener) {
        return new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                responseListener.success();
            }

            @Override
            public void failure(RetrofitError error) {
                responseListener.failure();
            }
        };
    }
}
