/*
 * Builds the texts for two confirmation dialogs and sends the rebroadcast request through the
 * service the caller passes in. The singleton keeps no state, so the calls can come in any order.
 */
package com.alrevik.networkservice.call;

import android.app.Activity;

import com.alrevik.enums.MediaType;
import com.alrevik.enums.PostType;
import com.alrevik.listener.ResponseListener;
import com.alrevik.model.UserPost;
import com.alrevik.model.UserPostInfo;
import com.alrevik.rest.AlreVikService;
import com.alrevik.util.AlreVikLocalDb;

import java.util.Locale;

/**
 * Rebroadcasts a post to the signed-in user's followers, and gives the confirmation texts for
 * rebroadcasting and for posting a recording to a group.
 */
public class CreateUserPostTask {

    /**
     * Public and static, so any code can read or replace the shared instance that getInstance
     * hands out.
     */
    public static CreateUserPostTask createUserPostTask;

    public static synchronized CreateUserPostTask getInstance() {
        if (createUserPostTask == null) {
            createUserPostTask = new CreateUserPostTask();
        }
        return createUserPostTask;
    }

    public String reBroadCastMessage(UserPost userPost) {
        // Reads through getUserData() and getUserProfile() with no null checks. A null first name
        // gives "Rebroadcast null's post to your followers?".
        return "Rebroadcast " + userPost.getUserData().getUserProfile().getFirstName() + "'s post to your followers?";
    }

    public String uploadZapMeDialog(MediaType mediaType) {
        return "Post this " + mediaType.name().toLowerCase(Locale.US) + " to the group?";
    }

    /**
     * Sends a REBROADCAST request naming the post and the signed-in user.
     */
    public void createUserPostApiCall(Activity activity, AlreVikService mAlreVikService, UserPost userPost,
                                      ResponseListener responseListener) {
        // Only the id, user, type, title and media are set. Description and city stay null,
        // latitude and longitude stay 0.0, and userGroupId stays null.
        UserPostInfo userPostInfo = new UserPostInfo();
        userPostInfo.setUserPostId(userPost.getUserPostId());
        userPostInfo.setUserId(AlreVikLocalDb.getUserId(activity));
        userPostInfo.setPostType(PostType.REBROADCAST);
        userPostInfo.setTitle(userPost.getTitle());
        userPostInfo.setMedia(userPost.getMedia());
        mAlreVikService.createUserPost(userPostInfo, new ResponseCallback<UserPostInfo>(responseListener));
    }
}
