/*
 * Backs a profile screen list in which row 0 is a header built from userData, and every later row
 * shows one entry of feedList, drawn as a user post or as a product depending on feedType. getView
 * inflates one of two layouts, caches its child views in a ViewHolder stored as the view tag, then
 * binds either the header or a feed row through setFeedItem or setProductItem, which attach row
 * listeners via clickListener. Inline playback state is shared through playerViewHolder and
 * mediaControls. A play tap sets that state, and onPlayerScrollStop, called by the host on scroll
 * and by getView on rebinding, stops and clears it. notifyList swaps userData, feedList and
 * feedType together before redrawing.
 */
package com.alrevik.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.customviews.Dialog;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.enums.UserGroupActionType;
import com.alrevik.enums.UserRelationShipStatus;
import com.alrevik.listener.FeedTypeChangeListener;
import com.alrevik.listener.FullScreenPlayBackListener;
import com.alrevik.listener.ProfilePicEditorListener;
import com.alrevik.listener.ResponseListener;
import com.alrevik.listener.SettingListener;
import com.alrevik.listener.ShareEventListener;
import com.alrevik.listener.fragmentcommunicating.OnDialogUserVerify;
import com.alrevik.model.Feed;
import com.alrevik.model.Product;
import com.alrevik.model.UserData;
import com.alrevik.model.UserPost;
import com.alrevik.networkservice.call.CreateUserPostTask;
import com.alrevik.networkservice.call.FollowUnFollowUserTask;
import com.alrevik.networkservice.call.LikeUserPostTask;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.InstaGramProductActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.ui.activity.UserSyncedVideoStatusActivity;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.uielement.counstructor.FeedGroupHeading;
import com.alrevik.uielement.counstructor.TextViewWithImages;
import com.alrevik.util.DateConverter;
import com.alrevik.util.FFMPEGUtils;
import com.alrevik.util.FileUtils;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;
import com.alrevik.widget.VideoView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host supplies every listener. settingListener, profilePicEditorListener,
 * feedTypeChangeListener and fullScreenVideoPlayBackListener are called without null checks.
 * shareEventListener being null only hides the product share icon.
 */
