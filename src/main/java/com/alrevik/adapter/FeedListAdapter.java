/*
 * Binds a list of feed entries, each either a user post or a product, into recycled rows of one
 * list-item layout, and wires each row's buttons to playback, sharing, liking, following,
 * rebroadcast and profile actions. getView reuses or inflates a row, caches its views in a
 * ViewHolder, and sends the entry to setFeedItem or setProductItem. Those methods reset every
 * visibility they touch, fill text and images, then call postMediaTypeBasedAction and
 * clickListener. Shared state tracks the single row whose media was last started
 * (playerViewHolder) and one lazily built MediaController, and onPlayerScrollStop resets both.
 * Network callbacks change the feed models in place and then redraw either one row or the whole
 * list.
 */
package com.alrevik.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.customviews.Dialog;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.FeedView;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.enums.UserRelationShipStatus;
import com.alrevik.listener.FullScreenPlayBackListener;
import com.alrevik.listener.ResponseListener;
import com.alrevik.listener.ShareEventListener;
import com.alrevik.listener.fragmentcommunicating.OnDialogUserVerify;
import com.alrevik.listener.fragmentcommunicating.PostHeadingOthersUserListListener;
import com.alrevik.model.Feed;
import com.alrevik.model.PostHeading;
import com.alrevik.model.Product;
import com.alrevik.model.UserPost;
import com.alrevik.networkservice.call.CreateUserPostTask;
import com.alrevik.networkservice.call.FollowUnFollowUserTask;
import com.alrevik.networkservice.call.LikeUserPostTask;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.uielement.counstructor.FeedGroupHeading;
import com.alrevik.uielement.counstructor.FeedMessage;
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
 * The list passed in is stored by reference, so changes made by the follow and like callbacks are
 * changes to the caller's list objects. notifyList can later swap in another list.
 */
