/*
 * Asks the server for one post as a given viewer sees it and, when the answer arrives, starts the
 * detail screen with that post. Failures use CallBackResponse's defaults: a toast for an error
 * answer, or the no-internet dialog when no answer comes.
 */
package com.alrevik.networkservice.call;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.model.UserPost;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.util.AlreVikDebug;

import retrofit.client.Response;

/**
 * Fetches one post as the viewer sees it and opens it in ZapDetailActivity (a notification's
 * post). No fragmentUpdateKey is passed, so closing the detail screen updates no feed.
 */
public class GetUserPostByUserPostId {

    public static GetUserPostByUserPostId getUserPostByUserPostId;

    public static synchronized GetUserPostByUserPostId getInstance() {
        if (getUserPostByUserPostId == null) {
            getUserPostByUserPostId = new GetUserPostByUserPostId();
        }
        return getUserPostByUserPostId;
    }

    public void getUserPostByUserPostIdAndViewerUserId(final Activity activity, AlreVikService mAlreVikService,
                                                       Long userPostId, Long eventNotificationId, Long viewerUserId,
                                                       final CircleProgressBar progressBar) {
        // eventNotificationId is only written to the debug log; it is not sent with the request.
        AlreVikDebug.isDebugAble("NOTIFICATION userPostId " + userPostId + " eventNotificationId " + eventNotificationId);
        // The bar may be null here, so every use is guarded, as CallBackResponse also does.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        mAlreVikService.getUserPostByUserPostIdAndViewerUserId(userPostId, viewerUserId, new CallBackResponse<UserPost>(activity, progressBar) {
            @Override
            public void success(UserPost userPost, Response response) {
                // CallBackResponse hides the bar only on failure, so the success path hides it
                // itself.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Intent intent = new Intent(activity, ZapDetailActivity.class);
                // The whole post travels in the intent under this key, and the detail screen has
                // to read it under the same key.
                intent.putExtra("userPostDtoKey", userPost);
                activity.startActivity(intent);
            }
        });
    }
}
