package com.alrevik.networkservice.call;

import android.app.Activity;

import com.alrevik.listener.ResponseListener;
import com.alrevik.rest.AlreVikService;
import com.alrevik.util.AlreVikLocalDb;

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
        mAlreVikService.followUser(userId, AlreVikLocalDb.getUserId(activity), new ResponseCallback<String>(responseListener));
    }

    public void unFollowUserApiCall(AlreVikService mAlreVikService, Long userId, Activity activity, ResponseListener responseListener) {
        mAlreVikService.unFollowUser(userId, AlreVikLocalDb.getUserId(activity), new ResponseCallback<String>(responseListener));
    }
}