public class FeedListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Feed> feedList;
    private AlreVikService mAlreVikService;
    /**
     * Receives the media type, name and original URL when the full-screen button of any row is
     * tapped.
     */
    private FullScreenPlayBackListener fullScreenVideoPlayBackListener;
    /**
     * Holder of the row whose play button was tapped last, or null when no row is playing.
     * getView, the play listener and onPlayerScrollStop read and clear it, so at most one row
     * holds a started video view.
     */
    private ViewHolder playerViewHolder;
    /**
     * Null hides every share button. For products it also receives the share data, while posts are
     * shared as a GIF built by shareGifToSocialMedia.
     */
    private ShareEventListener shareEventListener;
    /**
     * Forwarded the user list from the clickable names in a post's heading message, which is shown
     * only in the HOME view.
     */
    private PostHeadingOthersUserListListener postHeadingOthersUserListListener;
    /**
     * Only FeedView.HOME shows the heading strip above a user post. Every other view keeps it
     * hidden.
     */
    private FeedView feedView;

    //Media Controller
    private MediaController mediaControls = null;

    /**
     * No argument is checked for null. The activity is used to inflate rows, load fonts and
     * resources, and start screens. Profile taps cast it to DashBoardActivity, so those taps need
     * that activity type.
     */
    public FeedListAdapter(Activity activity, FullScreenPlayBackListener fullScreenVideoPlayBackListener,
                           PostHeadingOthersUserListListener postHeadingOthersUserListListener,
                           ShareEventListener shareEventListener, AlreVikService mAlreVikService,
                           List<Feed> feedList, FeedView feedView) {

        this.activity = activity;
        this.mAlreVikService = mAlreVikService;
        this.feedList = feedList;
        this.fullScreenVideoPlayBackListener = fullScreenVideoPlayBackListener;
        this.shareEventListener = shareEventListener;
        this.postHeadingOthersUserListListener = postHeadingOthersUserListListener;
        this.feedView = feedView;
    }

    /**
     * Filled once by initIds when a row is inflated and kept as the row's tag. Its views are
     * reused for whatever position the row shows next, so each bind must set every visibility,
     * icon and text it may have changed before.
     */
    static class ViewHolder {
        protected TextView txtLocation, txtCaption, txtShoutTime, txtComments,
                txtLike, txtNumberOfViews, txtFeedMessage, txtPrice, txtTitle;
        protected TextViewWithImages txtFeedHeading;
        protected RelativeLayout rlUserProfileTop, rlUserProfileCenter, productBottom, userPostBottom,
                rlUserProfileFeed;
        protected VideoView videoView;
        protected CircularImageView profileImage;
        protected ImageView reBroadCastVideo, videoItemFollowAction, play, share,
                fullScreenPlayBack, imgThumbnailOfMedia;
        protected CircleProgressBar progressBar;
        protected Button btnBuyProduct;
    }

    /**
     * Counts the list currently held, which notifyList may replace.
     */
    @Override
    public int getCount() {
        return feedList.size();
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The row is inflated without a parent, so each new row gets a fresh holder. A recycled row
     * gets the holder from its tag, which skips all the view lookups.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.video_list_item, null);
            viewHolder = new ViewHolder();
            initIds(viewHolder, convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag();
        }

        // The row last played is stopped and reset when bound again, as a scroll stops it, so a
        // tap on play loads the media of the item it now shows.
        if (viewHolder == playerViewHolder) {
            onPlayerScrollStop(null, 0);
        }
        // Only USER_POST and PRODUCT entries are bound. A recycled row given any other type keeps
        // the content it showed before.
        if (feedList.get(position).getFeedType() == FeedType.USER_POST) {
            setFeedItem(viewHolder, feedList.get(position), position);

        } else if (feedList.get(position).getFeedType() == FeedType.PRODUCT) {
            setProductItem(viewHolder, feedList.get(position), position);
        }

        return convertView;
    }

    /**
     * A PRODUCT hides the post-only controls (views count, rebroadcast, follow, heading strip) and
     * shows the product bar and buy button. A USER_POST shows its bar and hides the buy button
     * with INVISIBLE, which keeps the button's layout space. For posts the follow button and
     * heading strip are left to setFeedItem.
     */
    private void adapterViewChangesOnBaseFeedType(ViewHolder viewHolder, FeedType feedType) {

        if (feedType == FeedType.PRODUCT) {
            viewHolder.userPostBottom.setVisibility(View.GONE);
            viewHolder.productBottom.setVisibility(View.VISIBLE);
            viewHolder.btnBuyProduct.setVisibility(View.VISIBLE);
            viewHolder.txtNumberOfViews.setVisibility(View.GONE);
            viewHolder.reBroadCastVideo.setVisibility(View.GONE);
            viewHolder.videoItemFollowAction.setVisibility(View.GONE);
            viewHolder.rlUserProfileFeed.setVisibility(View.GONE);

        } else if (feedType == FeedType.USER_POST) {
            viewHolder.userPostBottom.setVisibility(View.VISIBLE);
            viewHolder.productBottom.setVisibility(View.GONE);
            viewHolder.btnBuyProduct.setVisibility(View.INVISIBLE);
            viewHolder.txtNumberOfViews.setVisibility(View.VISIBLE);
            viewHolder.reBroadCastVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up each view once per inflated row and applies the fonts there, since fonts do not
     * change with the bound item. The position argument is not read.
     */
    private void initIds(ViewHolder viewHolder, View convertView, int position) {
        viewHolder.rlUserProfileTop = (RelativeLayout) convertView
                .findViewById(R.id.rlUserProfileTop);
        // Draws the top profile strip above its siblings so the media area below it cannot cover
        // it.
        viewHolder.rlUserProfileTop.bringToFront();

        viewHolder.rlUserProfileFeed = (RelativeLayout) convertView
                .findViewById(R.id.rlUserProfileFeed);
        // Starts hidden; setFeedItem shows it only for HOME posts with a heading user list.
        viewHolder.rlUserProfileFeed.setVisibility(View.GONE);

        viewHolder.progressBar = (CircleProgressBar) convertView
                .findViewById(R.id.progressBar);
        // Stays hidden until a GIF share starts on this row.
        viewHolder.progressBar.setVisibility(View.GONE);

        viewHolder.videoView = (VideoView) convertView
                .findViewById(R.id.videoViewItem);
        viewHolder.play = (ImageView) convertView
                .findViewById(R.id.play);
        viewHolder.fullScreenPlayBack = (ImageView) convertView
                .findViewById(R.id.fullScreenPlayBack);

        viewHolder.imgThumbnailOfMedia = (ImageView) convertView
                .findViewById(R.id.imgThumbnailOfMedia);


        viewHolder.txtFeedHeading = (TextViewWithImages) convertView
                .findViewById(R.id.txtFeedHeading);
        viewHolder.txtFeedHeading.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());

        viewHolder.txtNumberOfViews = (TextView) convertView
                .findViewById(R.id.txtNumberOfViews);
        viewHolder.txtNumberOfViews.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        viewHolder.txtCaption = (TextView) convertView
                .findViewById(R.id.txtCaption);
        viewHolder.txtCaption.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        viewHolder.txtShoutTime = (TextView) convertView
                .findViewById(R.id.txtShoutTime);
        viewHolder.txtShoutTime.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        viewHolder.txtLocation = (TextView) convertView
                .findViewById(R.id.txtLocation);
        viewHolder.txtLocation.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        viewHolder.txtLike = (TextView) convertView
                .findViewById(R.id.txtLike);
        viewHolder.txtLike.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        viewHolder.txtComments = (TextView) convertView
                .findViewById(R.id.txtComments);
        viewHolder.txtComments.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        viewHolder.profileImage = (CircularImageView) convertView
                .findViewById(R.id.profileImage);

        viewHolder.profileImage.setVisibility(View.VISIBLE);

        viewHolder.reBroadCastVideo = (ImageView) convertView
                .findViewById(R.id.reBroadCastVideo);

        viewHolder.rlUserProfileTop = (RelativeLayout) convertView
                .findViewById(R.id.rlUserProfileTop);

        viewHolder.rlUserProfileCenter = (RelativeLayout) convertView
                .findViewById(R.id.rlUserProfileCenter);

        viewHolder.videoItemFollowAction = (ImageView) convertView
                .findViewById(R.id.videoItemFollowAction);

        viewHolder.share = (ImageView) convertView
                .findViewById(R.id.share);

        viewHolder.txtFeedMessage = (TextView) convertView
                .findViewById(R.id.txtFeedMessage);
        viewHolder.txtFeedMessage.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());

        viewHolder.productBottom = (RelativeLayout) convertView
                .findViewById(R.id.productBottom);

        viewHolder.userPostBottom = (RelativeLayout) convertView
                .findViewById(R.id.userPostBottom);

        viewHolder.txtPrice = (TextView) convertView
                .findViewById(R.id.txtPrice);
        viewHolder.txtPrice.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());

        viewHolder.btnBuyProduct = (Button) convertView
                .findViewById(R.id.btnBuyProduct);
        viewHolder.btnBuyProduct.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());

        viewHolder.txtTitle = (TextView) convertView
                .findViewById(R.id.txtTitle);
        viewHolder.txtTitle.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());

    }

    /**
     * Sets the post layout first, then every text, icon and image from the post, and attaches the
     * listeners last so they capture this bind's feed, holder and position. Each conditional view
     * is first reset to its default and then changed only when the post asks for it.
     */
    private void setFeedItem(final ViewHolder viewHolder, final Feed feed, final int position) {

        adapterViewChangesOnBaseFeedType(viewHolder, feed.getFeedType());

        AlreVikDebug.isDebugAble("##### ADAPTER setProductItem "
                + feed.getFeedType() + "POSITION" + position);


        viewHolder.videoItemFollowAction.setTag(position);

        // Setting the media area's height to the device width makes it square at full screen
        // width.
        viewHolder.rlUserProfileCenter.getLayoutParams().height = GlobalUsesMethod.getInstance(activity).getDeviceSize().getWidth();

        final UserPost userPost = feed.getUserPost();

        viewHolder.txtNumberOfViews.setText(String.valueOf(userPost.getNumberOfViews()));
        viewHolder.txtCaption.setText(userPost.getTitle());
        viewHolder.txtComments.setText(String.valueOf(userPost.getNumberOfComments()));
        viewHolder.txtShoutTime.setText(DateConverter.getInstance()
                .dateTransform(userPost.getPostedAt()));
        // The heading text is built by FeedGroupHeading from the post and can include images,
        // which is why the view is a TextViewWithImages.
        viewHolder.txtFeedHeading.setText(FeedGroupHeading.feedGroupHeadingInstance().feedGroupHeading(userPost, activity));

        viewHolder.txtFeedHeading.setVisibility(View.VISIBLE);


        // The city is shown only when it is non-null and not the literal "Not Found". For example,
        // a null city or "Not Found" leaves the location hidden.
        viewHolder.txtLocation.setVisibility(View.GONE);
        if (userPost.getCity() != null) {
            if (!userPost.getCity().equals("Not Found")) {
                viewHolder.txtLocation.setVisibility(View.VISIBLE);
                viewHolder.txtLocation.setText(userPost.getCity());
            }
        }

        // The default heart is set first because a recycled row may still show the selected heart
        // of another post.
        viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_default, 0, 0, 0);
        if (userPost.getIsLiked()) {
            viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        }
        viewHolder.txtLike.setText(String.valueOf(userPost.getNumberOfLikes()));


        // Rebroadcast is hidden for group posts that carry a group and for the signed-in user's
        // own posts. Each rule can only hide the button after this reset.
        viewHolder.reBroadCastVideo.setVisibility(View.VISIBLE);
        if (userPost.getUserGroup() != null && userPost.getIsGroupPost()) {
            viewHolder.reBroadCastVideo.setVisibility(View.GONE);
        }
        // The ids are compared as long values, because == on two Long objects would compare
        // references, not numbers.
        if (AlreVikLocalDb.getUserId(activity).longValue()
                == userPost.getUserData().getUserProfile().getUserId().longValue()) {
            viewHolder.reBroadCastVideo.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(userPost.getUserData().getUserProfile().getImageURL())) {

            // Loads the profile picture through Picasso, resized to the dim_75 dimension and
            // center-cropped, with the default user image while loading or on error.
            Picasso.with(activity).load(userPost.getUserData().getUserProfile().getImageURL()).placeholder(R.drawable.user_image).error(R.drawable.user_image).resizeDimen(R.dimen.dim_75, R.dimen.dim_75).centerCrop()
                    .into(viewHolder.profileImage);

        } else {

            // Without an image URL, a letter tile built from the first and last name is shown
            // instead.
            Bitmap letterTileBitmap = GlobalUsesMethod.getInstance(activity)
                    .getLetterTileBitmap(activity, userPost.getUserData().getUserProfile().getFirstName(),
                            userPost.getUserData().getUserProfile().getLastName());

            viewHolder.profileImage.setImageBitmap(letterTileBitmap);
        }


        // Loads the thumbnail when there is a URL. Otherwise the loading drawable is set directly,
        // so the image of a previous item does not remain.
        if (StringUtils.isNotBlank(userPost.getMedia().getThumbnailUrl())) {
            viewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);

            Picasso.with(activity).load(userPost.getMedia().getThumbnailUrl())
                    .placeholder(R.drawable.loading_video_thumbnail)
                    .error(R.drawable.loading_video_thumbnail)
                    .into(viewHolder.imgThumbnailOfMedia);

        } else {
            viewHolder.imgThumbnailOfMedia.setImageDrawable(activity.getResources().getDrawable(R.drawable.loading_video_thumbnail));
        }


        // Hidden by default. Shown only when the user data asks for the relation, with the active
        // icon when the relation is FOLLOW and the inactive one otherwise.
        viewHolder.videoItemFollowAction.setVisibility(View.GONE);
        if (userPost.getUserData() != null) {
            if (userPost.getUserData().getShowUserRelation()) {
                viewHolder.videoItemFollowAction.setImageDrawable(activity.getResources().getDrawable(R.drawable.follow_inactive));
                viewHolder.videoItemFollowAction.setVisibility(View.VISIBLE);

                if (userPost.getUserData().getUserRelationShipStatus() == UserRelationShipStatus.FOLLOW) {
                    viewHolder.videoItemFollowAction.setImageDrawable(activity.getResources().getDrawable(R.drawable.follow_active));
                }
            }
        }

        viewHolder.rlUserProfileFeed.setVisibility(View.GONE);
        // Shown only in the HOME view, and only when the post has a heading with a user list. The
        // heading's name links forward their user list to the outer listener.
        if (feedView == FeedView.HOME && feed.getFeedType() == FeedType.USER_POST) {
            if (userPost.getPostHeading() != null && userPost.getPostHeading().getUserList() != null) {
                viewHolder.rlUserProfileFeed.setVisibility(View.VISIBLE);

                viewHolder.txtFeedMessage.setText(
                        FeedMessage.feedMessageInstance().feedMessageTxt(activity, userPost.getPostHeading(), new PostHeadingOthersUserListListener() {
                            @Override
                            public void userList(String userString, List<PostHeading.User> userList) {
                                postHeadingOthersUserListListener.userList(userString, userList);
                            }
                        }));

                // LinkMovementMethod lets the clickable spans in the heading message react to
                // taps.
                viewHolder.txtFeedMessage.setMovementMethod(LinkMovementMethod.getInstance());

            }
        }


        viewHolder.share.setVisibility(View.GONE);
        if (shareEventListener != null) {
            viewHolder.share.setVisibility(View.VISIBLE);
        }


        // The play button visibility follows the media type, and the listeners come last so that
        // they capture this feed.
        postMediaTypeBasedAction(viewHolder, userPost);
        clickListener(viewHolder, feed, position);


    }


    /**
     * Fills a product row in the same order as setFeedItem. The shop name is the heading, the
     * seller's image or letter tile is the avatar, and the product name and price fill the product
     * bar.
     */
    private void setProductItem(final ViewHolder viewHolder, final Feed feed, final int position) {
        AlreVikDebug.isDebugAble("##### ADAPTER setProductItem "
                + feed.getFeedType() + "POSITION" + position);

        adapterViewChangesOnBaseFeedType(viewHolder, feed.getFeedType());

        // Keeps the media area square, matching the post rows.
        viewHolder.rlUserProfileCenter.getLayoutParams().height = GlobalUsesMethod.getInstance(activity).getDeviceSize().getWidth();

        final Product product = feed.getProduct();

        viewHolder.txtFeedHeading.setText(product.getSeller().getShopName());
        viewHolder.txtFeedHeading.setVisibility(View.VISIBLE);
        viewHolder.txtTitle.setText(product.getName());
        // The price keeps its fraction, so 19.99 shows as 19.99 after the currency code, 19.0 as 19.
        viewHolder.txtPrice.setText(product.getProductPrice().getCurrencyCode()
                + " " + new DecimalFormat("0.##").format(product.getProductPrice().getPrice()));

        viewHolder.txtComments.setText(String.valueOf(product.getNumberOfComments()));


        // Reset to the default heart before the product's own liked state is applied, for the same
        // recycling reason as in posts.
        viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_default, 0, 0, 0);
        if (product.getIsLiked()) {
            viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        }
        viewHolder.txtLike.setText(String.valueOf(product.getNumberOfLikes()));

        // Uses the seller's image when it has a URL, and otherwise a letter tile from the seller's
        // first and last name.
        if (StringUtils.isNotBlank(product.getSeller().getImageURL())) {

            Picasso.with(activity).load(product.getSeller().getImageURL()).placeholder(R.drawable.user_image).error(R.drawable.user_image).resizeDimen(R.dimen.dim_75, R.dimen.dim_75).centerCrop()
                    .into(viewHolder.profileImage);

        } else {

            Bitmap letterTileBitmap = GlobalUsesMethod.getInstance(activity)
                    .getLetterTileBitmap(activity, product.getSeller().getFirstName(),
                            product.getSeller().getLastName());

            viewHolder.profileImage.setImageBitmap(letterTileBitmap);
        }


        if (StringUtils.isNotBlank(product.getProductMedia().getThumbnailUrl())) {
            viewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);

            Picasso.with(activity).load(product.getProductMedia().getThumbnailUrl())
                    .placeholder(R.drawable.loading_video_thumbnail)
                    .error(R.drawable.loading_video_thumbnail)
                    .into(viewHolder.imgThumbnailOfMedia);

        } else {
            viewHolder.imgThumbnailOfMedia.setImageDrawable(activity.getResources().getDrawable(R.drawable.loading_video_thumbnail));
        }

        // The share button is shown only when a share listener was given.
        viewHolder.share.setVisibility(View.GONE);
        if (shareEventListener != null) {
            viewHolder.share.setVisibility(View.VISIBLE);
        }


        postMediaTypeBasedAction(viewHolder, product);
        clickListener(viewHolder, feed, position);


    }


    /**
     * A VIDEO product shows the play button and an IMAGE hides it. Any other media type leaves the
     * visibility the recycled row already had.
     */
    private void postMediaTypeBasedAction(ViewHolder viewHolder, Product product) {
        if (product.getProductMedia().getMediaType() == MediaType.VIDEO) {
            viewHolder.play.setVisibility(View.VISIBLE);
        } else if (product.getProductMedia().getMediaType() == MediaType.IMAGE) {
            viewHolder.play.setVisibility(View.GONE);
        }
    }

    /**
     * For posts both VIDEO and LOOP show the play button, and IMAGE hides it.
     */
    private void postMediaTypeBasedAction(ViewHolder viewHolder, UserPost userPost) {
        if (userPost.getMedia().getMediaType() == MediaType.VIDEO || userPost.getMedia().getMediaType() == MediaType.LOOP) {
            viewHolder.play.setVisibility(View.VISIBLE);
        } else if (userPost.getMedia().getMediaType() == MediaType.IMAGE) {
            viewHolder.play.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on every bind and replaces the listeners set for the row's previous item. Each
     * anonymous listener captures this bind's feed and holder, so a tap always acts on the entry
     * currently shown.
     */
    private void clickListener(final ViewHolder viewHolder, final Feed feed, final int position) {


        // Opens the purchase screen with the product under the "product" extra. The button is
        // visible only on product rows.
        viewHolder.btnBuyProduct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent productPurchaseIntent = new Intent(activity, ProductPurchaseActivity.class);
                productPurchaseIntent.putExtra("product", feed.getProduct());
                activity.startActivity(productPurchaseIntent);

            }
        });


        // A product is shared through the listener with the PRODUCT status type, the bitmap of the
        // thumbnail currently shown, its name and its thumbnail URL. A post is first converted
        // into a short GIF from its original media.
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                if (feed.getFeedType() == FeedType.PRODUCT) {
                    if (feed.getProduct() != null) {
                        final String imageUrl = feed.getProduct().getProductMedia().getThumbnailUrl();
                        final String name = feed.getProduct().getName();
                        shareEventListener.shareAction(SyncedStatusType.PRODUCT, ((BitmapDrawable) viewHolder.imgThumbnailOfMedia.getDrawable()).getBitmap(), name, imageUrl);
                    }

                } else if (feed.getFeedType() == FeedType.USER_POST) {
                    if (feed.getUserPost() != null) {


                        String name = feed.getUserPost().getTitle();

                        shareGifToSocialMedia(viewHolder, feed.getUserPost().getMedia().getOriginalUrl(), name);
                    }
                }
            }
        });


        // Collects the media type, name and original URL for the full-screen listener. A post also
        // reports a view first.
        viewHolder.fullScreenPlayBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String mediaUrl = null;
                String name = null;
                MediaType mediaType = null;
                if (feed.getFeedType() == FeedType.PRODUCT) {
                    mediaUrl = feed.getProduct().getProductMedia().getOriginalUrl();
                    mediaType = feed.getProduct().getProductMedia().getMediaType();
                    name = feed.getProduct().getName();
                } else if (feed.getFeedType() == FeedType.USER_POST) {
                    getUserPostViewApiCall(viewHolder, feed.getUserPost());
                    mediaUrl = feed.getUserPost().getMedia().getOriginalUrl();
                    mediaType = feed.getUserPost().getMedia().getMediaType();
                    name = feed.getUserPost().getTitle();

                }

                fullScreenVideoPlayBackListener.onPlayFeed(mediaType, name, mediaUrl);

            }
        });

        // Toggles the relation with the post's author. A FOLLOW relation sends an unfollow call
        // and any other relation sends a follow call. On success every post in the list by the
        // same user id gets the new status, and the list is redrawn. For example, with three posts
        // by user 42, one tap flips the icon on all three rows.
        viewHolder.videoItemFollowAction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (feed.getFeedType() == FeedType.USER_POST) {

                    if (feed.getUserPost().getUserData().getUserRelationShipStatus() == UserRelationShipStatus.FOLLOW) {
                        FollowUnFollowUserTask.getInstance().unFollowUserApiCall(
                                mAlreVikService, feed.getUserPost().getUserData().getUserProfile().getUserId(),
                                activity, new ResponseListener() {
                                    @Override
                                    public void failure() {

                                    }

                                    @Override
                                    public void success() {
                                        for (Feed mFeed : feedList)
                                            if (mFeed.getFeedType() == FeedType.USER_POST)
                                                if (mFeed.getUserPost().getUserData().getUserProfile().getUserId().longValue()
                                                        == feed.getUserPost().getUserData().getUserProfile()
                                                        .getUserId().longValue())
                                                    mFeed.getUserPost().getUserData().setUserRelationShipStatus(UserRelationShipStatus.UN_FOLLOW);

                                        notifyList(feedList);

                                    }
                                });


                    } else {
                        FollowUnFollowUserTask.getInstance().followUserApiCall(
                                mAlreVikService, feed.getUserPost().getUserData().getUserProfile().getUserId(),
                                activity, new ResponseListener() {
                                    @Override
                                    public void failure() {

                                    }

                                    @Override
                                    public void success() {
                                        for (Feed mFeed : feedList)
                                            if (mFeed.getFeedType() == FeedType.USER_POST)
                                                if (mFeed.getUserPost().getUserData().getUserProfile().getUserId().longValue()
                                                        == feed.getUserPost().getUserData().getUserProfile()
                                                        .getUserId().longValue())
                                                    mFeed.getUserPost().getUserData().setUserRelationShipStatus(UserRelationShipStatus.FOLLOW);


                                        notifyList(feedList);
                                    }
                                });

                    }
                }
            }
        });

        // Asks for confirmation with the message CreateUserPostTask builds for the post. On
        // confirm it creates a new post from the UserPost the dialog hands back.
        viewHolder.reBroadCastVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (feed.getFeedType() == FeedType.USER_POST) {
                    Dialog.userVerifyEvent(activity, CreateUserPostTask.getInstance().reBroadCastMessage(feed.getUserPost()), new OnDialogUserVerify() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick(UserPost userPost) {
                            CreateUserPostTask.getInstance().createUserPostApiCall(activity, mAlreVikService,
                                    userPost, new ResponseListener() {
                                        @Override
                                        public void failure() {

                                        }

                                        @Override
                                        public void success() {

                                        }
                                    });
                        }

                    }, feed.getUserPost());

                }
            }
        });

        // A tap only likes, and only when the entry is not already liked. There is no unlike path.
        // After the server accepts, likePostSuccess updates the model and this row.
        viewHolder.txtLike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (feed.getFeedType() == FeedType.PRODUCT) {
                    if (feed.getProduct() != null) {
                        if (!feed.getProduct().getIsLiked()) {
                            LikeUserPostTask.getInstance().likeProductApiCall(activity, mAlreVikService, feed.getProduct().getProductId(),
                                    new ResponseListener() {
                                        @Override
                                        public void failure() {

                                        }

                                        @Override
                                        public void success() {


                                            likePostSuccess(viewHolder, feed.getFeedType(),
                                                    feed.getUserPost(), feed.getProduct());

                                        }
                                    });


                        }
                    }

                } else if (feed.getFeedType() == FeedType.USER_POST) {
                    if (feed.getUserPost() != null) {
                        if (!feed.getUserPost().getIsLiked()) {
                            LikeUserPostTask.getInstance().likeUserPostApiCall(activity, mAlreVikService, feed.getUserPost().getUserPostId(),
                                    new ResponseListener() {
                                        @Override
                                        public void failure() {

                                        }

                                        @Override
                                        public void success() {

                                            likePostSuccess(viewHolder, feed.getFeedType(),
                                                    feed.getUserPost(), feed.getProduct());
                                        }
                                    });


                        }
                    }
                }

            }
        });


        // Opens the author's profile for posts or the seller's profile for products through the
        // DashBoardActivity host.
        viewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (feed.getFeedType() == FeedType.USER_POST) {
                    ((DashBoardActivity) activity).userProfileIntent(feed.getUserPost().getUserData().getUserProfile().getUserId(), FeedType.USER_POST);
                } else if (feed.getFeedType() == FeedType.PRODUCT) {
                    ((DashBoardActivity) activity).userProfileIntent(feed.getProduct().getSeller().getUserId(), FeedType.PRODUCT);
                }

            }
        });


        // The heading opens the same profile as the avatar.
        viewHolder.txtFeedHeading.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (feed.getFeedType() == FeedType.USER_POST) {
                    ((DashBoardActivity) activity).userProfileIntent(feed.getUserPost().getUserData().getUserProfile().getUserId(), FeedType.USER_POST);
                } else if (feed.getFeedType() == FeedType.PRODUCT) {
                    ((DashBoardActivity) activity).userProfileIntent(feed.getProduct().getSeller().getUserId(), FeedType.PRODUCT);
                }

            }
        });

        // The play button's tag holds the current state: "play" while playing, "pause" while paused, null when not started
        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Another row still playing or paused is stopped first, so one row plays at a time.
                if (playerViewHolder != viewHolder) {
                    // Stops the earlier row and clears its state before this holder takes its
                    // place.
                    onPlayerScrollStop(null, 0);
                }
                playerViewHolder = viewHolder;
                String urlString = null;
                MediaType mediaType = null;
                // A tag of "play" means the video is running, so the tap pauses it and shows the
                // play icon.
                if (viewHolder.play.getTag() != null &&
                        viewHolder.play.getTag().toString().equals("play")) {
                    viewHolder.play.setImageResource(R.drawable.play);
                    viewHolder.play.setTag("pause");
                    viewHolder.videoView.pause();
                } else if (viewHolder.play.getTag() != null &&
                        viewHolder.play.getTag().toString().equals("pause")) {
                    viewHolder.play.setImageResource(R.drawable.pause);
                    viewHolder.play.setTag("play");
                    viewHolder.videoView.start();
                } else {

                    // With no tag the media has not been loaded yet. A post also reports a view
                    // here, just as the full-screen button does.
                    if (feed.getFeedType() == FeedType.PRODUCT) {
                        urlString = feed.getProduct().getProductMedia().getOriginalUrl();
                        mediaType = feed.getProduct().getProductMedia().getMediaType();
                    } else if (feed.getFeedType() == FeedType.USER_POST) {
                        getUserPostViewApiCall(viewHolder, feed.getUserPost());
                        urlString = feed.getUserPost().getMedia().getOriginalUrl();
                        mediaType = feed.getUserPost().getMedia().getMediaType();
                    }
                    // Passing the feed's post lets initializeMediaController decide whether
                    // playback stays in the row or moves to the detail screen.
                    initializeMediaController(viewHolder, urlString, mediaType, feed.getUserPost());
                    // The tag is set to "play" even when a post moves to the detail screen, so the
                    // next tap on this row pauses instead of loading again.
                    viewHolder.play.setTag("play");
                }
            }
        });
    }


    /**
     * Reports one view of the post for the signed-in user. Only on success does the local count
     * grow by one, and the new count is written into the holder passed in. For example, 10 views
     * become 11.
     */
    private void getUserPostViewApiCall(final ViewHolder viewHolder, final UserPost userPost) {
        mAlreVikService.getUserPostView(userPost.getUserPostId(), AlreVikLocalDb.getUserId(activity),
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        userPost.setNumberOfViews(userPost.getNumberOfViews() + 1);
                        viewHolder.txtNumberOfViews.setText(String.valueOf(userPost.getNumberOfViews()));
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }




    /**
     * Points the shared controller at this row's video view, sets the URI and either starts
     * playback here or opens the detail screen. The prepare and completion listeners are attached
     * afterwards in every case.
     */
    private void initializeMediaController(final ViewHolder viewHolder,
                                           final String urlString,
                                           final MediaType mediaType,
                                           final UserPost userPost) {

        if (mediaControls == null) {
            mediaControls = new MediaController(activity);
        }


        try {
            mediaControls.setAnchorView(viewHolder.videoView);
            mediaControls.setMediaPlayer(viewHolder.videoView);
            // The video view is given no controller, so no control bar appears over the row. Play
            // and pause go through the row's own button.
            viewHolder.videoView.setMediaController(null);
            viewHolder.videoView.setVideoURI(Uri.parse(urlString));
            viewHolder.videoView.requestFocus();

            // A product (no post) plays in its row. A post opens the detail screen, which
            // receives the post and the update key 102. A failure anywhere in this block is only
            // logged, and the listeners below are still attached.
            if (userPost == null) {
                viewHolder.videoView.start();
            } else {
                Intent intent = new Intent(activity, ZapDetailActivity.class);
                intent.putExtra("userPostDtoKey", userPost);
                intent.putExtra("fragmentUpdateKey", 102);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            Log.e("sd card-err2:", e.getMessage() != null ? e.getMessage() : "SD Card failed");
        }

        // The prepare and completion listeners are set after the try block, so they are in place
        // even when the block above fails.
        viewHolder.videoView.requestFocus();
        viewHolder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // LOOP media repeats. VIDEO media plays once and then ends in the completion
                // listener.
                if (mediaType == MediaType.LOOP) {
                    mp.setLooping(true);
                }

                // A Handler built with no arguments uses the current thread's Looper. After 2000
                // ms it hides the thumbnail, shows the pause icon and seeks back to the start.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        viewHolder.imgThumbnailOfMedia.setVisibility(View.GONE);
                        viewHolder.play.setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.pause));
                        viewHolder.videoView.seekTo(0);
                    }
                }, 2000);
            }
        });

        viewHolder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Only VIDEO resets the row at the end. The thumbnail comes back, the tag is
                // cleared so the next tap loads the media again, and the play icon returns.
                // Looping media does not reach completion.
                if (mediaType == MediaType.VIDEO) {
                    viewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);
                    viewHolder.play.setTag(null);
                    viewHolder.play.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.play));
                }
            }
        });
    }


    /**
     * Replaces the list the adapter reads and asks the list view to rebind every visible row. The
     * follow callbacks pass the same list they have just changed.
     */
    public void notifyList(List<Feed> feedList) {
        this.feedList = feedList;
        notifyDataSetChanged();
    }


    /**
     * Updates the model of the given type and this row after a successful like. The text is set to
     * the old count plus one before the model is incremented, so the shown and stored counts
     * match. For example, 7 likes show as 8 and store 8.
     */
    private void likePostSuccess(ViewHolder viewHolder, FeedType feedType,
                                 UserPost userPost, Product product) {

        if (feedType == FeedType.PRODUCT) {
            viewHolder.txtLike.setText(String.valueOf(product.getNumberOfLikes() + 1));
            product.setIsLiked(true);
            product.setNumberOfLikes(product.getNumberOfLikes() + 1);
        } else if (feedType == FeedType.USER_POST) {
            viewHolder.txtLike.setText(String.valueOf(userPost.getNumberOfLikes() + 1));
            userPost.setIsLiked(true);
            userPost.setNumberOfLikes(userPost.getNumberOfLikes() + 1);
        }


        viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);

        // Moves the like counter 50 pixels up, and it bounces back down to its place over 500 ms,
        // played once.
        ObjectAnimator anim = ObjectAnimator.ofFloat(viewHolder.txtLike, "translationY", -50, 0);
        anim.setDuration(500);
        anim.setInterpolator(new BounceInterpolator());
        anim.setRepeatCount(0);
        anim.start();
    }


    /**
     * Undoes playback on the tracked row: it stops the video, restores the thumbnail and play
     * icon, clears the tag so the next tap loads afresh, and hides the progress bar. It then drops
     * the shared controller and the tracked holder. The arguments are not read, and the method
     * does nothing when no row is tracked.
     */
    public void onPlayerScrollStop(AbsListView view, int scrollState) {

        AlreVikDebug.isDebugAble("onPlayerScrollStop OUT");
        if (playerViewHolder != null) {
            playerViewHolder.videoView.stopPlayback();
            playerViewHolder.videoView.setMediaController(null);
            playerViewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);

            playerViewHolder.play.setVisibility(View.VISIBLE);
            playerViewHolder.play
                    .setImageResource(R.drawable.play);
            playerViewHolder.play.setTag(null);
            playerViewHolder.progressBar.setVisibility(View.GONE);
            mediaControls = null;
            playerViewHolder = null;
            AlreVikDebug.isDebugAble("onPlayerScrollStop IN");
        }
    }


    /**
     * Turns the first seconds of the media at the given URI into a GIF with FFmpeg and shares it
     * under the given name. The row's progress bar stays visible until FFmpeg reports back.
     */
    private void shareGifToSocialMedia(final ViewHolder viewHolder, String uri, final String name) {

        viewHolder.progressBar.setVisibility(View.VISIBLE);

        // The current time in milliseconds, followed by the app name, makes the file name differ
        // from one share to the next.
        String fileName = System.currentTimeMillis()
                + activity.getResources().getString(R.string.app_name) + ".gif";

        final File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/AlrevikGif/");

        // The AlrevikGif folder under external storage is created when missing and otherwise
        // emptied, so only the GIF being built is left in it.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
        final File gifFile = new File(file, fileName);
        if (gifFile.exists())
            gifFile.delete();


        // The options overwrite the output (-y), start at 0 seconds, read the URI as input, keep 5
        // seconds, and write 15 frames per second at 96k and 320x320. The output path's .gif
        // ending selects the format.
        final String[] complexCommand = {"-y", "-ss", "0", "-i", uri, "-t", "5", "-strict", "experimental",
                "-preset", "ultrafast", "-r", "15", "-b", "96k", "-s", "320x320", gifFile.getAbsolutePath()};

        if (complexCommand.length != 0) {
            FFMPEGUtils.getInstance().execFFmpegBinary(complexCommand, activity, new FFMPEGUtils.FinishedNotify() {
                @Override
                public void finished(boolean response) {
                    AlreVikDebug.isDebugAble("shareGifToSocialMedia " + response);
                    // Only a finished conversion is shared, never a missing or partial file.
                    if (response)
                        FileUtils.shareGif(activity, name, gifFile);
                    // The progress bar is hidden on both success and failure.
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            });
        }



    }


}
