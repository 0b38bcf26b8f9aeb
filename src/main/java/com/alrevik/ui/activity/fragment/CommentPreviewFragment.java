/*
 * Shows and posts comments for the user post held by ZapDetailActivity. onActivityCreated takes
 * the post and the service from that host activity, builds the views and an adapter over an empty
 * comment list, then loads up to LIMIT comments into it. A posted comment is appended to the same
 * list on success. The post's comment count is then set to the list size and the updated post is
 * handed back to the activity. The list height is recomputed through GlobalUsesMethod after every
 * change to the rows.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.adapter.CommentAdapter;
import com.alrevik.animation.SlideAnimation;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.model.Comment;
import com.alrevik.model.DeviceSize;
import com.alrevik.model.UserPost;
import com.alrevik.model.UserPostComment;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class CommentPreviewFragment extends Fragment implements View.OnClickListener {
    private LinearLayout lnHeaderComment;

    private ImageView sendComment;
    private TextView txtComments;
    private CommentAdapter commentAdapter;
    private ListView commentListView;
    private UserPost userPost;
    private ArrayList<UserPostComment> userPostCommentList;
    private AlreVikService mAlreVikService;
    private RelativeLayout rlCommentContainer, rlCommentContent;
    private EditText editAddComment;
    /**
     * Page size for loading comments. Because offset stays 0, the one request asks for up to 1000
     * comments.
     */
    private int LIMIT = 1000;
    private int offset = 0;

    /**
     * Closes the panel: the container slides out to the right and the content layer is hidden.
     */
    private void commentViewAction() {
        rlCommentContainer.startAnimation(SlideAnimation.outToRightAnimation());
        rlCommentContent.setVisibility(View.GONE);
    }

    private void initIds() {
        lnHeaderComment = (LinearLayout) getView().findViewById(R.id.lnHeaderComment);
        lnHeaderComment.setVisibility(View.GONE);

        rlCommentContent = (RelativeLayout) getView().findViewById(R.id.rlCommentContent);
        rlCommentContent.setOnClickListener(this);

        rlCommentContainer = (RelativeLayout) getView().findViewById(R.id.rlCommentContainer);

        txtComments = (TextView) getView().findViewById(R.id.txtComments);
        txtComments.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        txtComments.setOnClickListener(this);

        commentListView = (ListView) getView().findViewById(R.id.commentList);

        // Runs only after rlCommentContainer has been found, because it resizes that view.
        operationBasedOnOrientation();

        // The list starts empty here. getUserPostCommentApiCall and onPostCommentSuccess both
        // append to this same instance, which is the one the adapter receives.
        userPostCommentList = new ArrayList<>();

        commentAdapter = new CommentAdapter(getActivity(), userPostCommentList);
        commentListView.setAdapter(commentAdapter);
        GlobalUsesMethod.getInstance(getActivity()).setListViewHeightBasedOnChildren(commentListView);

    }


    public static CommentPreviewFragment newInstance() {
        return new CommentPreviewFragment();
    }

    private void onPostCommentSuccess(UserPostComment userPostComment, EditText editAddComment) {
        editAddComment.setText("");
        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
        userPostCommentList.add(userPostComment);
        commentAdapter.notifyItems(userPostCommentList);
        GlobalUsesMethod.getInstance(getActivity()).setListViewHeightBasedOnChildren(commentListView);

        // The count follows the local list: 4 loaded comments plus this one gives 5.
        userPost.setNumberOfComments(userPostCommentList.size());

        if (getActivity() != null && userPost != null) {
            //Update userPost
            ((ZapDetailActivity) getActivity()).setUserPostUpdatedDto(userPost);

        }
    }

    /**
     * In portrait, the comment container is widened to the full device width. In landscape, the
     * inflated width is kept.
     */
    private void operationBasedOnOrientation() {

        DeviceSize deviceSize = GlobalUsesMethod.getInstance(getActivity()).getDeviceSize();

        if (GlobalUsesMethod.getInstance(getActivity()).isDevicePortrait()) {
            rlCommentContainer.getLayoutParams().width = deviceSize.getWidth();
        }

    }

    /**
     * Sends the comment for this post and the stored user id. On failure the input is cleared; on
     * success onPostCommentSuccess updates the list and the post.
     */
    private void postCommentApiCall(Comment comment, final EditText editAddComment) {
        mAlreVikService.postComment(comment, userPost.getUserPostId(), AlreVikLocalDb.getUserId(getActivity()), new CallBackResponse<UserPostComment>(getActivity(), null) {

            @Override
            public void _failure(ErrorBean errorBean) {
                editAddComment.setText("");

            }


            public void success(UserPostComment userPostComment, Response response) {
                onPostCommentSuccess(userPostComment, editAddComment);

            }
        });


    }

    /**
     * The reply is appended to the list instead of replacing it, and then the adapter and the list
     * height are refreshed.
     */
    public void getUserPostCommentApiCall() {
        mAlreVikService.getUserPostComment(userPost.getUserPostId(),LIMIT, offset, new CallBackResponse<List<UserPostComment>>(getActivity(), null) {

            public void success(List<UserPostComment> userPostCommentListResponse, Response response) {

                userPostCommentList.addAll(userPostCommentListResponse);
                commentAdapter.notifyItems(userPostCommentList);
                GlobalUsesMethod.getInstance(getActivity()).setListViewHeightBasedOnChildren(commentListView);

            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be ZapDetailActivity. Both the post and the service come from it, and both
        // are needed before initIds and the first request.
        userPost = ((ZapDetailActivity) getActivity()).getUserPostUpdatedDTO();
        mAlreVikService = ((ZapDetailActivity) getActivity()).getAlreVikServiceVideoPlayActivity();

        initIds();

        getUserPostCommentApiCall();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_preview, container, false);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Posts only when the input field holds non-blank text. The field is cleared and the keyboard
     * hidden before the request is sent, so the text to post must already be passed in as message.
     */
    public void postCommentDTO(String message, EditText editAddComment, Context context) {
        if (StringUtils.isNotBlank(editAddComment.getText())) {
            GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
            editAddComment.setText("");
            Comment comment = new Comment();
            comment.setContent(message);
            postCommentApiCall(comment, editAddComment);
        }
    }


    /**
     * The send icon posts the current text of editAddComment, and tapping the comments title
     * closes the panel through commentViewAction.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendComment:
                postCommentDTO(String.valueOf(editAddComment.getText()), editAddComment, getActivity());
                break;
            case R.id.txtComments:
                commentViewAction();
                break;

        }
    }
}