public class UserProfileAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private FullScreenPlayBackListener fullScreenVideoPlayBackListener;
    private List<Feed> feedList;
    private UserData userData;
    private Activity activity;
    /**
     * Created lazily by initializeMediaController and reused for whichever row plays next.
     * onPlayerScrollStop sets it back to null, so the next load builds a fresh controller.
     */
    private MediaController mediaControls = null;
    private AlreVikService alreVikService;
    private SettingListener settingListener;
    private ProfilePicEditorListener profilePicEditorListener;
    private ShareEventListener shareEventListener;
    private FeedTypeChangeListener feedTypeChangeListener;
    /**
     * The holder of the row whose play button was last tapped, or null when nothing is active.
     * getView and the play listener compare it by reference against a row's holder.
     */
    private ViewHolder playerViewHolder;
    /**
     * Chooses how every non-header row is bound and how each row listener behaves when tapped. A
     * value other than USER_POST or PRODUCT leaves feed rows without fresh content or listeners.
     */
    private FeedType feedType;

    public UserProfileAdapter(Activity activity, FeedType feedType, FullScreenPlayBackListener fullScreenVideoPlayBackListener,
                              AlreVikService alreVikService, UserData userData, List<Feed> feedList,
                              ProfilePicEditorListener profilePicEditorListener, ShareEventListener shareEventListener,
                              FeedTypeChangeListener feedTypeChangeListener , SettingListener settingListener) {
        this.activity = activity;
        this.alreVikService = alreVikService;
        this.userData = userData;
        this.feedList = feedList;
        this.fullScreenVideoPlayBackListener = fullScreenVideoPlayBackListener;
        this.profilePicEditorListener = profilePicEditorListener;
        this.shareEventListener = shareEventListener;
        this.feedTypeChangeListener = feedTypeChangeListener;
        this.feedType = feedType;
        this.settingListener = settingListener;
        // The inflater comes from the activity, so inflated rows use the activity's theme and
        // resources.
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, the header and the feed item. ListView recycles a view only into
        // a position of the same type, so a header holder is never handed a feed position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position is a feed row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // One extra row is added for the header, so an empty feedList still shows the header: size
        // 0 gives a count of 1. A feed of 3 gives 4, and positions 1 to 3 map to feedList indices
        // 0 to 2.
        return feedList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Binding reads feedList at position - 1 directly, so no Feed is exposed through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A holder is built only when a view is inflated. A recycled view already carries its
        // holder as the tag, and its layout matches because the view type is fixed per position.
        ViewHolder vh = null;
        int type = getItemViewType(position);
        if (view == null) {
            vh = new ViewHolder();
            if (type == 0) {
                // Inflating with a null parent means the inflater does not apply the root layout
                // params from the XML.
                view = mInflater.inflate(R.layout.user_profile_item_header, null);
                headerObjectIds(vh, view);
                view.setTag(vh);
            } else {
                view = mInflater.inflate(R.layout.video_list_item, null);
                userFeedItemIds(vh, view, position);
                view.setTag(vh);
            }
        } else {
            vh = (ViewHolder) view.getTag();
        }
        if (vh != null) {
            if (type == 0) {
                if (userData != null) {
                    // The first name is set alone, then replaced with "first last" only when the
                    // last name is non-blank, so a blank last name leaves no trailing space.
                    vh.txtUserNameH.setText(userData.getUserProfile().getFirstName());
                    if (StringUtils.isNotBlank(userData.getUserProfile().getLastName())) {
                        vh.txtUserNameH.setText(userData.getUserProfile().getFirstName() + " " + userData.getUserProfile().getLastName());
                    }
                    // Location is hidden first and shown only for a non-blank city. The reset
                    // matters because a reused header would otherwise keep a previous city.
                    vh.txtLocationH.setVisibility(View.GONE);
                    if (userData.getUserProfile().getCity() != null && StringUtils.isNotBlank(userData.getUserProfile().getCity())) {
                        vh.txtLocationH.setVisibility(View.VISIBLE);
                        vh.txtLocationH.setText(userData.getUserProfile().getCity());
                    }
                    vh.txtVideoCountHint.setText(activity.getResources().getString(R.string.personal_tab));
                    // Counts are shown as they come from the profile: posts, followers, and the
                    // admirers count placed in the following slot.
                    vh.txtVideoCount.setText(String.valueOf(userData.getUserProfile().getNumberOfPosts()));
                    vh.txtFollowerCount.setText(String.valueOf(userData.getUserProfile().getNumberOfFollowers()));
                    vh.txtFollowingCount.setText(String.valueOf(userData.getUserProfile().getNumberOfAdmirers()));
                    vh.imgUserProfileImage.setVisibility(View.VISIBLE);

                    // A non-blank image URL loads through Picasso with user_image as placeholder
                    // and error image. Otherwise a letter tile built from the first and last names
                    // is shown. Exceptions thrown while starting the load are printed and ignored.
                    if (StringUtils.isNotBlank(userData.getUserProfile().getImageURL())) {
                        try {
                            Picasso.with(activity).load(userData.getUserProfile().getImageURL())
                                    .placeholder(R.drawable.user_image)
                                    .error(R.drawable.user_image)
                                    .into(vh.imgUserProfileImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Bitmap bitmap = GlobalUsesMethod.getInstance(activity).getLetterTileBitmap(activity, userData.getUserProfile().getFirstName(), userData.getUserProfile().getLastName());
                        vh.imgUserProfileImage.setImageBitmap(bitmap);
                    }
                    // The media segment is checked on every header bind, whatever feedType is
                    // current.
                    vh.segVideo.setChecked(true);
                    // Visibility of the follow, settings and import controls is settled before
                    // their listeners are attached.
                    followStatusAction(vh, userData);
                    headerClickEvents(vh, userData);
                }
            } else {
                // The row last played is stopped and reset when bound again, as a scroll stops
                // it, so a tap on play loads the media of the item it now shows.
                if (vh == playerViewHolder) {
                    onPlayerScrollStop(null, 0);
                }
                if (feedType == FeedType.USER_POST) {
                    setFeedItem(vh, position);
                } else if (feedType == FeedType.PRODUCT) {
                    setProductItem(vh, position);
                }

            }
        }
        return view;
    }

    /**
     * These listeners capture the userData and holder given at bind time. After notifyList swaps
     * userData, taps act on the old object until the header is bound again.
     */
    private void headerClickEvents(final ViewHolder vh, final UserData userData) {
        vh.rlFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //follow the user
                if (String.valueOf(vh.txtFollow.getText()).equalsIgnoreCase(activity.getResources().getString(R.string.follow))) {
                    FollowUnFollowUserTask.getInstance().followUserApiCall(alreVikService, userData.getUserProfile().getUserId(), activity, new ResponseListener() {
                        @Override
                        public void success() {
                            vh.txtFollow.setText(activity.getResources().getString(R.string.unfollow));
                            userData.setUserRelationShipStatus(UserRelationShipStatus.FOLLOW);
                        }

                        @Override
                        public void failure() {

                        }
                    });
                } else {//unfollow the user
                    FollowUnFollowUserTask.getInstance().unFollowUserApiCall(alreVikService, userData.getUserProfile().getUserId(), activity, new ResponseListener() {
                        @Override
                        public void success() {
                            vh.txtFollow.setText(activity.getResources().getString(R.string.follow));
                            userData.setUserRelationShipStatus(UserRelationShipStatus.UN_FOLLOW);
                        }

                        @Override
                        public void failure() {
                        }
                    });
                }

            }
        });
        vh.rlSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingListener.settingEvent();
            }
        });
        vh.imgUserProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture editor opens only when getShowUserRelation is false, the case in
                // which followStatusAction shows settings rather than the follow button. Otherwise
                // the tap does nothing.
                if (!userData.getShowUserRelation()) {
                    profilePicEditorListener.onProfileClick();
                }
            }
        });
        vh.instaGramImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, InstaGramProductActivity.class);
                activity.startActivity(intent);
            }
        });
        vh.segVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlreVikDebug.isDebugAble("SEG MEDIA CLICKED");
                // The adapter's own feedType is not changed here. It changes only when notifyList
                // is called.
                feedTypeChangeListener.onChangeFeedType(FeedType.USER_POST);
            }
        });
        vh.segGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlreVikDebug.isDebugAble("SEG GRPUPS CLICKED");
                // Groups and upload status open separate activities instead of changing this
                // list's feed. The extras carry the action or status type under the keys shown.
                Intent intent = new Intent(activity, UserGroupActivity.class);
                intent.putExtra("actionType", UserGroupActionType.GROUP_DETAIL_ACTION);
                activity.startActivity(intent);

            }
        });
        vh.segUploadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlreVikDebug.isDebugAble("SEG Upload CLICKED");
                Intent intent = new Intent(activity, UserSyncedVideoStatusActivity.class);
                intent.putExtra("SyncedStatusType" , SyncedStatusType.SOCIAL_MEDIA);
                activity.startActivity(intent);

            }
        });
    }

    /**
     * Runs once per inflated header. It finds the child views and sets their typefaces so that
     * each bind only sets content.
     */
    private void headerObjectIds(ViewHolder vh, View view) {
        vh.segVideo = (RadioButton) view.findViewById(R.id.segVideo);
        vh.segGroups = (RadioButton) view.findViewById(R.id.segGroups);
        vh.segUploadStatus = (RadioButton) view.findViewById(R.id.segUploadStatus);
        vh.segVideo.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        vh.segGroups.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        vh.segUploadStatus.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        vh.instaGramImport = (ImageView) view.findViewById(R.id.instaGramImport);
        vh.txtUserNameH = (TextView) view.findViewById(R.id.txtUserName);
        vh.txtUserNameH.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.txtLocationH = (TextView) view.findViewById(R.id.txtLocation);
        vh.txtLocationH.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.txtVideoCount = (TextView) view.findViewById(R.id.txtVideoCount);
        vh.txtVideoCount.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        vh.txtVideoCountHint = (TextView) view.findViewById(R.id.txtVideoCountHint);
        vh.txtVideoCountHint.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        vh.txtFollowerCount = (TextView) view.findViewById(R.id.txtFollowerCount);
        vh.txtFollowerCount.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        vh.txtFollowerCountHint = (TextView) view.findViewById(R.id.txtFollowerCountHint);
        vh.txtFollowerCountHint.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        vh.txtFollowingCount = (TextView) view.findViewById(R.id.txtFollowingCount);
        vh.txtFollowingCount.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        vh.txtFollowingCountHint = (TextView) view.findViewById(R.id.txtFollowingCountHint);
        vh.txtFollowingCountHint.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.imgUserProfileImage = (CircularImageView) view.findViewById(R.id.imgUserProfileImage);
        vh.rlFollow = (RelativeLayout) view.findViewById(R.id.rlFollow);
        vh.txtFollow = (TextView) view.findViewById(R.id.txtFollow);
        vh.txtFollow.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.rlSettings = (RelativeLayout) view.findViewById(R.id.rlSettings);
    }

    /**
     * All three controls are hidden first, then shown by case. When getShowUserRelation is true,
     * the follow button shows, labelled unfollow only when the status is FOLLOW. Otherwise
     * settings shows, plus Instagram import when a stored seller id is present and non-zero.
     */
    private void followStatusAction(ViewHolder vh, final UserData userData) {
        vh.rlFollow.setVisibility(View.GONE);
        vh.rlSettings.setVisibility(View.GONE);
        vh.instaGramImport.setVisibility(View.GONE);
        if (userData.getShowUserRelation()) {
            vh.rlFollow.setVisibility(View.VISIBLE);
            vh.txtFollow.setText(R.string.follow);
            if (userData.getUserRelationShipStatus() == UserRelationShipStatus.FOLLOW) {
                vh.txtFollow.setText(R.string.unfollow);
            }
        } else {
            vh.rlSettings.setVisibility(View.VISIBLE);
            // The null check comes first because comparing the returned value with 0 unboxes it.
            if (AlreVikLocalDb.getSellerId(activity) != null && AlreVikLocalDb.getSellerId(activity) != 0) {
                vh.instaGramImport.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once per inflated feed row. The top bar is brought to the front so it draws over the
     * media area, and the progress bar and follow icon start hidden.
     */
    private void userFeedItemIds(ViewHolder vh, View vi, int position) {
        AlreVikDebug.isDebugAble("USER PROFILE userFeedItemIds ");
        vh.rlUserProfileCenter = (RelativeLayout) vi.findViewById(R.id.rlUserProfileCenter);
        vh.rlUserProfileTop = (RelativeLayout) vi.findViewById(R.id.rlUserProfileTop);
        vh.rlUserProfileTop.bringToFront();
        vh.videoView = (VideoView) vi.findViewById(R.id.videoViewItem);
        vh.imgThumbnailOfMedia = (ImageView) vi.findViewById(R.id.imgThumbnailOfMedia);
        vh.txtFeedHeading = (TextViewWithImages) vi.findViewById(R.id.txtFeedHeading);
        vh.txtFeedHeading.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        vh.txtNumberOfViews = (TextView) vi.findViewById(R.id.txtNumberOfViews);
        vh.txtNumberOfViews.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.txtCaption = (TextView) vi.findViewById(R.id.txtCaption);
        vh.txtCaption.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.txtLike = (TextView) vi.findViewById(R.id.txtLike);
        vh.txtLike.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.txtComments = (TextView) vi.findViewById(R.id.txtComments);
        vh.txtComments.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.profileImage = (CircularImageView) vi.findViewById(R.id.profileImage);
        vh.profileImage.setVisibility(View.VISIBLE);
        vh.play = (ImageView) vi.findViewById(R.id.play);
        vh.fullScreenPlayBack = (ImageView) vi.findViewById(R.id.fullScreenPlayBack);
        vh.progressBar = (CircleProgressBar) vi.findViewById(R.id.progressBar);
        vh.progressBar.setVisibility(View.GONE);
        vh.share = (ImageView) vi.findViewById(R.id.share);
        vh.productBottom = (RelativeLayout) vi.findViewById(R.id.productBottom);
        vh.userPostBottom = (RelativeLayout) vi.findViewById(R.id.userPostBottom);
        vh.txtPrice = (TextView) vi.findViewById(R.id.txtPrice);
        vh.txtPrice.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        vh.btnBuyProduct = (Button) vi.findViewById(R.id.btnBuyProduct);
        vh.btnBuyProduct.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        vh.txtShoutTime = (TextView) vi.findViewById(R.id.txtShoutTime);
        vh.txtShoutTime.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.txtLocation = (TextView) vi.findViewById(R.id.txtLocation);
        vh.txtLocation.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        vh.reBroadCastVideo = (ImageView) vi.findViewById(R.id.reBroadCastVideo);
        vh.videoItemFollowAction = (ImageView) vi.findViewById(R.id.videoItemFollowAction);
        vh.videoItemFollowAction.setVisibility(View.GONE);
        vh.txtFeedMessage = (TextView) vi.findViewById(R.id.txtFeedMessage);
        vh.txtFeedMessage.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        vh.txtTitle = (TextView) vi.findViewById(R.id.txtTitle);
        vh.txtTitle.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
    }

    /**
     * Resets the per-type visibility, sizes the media area, then binds the post at position - 1. A
     * Feed without a post leaves the row showing the text and listeners from its previous binding.
     */
    private void setFeedItem(final ViewHolder vh, int position) {
        AlreVikDebug.isDebugAble("##### ADAPTER setFeedItem " + feedType);
        adapterViewChangesOnBaseFeedType(vh);

        // The media area's height is set to the device width value, making it square. For example,
        // a width of 1080 gives a height of 1080.
        vh.rlUserProfileCenter.getLayoutParams().height = GlobalUsesMethod.getInstance(activity).getDeviceSize().getWidth();
        final UserPost userPost = feedList.get(position - 1).getUserPost();
        if (userPost != null) {
            vh.txtFeedHeading.setText(FeedGroupHeading.feedGroupHeadingInstance().feedGroupHeading(userPost, activity));
            vh.txtFeedHeading.setVisibility(View.VISIBLE);

            vh.txtNumberOfViews.setText(String.valueOf(userPost.getNumberOfViews()));
            vh.txtCaption.setText(userPost.getTitle());
            vh.txtLocation.setVisibility(View.GONE);
            // A city equal to the literal "Not Found" is treated as missing, and the location
            // stays hidden.
            if (userPost.getCity() != null && !userPost.getCity().equals("Not Found")) {
                vh.txtLocation.setVisibility(View.VISIBLE);
                vh.txtLocation.setText(userPost.getCity());
            }
            vh.txtComments.setText(String.valueOf(userPost.getNumberOfComments()));
            // The icon is reset to default before a liked post sets it to selected, because a
            // reused row may come from a liked item.
            vh.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_default, 0, 0, 0);
            if (userPost.getIsLiked()) {
                vh.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
            }
            vh.txtLike.setText(String.valueOf(userPost.getNumberOfLikes()));

            if (StringUtils.isNotBlank(userPost.getUserData().getUserProfile().getImageURL())) {
                Picasso.with(activity).load(userPost.getUserData().getUserProfile().getImageURL())
                        .placeholder(R.drawable.user_image)
                        .error(R.drawable.user_image)
                        .into(vh.profileImage);
            } else {
                Bitmap bitmap = GlobalUsesMethod.getInstance(activity).getLetterTileBitmap(activity, userPost.getUserData().getUserProfile().getFirstName(), userPost.getUserData().getUserProfile().getLastName());
                vh.profileImage.setImageBitmap(bitmap);
            }
            // A blank thumbnail URL shows the loading drawable directly instead of leaving the
            // previous row's image.
            if (StringUtils.isNotBlank(userPost.getMedia().getThumbnailUrl())) {
                Picasso.with(activity).load(userPost.getMedia().getThumbnailUrl())
                        .placeholder(R.drawable.loading_video_thumbnail)
                        .error(R.drawable.loading_video_thumbnail)
                        .into(vh.imgThumbnailOfMedia);
            } else {
                vh.imgThumbnailOfMedia.setImageDrawable(activity.getResources().getDrawable(R.drawable.loading_video_thumbnail));
            }

            vh.reBroadCastVideo.setVisibility(View.VISIBLE);
            // Rebroadcast is hidden for group posts and for posts by the stored user id. The
            // longValue calls compare numbers rather than Long references.
            if ((userPost.getUserGroup() != null && userPost.getIsGroupPost())
                    || (AlreVikLocalDb.getUserId(activity).longValue() == userPost.getUserData().getUserProfile().getUserId().longValue())) {
                vh.reBroadCastVideo.setVisibility(View.GONE);
            }

            vh.txtShoutTime.setText(DateConverter.getInstance().dateTransform(userPost.getPostedAt()));
            postMediaTypeBasedAction(vh, userPost);
            // The Feed's product is passed too. It may be null here and is read only by the
            // product-mode branches of the listeners.
            clickListener(vh, userPost, feedList.get(position - 1).getProduct(), position);
        }
    }

    /**
     * Calls into the Feed's product, seller, price and media without null checks, so each must be
     * present when feedType is PRODUCT.
     */
    private void setProductItem(final ViewHolder vh, int position) {
        AlreVikDebug.isDebugAble("##### ADAPTER setProductItem " + feedType);
        adapterViewChangesOnBaseFeedType(vh);
        vh.rlUserProfileCenter.getLayoutParams().height = GlobalUsesMethod.getInstance(activity).getDeviceSize().getWidth();
        final Product product = feedList.get(position - 1).getProduct();
        String sellerName = product.getSeller().getShopName();
        vh.txtFeedHeading.setText(sellerName);
        vh.txtFeedHeading.setVisibility(View.VISIBLE);

        vh.txtTitle.setText(product.getName());
        // The price keeps its fraction: a price of 19.99 in USD shows as "USD 19.99", 19.0 as "USD 19".
        vh.txtPrice.setText(product.getProductPrice().getCurrencyCode() + " " + new DecimalFormat("0.##").format(product.getProductPrice().getPrice()));
        vh.txtComments.setText(String.valueOf(product.getNumberOfComments()));
        vh.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_default, 0, 0, 0);
        if (product.getIsLiked()) {
            vh.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        }
        vh.txtLike.setText(String.valueOf(product.getNumberOfLikes()));

        // The seller image is resized to the dim_75 dimension on both sides and center-cropped
        // before it is shown in the profile slot.
        if (StringUtils.isNotBlank(product.getSeller().getImageURL())) {
            Picasso.with(activity).load(product.getSeller().getImageURL())
                    .placeholder(R.drawable.user_image)
                    .error(R.drawable.user_image)
                    .resizeDimen(R.dimen.dim_75, R.dimen.dim_75)
                    .centerCrop()
                    .into(vh.profileImage);
        } else {
            Bitmap bitmap = GlobalUsesMethod.getInstance(activity).getLetterTileBitmap(activity, product.getSeller().getFirstName(), product.getSeller().getLastName());
            vh.profileImage.setImageBitmap(bitmap);
        }
        if (StringUtils.isNotBlank(product.getProductMedia().getThumbnailUrl())) {
            vh.imgThumbnailOfMedia.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(product.getProductMedia().getThumbnailUrl())
                    .placeholder(R.drawable.loading_video_thumbnail)
                    .error(R.drawable.loading_video_thumbnail)
                    .into(vh.imgThumbnailOfMedia);
        } else {
            vh.imgThumbnailOfMedia.setImageDrawable(activity.getResources().getDrawable(R.drawable.loading_video_thumbnail));
        }
        // Share shows only when a listener exists, since the product share click calls
        // shareEventListener without a check.
        vh.share.setVisibility(View.GONE);
        if (shareEventListener != null) {
            vh.share.setVisibility(View.VISIBLE);
        }

        postMediaTypeBasedAction(vh, product);
        clickListener(vh, feedList.get(position - 1).getUserPost(), product, position);
    }

    /**
     * Product mode shows the product bar and buy button and hides the views count and rebroadcast.
     * Post mode does the reverse, but leaves the buy button INVISIBLE so it keeps its layout
     * space. setFeedItem runs this first, then may hide rebroadcast again per post.
     */
    private void adapterViewChangesOnBaseFeedType(ViewHolder vh) {
        if (feedType == FeedType.PRODUCT) {
            vh.userPostBottom.setVisibility(View.GONE);
            vh.productBottom.setVisibility(View.VISIBLE);
            vh.btnBuyProduct.setVisibility(View.VISIBLE);
            vh.txtNumberOfViews.setVisibility(View.GONE);
            vh.reBroadCastVideo.setVisibility(View.GONE);
        } else if (feedType == FeedType.USER_POST) {
            vh.userPostBottom.setVisibility(View.VISIBLE);
            vh.productBottom.setVisibility(View.GONE);
            vh.btnBuyProduct.setVisibility(View.INVISIBLE);
            vh.txtNumberOfViews.setVisibility(View.VISIBLE);
            vh.reBroadCastVideo.setVisibility(View.VISIBLE);
        }
    }

    private void postMediaTypeBasedAction(ViewHolder vh, UserPost userPost) {
        // VIDEO and LOOP show the play button and IMAGE hides it. Any other type keeps whatever
        // visibility the reused row had.
        if (userPost.getMedia().getMediaType() == MediaType.VIDEO
                || userPost.getMedia().getMediaType() == MediaType.LOOP) {
            vh.play.setVisibility(View.VISIBLE);
        } else if (userPost.getMedia().getMediaType() == MediaType.IMAGE) {
            vh.play.setVisibility(View.GONE);
        }
    }

    private void postMediaTypeBasedAction(ViewHolder vh, Product product) {
        // For products only VIDEO shows play and IMAGE hides it. LOOP and other types keep the
        // reused row's visibility.
        if (product.getProductMedia().getMediaType() == MediaType.VIDEO) {
            vh.play.setVisibility(View.VISIBLE);
        } else if (product.getProductMedia().getMediaType() == MediaType.IMAGE) {
            vh.play.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every bind so that each listener captures this row's post and product. Each
     * listener checks the feedType field when tapped, not the value it had when the row was bound.
     */
    private void clickListener(final ViewHolder vh, final UserPost userPost, final Product product, final int position) {
        vh.btnBuyProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProductPurchaseActivity.class);
                intent.putExtra("product", product);
                activity.startActivity(intent);
            }
        });
        vh.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedType == FeedType.PRODUCT) {
                    if (product != null) {
                        // Shares the bitmap currently shown in the thumbnail view, which must be a
                        // BitmapDrawable for the cast to succeed, along with the product name and
                        // thumbnail URL.
                        shareEventListener.shareAction(SyncedStatusType.PRODUCT, ((BitmapDrawable) vh.imgThumbnailOfMedia.getDrawable()).getBitmap(), product.getName(), product.getProductMedia().getThumbnailUrl());
                    }
                } else if (feedType == FeedType.USER_POST) {
                    if (userPost != null) {
                        String message = userPost.getTitle();
                        // A post share first converts the post's media to a GIF, then shares that
                        // file.
                        shareGifToSocialMedia(vh, userPost.getMedia().getOriginalUrl(), message);
                    }
                }
            }
        });
        vh.reBroadCastVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedType == FeedType.USER_POST) {
                    // The dialog shows a message built from this post. On confirm, a new post is
                    // created from the post the dialog hands back. Both results of that request
                    // are ignored here.
                    Dialog.userVerifyEvent(activity, CreateUserPostTask.getInstance().reBroadCastMessage(userPost), new OnDialogUserVerify() {
                        @Override
                        public void onConfirmClick(UserPost confirmedPost) {
                            CreateUserPostTask.getInstance().createUserPostApiCall(activity, alreVikService,
                                    confirmedPost, new ResponseListener() {
                                        @Override
                                        public void success() {

                                        }

                                        @Override
                                        public void failure() {

                                        }
                                    });
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }, userPost);
                }
            }
        });
        vh.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedType == FeedType.PRODUCT) {
                    // A like request is sent only when the item is not already liked, so further
                    // taps on a liked item do nothing. The count and icon change only on success,
                    // in likePostSuccess.
                    if (product != null && !product.getIsLiked()) {
                        LikeUserPostTask.getInstance().likeProductApiCall(activity, alreVikService, product.getProductId(), new ResponseListener() {
                            @Override
                            public void success() {
                                likePostSuccess(vh, userPost, product);
                            }

                            @Override
                            public void failure() {

                            }
                        });
                    }
                } else if (feedType == FeedType.USER_POST) {
                    if (userPost != null && !userPost.getIsLiked()) {
                        //like userPost Post
                        LikeUserPostTask.getInstance().likeUserPostApiCall(activity, alreVikService, userPost.getUserPostId(), new ResponseListener() {
                            @Override
                            public void success() {
                                likePostSuccess(vh, userPost, product);
                            }

                            @Override
                            public void failure() {

                            }
                        });
                    }
                }
            }
        });
        vh.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play tag drives a three-state cycle. When it is null, the media is loaded
                // and the tag becomes "play". When it is "play", playback pauses and the tag
                // becomes "pause". When it is "pause", playback resumes. The icon always shows the
                // next action. playerViewHolder records the last row touched so onPlayerScrollStop
                // can reset it. Another row still playing or paused is stopped first, so one row
                // plays at a time.
                if (playerViewHolder != vh) {
                    onPlayerScrollStop(null, 0);
                }
                playerViewHolder = vh;
                String videoFileUrl = null;
                MediaType mediaType = null;
                if (vh.play.getTag() != null && vh.play.getTag().toString().equals("play")) {
                    vh.play.setImageResource(R.drawable.play);
                    vh.play.setTag("pause");
                    vh.videoView.pause();
                } else {
                    if (vh.play.getTag() != null && vh.play.getTag().toString().equals("pause")) {
                        vh.play.setImageResource(R.drawable.pause);
                        vh.play.setTag("play");
                        vh.videoView.start();
                    } else {
                        if (feedType == FeedType.PRODUCT) {
                            videoFileUrl = product.getProductMedia().getOriginalUrl();
                            mediaType = product.getProductMedia().getMediaType();
                        } else if (feedType == FeedType.USER_POST) {
                            // On the first tap for a post, a view is also recorded through
                            // getUserPostViewApiCall.
                            getUserPostViewApiCall(vh, userPost);
                            videoFileUrl = userPost.getMedia().getOriginalUrl();
                            mediaType = userPost.getMedia().getMediaType();
                        }
                        initializeMediaController(vh, videoFileUrl, mediaType, userPost);
                    }
                    // Both the resume branch and the load branch end with the tag "play", so the
                    // next tap pauses.
                    vh.play.setTag("play");
                }
            }
        });
        vh.fullScreenPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Full-screen playback leaves inline state alone. A row already playing is not
                // stopped, and playerViewHolder is unchanged. For posts, a view is recorded on
                // every tap.
                String videoFileUrl = null;
                MediaType mediaType = null;
                String message = null;
                if (feedType == FeedType.PRODUCT) {
                    videoFileUrl = product.getProductMedia().getOriginalUrl();
                    mediaType = product.getProductMedia().getMediaType();
                    message = product.getName();
                } else if (feedType == FeedType.USER_POST) {
                    getUserPostViewApiCall(vh, userPost);
                    videoFileUrl = userPost.getMedia().getOriginalUrl();
                    mediaType = userPost.getMedia().getMediaType();
                    message = userPost.getTitle();
                }

                fullScreenVideoPlayBackListener.onPlayFeed(mediaType, message, videoFileUrl);
            }
        });
    }


    /**
     * Media view api call
     */
    private void getUserPostViewApiCall(final ViewHolder vh, final UserPost userPost) {
        // Records a view for the stored user id. On success the local count rises by one and is
        // shown, so 41 becomes 42 without refetching the post. A failure leaves the count
        // unchanged.
        alreVikService.getUserPostView(userPost.getUserPostId(), AlreVikLocalDb.getUserId(activity), new Callback<String>() {
            @Override
            public void success(String result, Response response) {
                userPost.setNumberOfViews(userPost.getNumberOfViews() + 1);
                vh.txtNumberOfViews.setText(String.valueOf(userPost.getNumberOfViews()));
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * The label shows the old count plus one before the model is updated. For example, 7 likes
     * shows 8 and the model then stores 8. The icon turns selected, then the label bounces down
     * from 50 pixels above over 500 ms, playing once.
     */
    private void likePostSuccess(final ViewHolder vh, final UserPost userPost, final Product product) {
        if (feedType == FeedType.PRODUCT) {
            vh.txtLike.setText(String.valueOf(product.getNumberOfLikes() + 1));
            product.setIsLiked(true);
            product.setNumberOfLikes(product.getNumberOfLikes() + 1);
        } else if (feedType == FeedType.USER_POST) {
            vh.txtLike.setText(String.valueOf(userPost.getNumberOfLikes() + 1));
            userPost.setIsLiked(true);
            userPost.setNumberOfLikes(userPost.getNumberOfLikes() + 1);
        }

        vh.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);

        ObjectAnimator animation = ObjectAnimator.ofFloat(vh.txtLike, "translationY", -50f, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new BounceInterpolator());
        animation.setRepeatCount(0);
        animation.start();
    }

    /**
     * All three fields are replaced before notifyDataSetChanged, so the rebind sees a consistent
     * set. The list is kept by reference, and changes made to it later by the caller show on the
     * next redraw.
     */
    public void notifyList(UserData userData, List<Feed> feedList, FeedType feedType) {
        this.userData = userData;
        this.feedList = feedList;
        this.feedType = feedType;
        notifyDataSetChanged();
    }

    /**
     * The view and scrollState arguments are not read, which is why internal calls pass null and
     * 0. This returns the last played row to its idle state and clears shared playback state. With
     * nothing active it does nothing.
     */
    public void onPlayerScrollStop(AbsListView view, int scrollState) {
        if (playerViewHolder != null) {
            playerViewHolder.videoView.stopPlayback();
            playerViewHolder.videoView.setMediaController(null);
            playerViewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);
            playerViewHolder.play.setVisibility(View.VISIBLE);
            playerViewHolder.play.setImageResource(R.drawable.play);
            // Clearing the tag makes the next play tap load the media again rather than resume.
            playerViewHolder.play.setTag(null);
            playerViewHolder.progressBar.setVisibility(View.GONE);
            mediaControls = null;
            playerViewHolder = null;
        }
    }

    /**
     * Prepares the inline video view for the given media. A post opens in ZapDetailActivity; a
     * product (no post) plays in its row.
     */
    private void initializeMediaController(final ViewHolder viewHolder, final String videoFile, final MediaType mediaType,
                                           final UserPost userPost) {
        // A single controller is reused across rows and re-pointed at each row's video view.
        if (mediaControls == null) {
            mediaControls = new MediaController(activity);
        }
        try {
            mediaControls.setAnchorView(viewHolder.videoView);
            mediaControls.setMediaPlayer(viewHolder.videoView);
            // The controller is wired to the player, but the video view itself is given no
            // controller.
            viewHolder.videoView.setMediaController(null);
            viewHolder.videoView.setVideoURI(Uri.parse(videoFile));

            if (userPost == null) {
                viewHolder.videoView.start();
            } else {
                Intent intent = new Intent(activity, ZapDetailActivity.class);
                intent.putExtra("userPostDtoKey", userPost);
                intent.putExtra("fragmentUpdateKey", 102);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures while setting the URI, starting, or launching the detail screen are logged,
            // with a fallback text when the exception has no message. The listeners below are
            // attached anyway.
            Log.e("sd card-err2:", (e.getMessage() == null) ? "SD Card failed" : e.getMessage());
        }
        viewHolder.videoView.requestFocus();
        viewHolder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // LOOP media repeats without end. VIDEO plays once.
                if (mediaType == MediaType.LOOP) {
                    mediaPlayer.setLooping(true);
                }

                // The Handler is bound to the looper of the thread running onPrepared. After 2000
                // ms it hides the thumbnail, shows the pause icon, and seeks to the start.
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        viewHolder.imgThumbnailOfMedia.setVisibility(View.GONE);
                        viewHolder.play.setImageDrawable(activity.getResources().getDrawable(R.drawable.pause));
                        viewHolder.videoView.seekTo(0);
                    }
                };
                handler.postDelayed(runnable, 2000);
            }
        });
        viewHolder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Only VIDEO returns the row to idle with its thumbnail, play icon and cleared
                // tag. A looping player does not report completion, and playerViewHolder is left
                // set.
                if (mediaType == MediaType.VIDEO) {
                    viewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);
                    viewHolder.play.setTag(null);
                    viewHolder.play.setVisibility(View.VISIBLE);
                    viewHolder.play.setImageDrawable(activity.getResources().getDrawable(R.drawable.play));
                }
            }
        });
    }

    /**
     * Shows the row's progress bar and names the output from the current time in milliseconds plus
     * the app name plus ".gif", so each call gets a new name. The result is written into an
     * AlrevikGif folder on external storage.
     */
    private void shareGifToSocialMedia(final ViewHolder viewHolder, final String mediaUrl, final String message) {
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        final String fname = System.currentTimeMillis() + activity.getResources().getString(R.string.app_name) + ".gif";
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlrevikGif/");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            // An existing folder is emptied first, so only the newest GIF remains there. The
            // results of the deletes are not checked.
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
        final File gifPath = new File(file, fname);
        if (gifPath.exists()) {
            gifPath.delete();
        }
        // In ffmpeg terms, -y overwrites the output, -ss 0 starts at the beginning, and -t 5 keeps
        // five seconds. -r 15 sets 15 frames per second, -b 96k sets the bitrate, -s 320x320 sets
        // the frame size, and the ultrafast preset favours speed. A null URL becomes the text
        // "null".
        String[] cmd = {"-y", "-ss", "0", "-i", String.valueOf(mediaUrl), "-t", "5", "-strict", "experimental",
                "-preset", "ultrafast", "-r", "15", "-b", "96k", "-s", "320x320", gifPath.getAbsolutePath()};
        if (cmd.length != 0) {
            FFMPEGUtils.getInstance().execFFmpegBinary(cmd, activity, new FFMPEGUtils.FinishedNotify() {
                @Override
                public void finished(boolean success) {
                    // Only a finished conversion is shared, and the progress bar is hidden in
                    // both cases.
                    if (success)
                        FileUtils.shareGif(activity, message, gifPath);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * One holder class serves both layouts. Header holders fill the first group of fields and feed
     * holders fill the rest, so on any holder the other group stays null.
     */
    static class ViewHolder {
        //Imported for Profile Header
        protected RadioButton segVideo;
        protected RadioButton segGroups;
        protected RadioButton segUploadStatus;
        protected ImageView instaGramImport;
        protected CircularImageView imgUserProfileImage;
        protected TextView txtUserNameH;
        protected TextView txtLocationH;
        protected TextView txtVideoCount;
        protected TextView txtVideoCountHint;
        protected TextView txtFollowerCount;
        protected TextView txtFollowerCountHint;
        protected TextView txtSyncedStatus;
        protected TextView txtSyncedProductStatus;
        protected TextView txtFollowingCount;
        protected TextView txtFollowingCountHint;
        protected RelativeLayout rlFollow;
        protected RelativeLayout rlSettings;
        protected TextView txtFollow;

        //Video Top Bar
        protected VideoView videoView;
        protected RelativeLayout rlUserProfileCenter;
        protected RelativeLayout rlUserProfileTop;
        protected ImageView imgThumbnailOfMedia;
        protected TextViewWithImages txtFeedHeading;
        protected TextView txtNumberOfViews;
        //Video Bottom Bar
        protected RelativeLayout productBottom;
        protected RelativeLayout userPostBottom;
        protected TextView txtPrice;
        protected Button btnBuyProduct;
        protected TextView txtShoutTime;
        protected TextView txtLocation;
        protected TextView txtTitle;
        protected TextView txtCaption;
        protected TextView txtFeedMessage;


        //All Views common
        protected TextView txtLike;
        protected TextView txtComments;
        protected CircularImageView profileImage;
        protected ImageView play;
        protected ImageView fullScreenPlayBack;
        protected CircleProgressBar progressBar;
        protected ImageView share;
        protected ImageView reBroadCastVideo;
        protected ImageView videoItemFollowAction;
    }
}
