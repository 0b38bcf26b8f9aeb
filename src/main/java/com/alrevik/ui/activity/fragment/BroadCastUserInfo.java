/*
 * Shows the poster's details for the post held by the host ZapDetailActivity, and lets the viewer
 * like that post and follow or unfollow its author. In onActivityCreated the post and the service
 * are fetched from the activity, initIds binds and styles the views, and setUserInfo fills them.
 * That order matters because setUserInfo writes into the views that initIds looks up. Clicks go to
 * onClick, which starts LikeUserPostTask or FollowUnFollowUserTask calls. Their success callbacks
 * update both the on-screen text and the shared UserPost, and the like path also hands the changed
 * post back to the activity.
 */
package com.alrevik.ui.activity.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.animation.SlideAnimation;
import com.alrevik.enums.UserRelationShipStatus;
import com.alrevik.listener.ResponseListener;
import com.alrevik.model.DeviceSize;
import com.alrevik.model.UserPost;
import com.alrevik.networkservice.call.FollowUnFollowUserTask;
import com.alrevik.networkservice.call.LikeUserPostTask;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;

/**
 * Displays the information of the user whose post is being shown
 *
 */
public class BroadCastUserInfo extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this fragment; each onActivityCreated
     * overwrites it with the host activity's service.
     */
    public static AlreVikService mAlreVikService;
    private CircularImageView imgUserProfileImage;
    private TextView likePlusEvent, likeMinusEvent;
    private TextView txtInfo, txtCaption, txtLocation, txtViewerCount, txtLikePlus, txtLikeMinus;
    private TextView txtVideoBy, txtName, txtFollowerCount, txtFollow;
    private RelativeLayout rlFollow;
    /**
     * The object the activity returns from getUserPostUpdatedDTO; the success handlers change it
     * in place rather than replacing it.
     */
    private UserPost userPost;

    private LinearLayout lnHeaderInfo;
    private CircleProgressBar progressBarBroadCast;
    private RelativeLayout userInfoContainer;

    /**
     * Set follow status based on the post's user data
     */
    private void followStatusAction() {
        // Hidden first so the button stays hidden when the relation should not be shown; when
        // shown, the label starts as follow and becomes unfollow only for FOLLOW status. onClick
        // later reads this label to decide which request to send.
        rlFollow.setVisibility(View.GONE);
        if (userPost.getUserData().getShowUserRelation()) {
            rlFollow.setVisibility(View.VISIBLE);
            txtFollow.setText(R.string.follow);
            if (userPost.getUserData().getUserRelationShipStatus() == UserRelationShipStatus.FOLLOW) {
                txtFollow.setText(R.string.unfollow);
            }
        }
    }

    /**
     * When user follow other user, his follow status will change to follow from unfollow
     */
    private void followSuccess() {
        // Keeps the label and the model status in step, because the next tap on rlFollow picks its
        // request from the label text.
        txtFollow.setText(getResources().getString(R.string.unfollow));
        userPost.getUserData().setUserRelationShipStatus(UserRelationShipStatus.FOLLOW);
    }

    private void initIds() {

        // Runs from onActivityCreated, after onCreateView has returned the inflated layout, so
        // getView() is available here.
        progressBarBroadCast = (CircleProgressBar) getView().findViewById(R.id.progressBarBroadCast);
        // The progress bar and the header start hidden, and this class never shows them again.
        progressBarBroadCast.setVisibility(View.GONE);

        lnHeaderInfo = (LinearLayout) getView().findViewById(R.id.lnHeaderInfo);
        lnHeaderInfo.setVisibility(View.GONE);

        userInfoContainer = (RelativeLayout) getView().findViewById(R.id.userInfoContainer);


        imgUserProfileImage = (CircularImageView) getView().findViewById(R.id.imgUserProfileImage);
        imgUserProfileImage.setVisibility(View.VISIBLE);

        // Each styled TextView gets the same rounded typeface from the AlreVikFonts instance.
        txtInfo = (TextView) getView().findViewById(R.id.txtInfo);
        txtInfo.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        txtInfo.setOnClickListener(this);


        txtCaption = (TextView) getView().findViewById(R.id.txtCaption);
        txtCaption.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        txtLocation = (TextView) getView().findViewById(R.id.txtLocation);
        txtLocation.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        txtViewerCount = (TextView) getView().findViewById(R.id.txtViewerCount);
        txtViewerCount.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        txtLikePlus = (TextView) getView().findViewById(R.id.txtLikePlus);
        txtLikePlus.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        txtLikePlus.setOnClickListener(this);

        txtLikeMinus = (TextView) getView().findViewById(R.id.txtLikeMinus);
        txtLikeMinus.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        likePlusEvent = (TextView) getView().findViewById(R.id.likePlusEvent);
        likePlusEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        likePlusEvent.setOnClickListener(this);

        likeMinusEvent = (TextView) getView().findViewById(R.id.likeMinusEvent);
        likeMinusEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        likeMinusEvent.setOnClickListener(this);

        txtVideoBy = (TextView) getView().findViewById(R.id.txtVideoBy);
        txtVideoBy.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        txtName = (TextView) getView().findViewById(R.id.txtName);
        txtName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        txtFollowerCount = (TextView) getView().findViewById(R.id.txtFollowerCount);
        txtFollowerCount.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        // Stays hidden unless setUserInfo finds at least one follower.
        txtFollowerCount.setVisibility(View.GONE);

        txtFollow = (TextView) getView().findViewById(R.id.txtFollow);
        txtFollow.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        rlFollow = (RelativeLayout) getView().findViewById(R.id.rlFollow);
        rlFollow.setOnClickListener(this);

        // Needs userInfoContainer, which is assigned above.
        operationBasedOnOrientation();
    }

    /**
     * When the like request succeeds, the like count will be updated here
     */
    private void likePostSuccess() {

        // Shows the old count plus one before the model is incremented below. For example, 4 likes
        // shows 5 and then sets the model to 5; swapping the two steps would show 6.
        txtLikePlus.setText(String.valueOf(userPost.getNumberOfLikes() + 1));
        txtLikePlus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        // Drops the count from 100 pixels above back to its place, bouncing over half a second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(txtLikePlus, "translationY", -100f, 0f);
        objectAnimator.setDuration(500);                            //duration 0.5 seconds
        objectAnimator.setInterpolator(new BounceInterpolator());   //interpolator for the animation
        objectAnimator.setRepeatCount(0);                           //set repeat animation to 0
        objectAnimator.start();

        // Marking the post liked makes onClick ignore later like taps; the updated post is then
        // passed back to the activity.
        userPost.setIsLiked(true);
        userPost.setNumberOfLikes(userPost.getNumberOfLikes() + 1);
        ((ZapDetailActivity) getActivity()).setUserPostUpdatedDto(userPost);
        // Touch is re-enabled through GlobalUsesMethod once the like has been applied.
        GlobalUsesMethod.getInstance(getActivity()).enableUserToTouch(getActivity());
    }

    /**
     * Takes no arguments; the post comes from the host activity in onActivityCreated.
     */
    public static BroadCastUserInfo newInstance() {
        return new BroadCastUserInfo();
    }

    /**
     * Designed the screen based on the user orientation
     */
    private void operationBasedOnOrientation() {
        DeviceSize deviceSize = GlobalUsesMethod.getInstance(getActivity()).getDeviceSize();
        if (GlobalUsesMethod.getInstance(getActivity()).isDevicePortrait()) {
            // In portrait the container is stretched to the full device width; otherwise its
            // layout width stays as inflated.
            userInfoContainer.getLayoutParams().width = deviceSize.getWidth();
        }
    }

    /**
     * Displays caption, city name, #like, #view and #follower count of the post's user
     */
    private void setUserInfo() {

        // With no post from the activity nothing is filled, and the follow button keeps the
        // visibility it was inflated with.
        if (userPost != null) {

            txtCaption.setText(userPost.getTitle());

            txtLocation.setVisibility(View.GONE);
            // A missing city or the literal value "Not Found" leaves the location hidden.
            if (userPost.getCity() != null && !userPost.getCity().equals("Not Found")) {
                txtLocation.setVisibility(View.VISIBLE);
                txtLocation.setText(userPost.getCity());
            }

            txtViewerCount.setText(String.valueOf(userPost.getNumberOfViews()));

            // Reset to the default icon first, so the selected icon appears only for a liked post.
            txtLikePlus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_default, 0, 0, 0);
            if (userPost.getIsLiked()) {
                txtLikePlus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
            }
            txtLikePlus.setText(String.valueOf(userPost.getNumberOfLikes()));
            txtLikeMinus.setText(String.valueOf(userPost.getNumberOfDisLikes()));

            // The first name alone, replaced with "first last" when the last name is not blank.
            txtName.setText(userPost.getUserData().getUserProfile().getFirstName());
            if (StringUtils.isNotBlank(userPost.getUserData().getUserProfile().getLastName())) {
                txtName.setText(userPost.getUserData().getUserProfile().getFirstName() + " " + userPost.getUserData().getUserProfile().getLastName());
            }

            if (StringUtils.isNotBlank(userPost.getUserData().getUserProfile().getImageURL())) {

                // Loads the profile image scaled to the dim_60 square and center-cropped, showing
                // user_image while loading and on error.
                Picasso.with(getActivity()).load(userPost.getUserData().getUserProfile().getImageURL())
                        .placeholder(R.drawable.user_image)
                        .error(R.drawable.user_image)
                        .resizeDimen(R.dimen.dim_60, R.dimen.dim_60)
                        .centerCrop()
                        .into(imgUserProfileImage);

            } else {

                // Without an image URL, a letter tile built from the first and last names is shown
                // instead.
                Bitmap resultBitmap = GlobalUsesMethod.getInstance(getActivity()).getLetterTileBitmap(getActivity(), userPost.getUserData().getUserProfile().getFirstName(), userPost.getUserData().getUserProfile().getLastName());
                imgUserProfileImage.setImageBitmap(resultBitmap);

            }

            if (userPost.getUserData().getUserProfile().getNumberOfFollowers() > 0) {
                txtFollowerCount.setVisibility(View.VISIBLE);
                // The count comes before the follower word; for example, 12 followers gives "12 "
                // followed by the follower_String text.
                txtFollowerCount.setText(String.valueOf(userPost.getUserData().getUserProfile().getNumberOfFollowers() + " " + getResources().getString(R.string.follower_String)));

            }

            /**
             * Check follow status of user and take action based on non followed and followed
             */

            followStatusAction();
        }

    }

    /**
     * If user has followed other user and if want to unfollow user follow state will changed from follow to un follow
     */
    private void unFollowSuccess() {
        // Mirrors followSuccess, so the next tap sends a follow request.
        txtFollow.setText(getResources().getString(R.string.follow));
        userPost.getUserData().setUserRelationShipStatus(UserRelationShipStatus.UN_FOLLOW);
    }

    /**
     * Lets the host activity replace the viewer count text; it must only be called after
     * onActivityCreated has bound txtViewerCount.
     */
    public void changeViewerCountText(String count) {
        txtViewerCount.setText(count);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ZapDetailActivity, since both lookups cast to it.
        userPost = ((ZapDetailActivity) getActivity()).getUserPostUpdatedDTO();
        mAlreVikService = ((ZapDetailActivity) getActivity()).getAlreVikServiceVideoPlayActivity();
        // initIds must come before setUserInfo, which writes into the views it binds.
        initIds();
        setUserInfo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtInfo:
                // Slides the info panel out to the right and then hides it.
                userInfoContainer.startAnimation(SlideAnimation.outToRightAnimation());
                userInfoContainer.setVisibility(View.GONE);
                break;
            case R.id.txtLikePlus:

                // A like is sent only while the post is not yet liked.
                if (!userPost.getIsLiked()) {

                    // On success, likePostSuccess updates the count, the icon and the activity's
                    // copy; the failure callback leaves the screen unchanged.
                    LikeUserPostTask.getInstance().likeUserPostApiCall(getActivity(), mAlreVikService, userPost.getUserPostId(), new ResponseListener() {
                        @Override
                        public void success() {

                            likePostSuccess();
                        }

                        @Override
                        public void failure() {

                        }
                    });
                }
                break;
            case R.id.rlFollow:

                // The button label carries the follow state: while it reads follow in any letter
                // case, a follow request is sent; any other label sends an unfollow.
                if (String.valueOf(txtFollow.getText()).equalsIgnoreCase(getResources().getString(R.string.follow))) {

                    FollowUnFollowUserTask.getInstance().followUserApiCall(mAlreVikService, userPost.getUserData().getUserProfile().getUserId(), getActivity(), new ResponseListener() {
                        @Override
                        public void success() {
                            followSuccess();
                        }

                        @Override
                        public void failure() {

                        }
                    });

                } else {
                    FollowUnFollowUserTask.getInstance().unFollowUserApiCall(mAlreVikService, userPost.getUserData().getUserProfile().getUserId(), getActivity(), new ResponseListener() {
                        @Override
                        public void success() {
                            unFollowSuccess();
                        }

                        @Override
                        public void failure() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the views inside are looked up later in
        // initIds.
        return inflater.inflate(R.layout.fragment_broadcast_user_info, container, false);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
