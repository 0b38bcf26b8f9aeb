/*
 * Binds a list of Product entries into rows of the choose_product_item layout, each showing the
 * seller, name, price, like and comment counts, and a thumbnail that can play video inline.
 * getView inflates or reuses a row, initIds caches its views in a ViewHolder, setProductItem fills
 * them, and clickListener attaches handlers tied to the product the row now shows. Inline playback
 * is shared state across rows: playerViewHolder and mediaControls belong to at most one row at a
 * time, and the play button's tag cycles between null, "play" and "pause". onPlayerScrollStop
 * resets whichever row holds playback; it runs when another row's play is tapped and when that row
 * is bound again, and being public it can also be called from outside. Likes go through
 * LikeUserPostTask, and the shown count rises only on a successful response.
 */
package com.alrevik.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.listener.FullScreenProductListener;
import com.alrevik.listener.ResponseListener;
import com.alrevik.listener.ShareEventListener;
import com.alrevik.model.Product;
import com.alrevik.networkservice.call.LikeUserPostTask;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.uielement.counstructor.TextViewWithImages;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.widget.VideoView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Product list container adapter
 * 
 */
public class ChooseProductAdapter extends BaseAdapter
{
    /**
     * The row that last loaded, paused or resumed inline playback, or null; onPlayerScrollStop
     * resets that row and sets this back to null.
     */
    private ViewHolder playerViewHolder;
    /**
     * One MediaController shared by all rows, created on first playback in
     * initializeMediaController and dropped in onPlayerScrollStop, so the next playback builds a
     * new one.
     */
    private MediaController mediaControls = null;
    /**
     * Read by position in getCount and setProductItem; held as passed in, and swapped wholesale by
     * notifyList.
     */
    private List<Product> productList;
    /**
     * Used as the context for inflation, fonts and image loading, and cast to DashBoardActivity
     * when a seller's avatar or heading is tapped, so it must be that type for those taps to work.
     */
    private Activity activity;
    private AlreVikService mAlreVikService;
    /**
     * Called by the full-screen button without a null check, so it must be set for that button to
     * work.
     */
    private FullScreenProductListener fullScreenProductListener;
    /**
     * May be null; then setProductItem hides the share icon and share taps do nothing.
     */
    private ShareEventListener shareEventListener;

    public ChooseProductAdapter(Activity activity, List<Product> productList, AlreVikService mAlreVikService, FullScreenProductListener fullScreenProductListener, ShareEventListener shareEventListener)
    {
        this.productList = productList;
        this.activity = activity;
        this.mAlreVikService = mAlreVikService;
        this.fullScreenProductListener = fullScreenProductListener;
        this.shareEventListener = shareEventListener;
    }

    /**
     * To set click listeners of a product item
     * 
     * @param viewHolder
     * @param product
     */
    private void clickListener(final ViewHolder viewHolder, final Product product)
    {
        // Runs on every bind and replaces the row's earlier listeners, so each handler acts on the
        // product the row shows now. The avatar and the heading both open the seller's profile
        // with FeedType.PRODUCT.
        viewHolder.profileImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((DashBoardActivity) activity).userProfileIntent(product.getSeller().getUserId(), FeedType.PRODUCT);
            }
        });

        viewHolder.txtFeedHeading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((DashBoardActivity) activity).userProfileIntent(product.getSeller().getUserId(), FeedType.PRODUCT);
            }
        });

        // Opens ProductPurchaseActivity with the whole product passed as the extra named
        // "product".
        viewHolder.btnBuyProduct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Intent intent = new Intent(activity, ProductPurchaseActivity.class);
                intent.putExtra("product", product);

                activity.startActivity(intent);

            }
        });

        viewHolder.share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Sharing needs both a listener and a thumbnail URL; it sends the bitmap the
                // thumbnail view is drawing at that moment, with the product name and the URL.
                if (shareEventListener != null)
                {
                    if (product.getProductMedia().getThumbnailUrl() != null)
                    {
                        shareEventListener.shareAction(SyncedStatusType.PRODUCT, ((BitmapDrawable) viewHolder.imgThumbnailOfMedia.getDrawable()).getBitmap(), product.getName(), product.getProductMedia().getThumbnailUrl());
                    }
                }
            }

        });
        viewHolder.fullScreenPlayBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Hands the product to the listener for full-screen playback; the inline player of
                // this row is left as it is.
                fullScreenProductListener.onPlay(product);

            }
        });

        viewHolder.txtLike.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The flag is set before the request, so further taps send no duplicate like. On
                // failure the flag is cleared again, so the like can be retried.
                if (!product.getIsLiked())
                {
                    product.setIsLiked(true);
                    // On success likePostSuccess bumps the count in this row; the failure callback
                    // only clears the flag.
                    LikeUserPostTask.getInstance().likeProductApiCall(activity, mAlreVikService, product.getProductId(), new ResponseListener()
                    {

                        @Override
                        public void success()
                        {
                            likePostSuccess(viewHolder, product);
                        }

                        @Override
                        public void failure()
                        {
                            product.setIsLiked(false);
                        }
                    });
                }
            }
        });

        viewHolder.play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Another row still playing or paused is stopped first, so one row plays at a time.
                if (playerViewHolder != viewHolder)
                {
                    // The arguments are unused by onPlayerScrollStop, so null and 0 are enough to
                    // reset the other row.
                    onPlayerScrollStop(null, 0);
                }
                playerViewHolder = viewHolder;
                // The tag holds the state: "play" means playing, so a tap pauses; "pause" resumes;
                // null means nothing loaded yet (new, finished or reset row), so the media is
                // loaded from its original URL. Three taps on a fresh row trace null to load
                // ("play"), then pause ("pause"), then start ("play"). The icon always shows the
                // action the next tap will take.
                if (viewHolder.play.getTag() != null && viewHolder.play.getTag().toString().equals("play"))
                {
                    viewHolder.play.setImageResource(R.drawable.play);
                    viewHolder.play.setTag("pause");
                    viewHolder.videoView.pause();
                }
                else
                {
                    if (viewHolder.play.getTag() != null && viewHolder.play.getTag().toString().equals("pause"))
                    {
                        viewHolder.play.setImageResource(R.drawable.pause);
                        viewHolder.play.setTag("play");
                        viewHolder.videoView.start();
                    }
                    else
                    {
                        initializeMediaController(viewHolder, product.getProductMedia().getOriginalUrl(), product.getProductMedia().getMediaType());
                    }
                    // Set after both a resume and a first load, so the next tap takes the pause
                    // branch.
                    viewHolder.play.setTag("play");
                }
            }
        });

    }

    /**
     * To initialize Ids
     * 
     * @param viewHolder
     * @param view
     * @param position
     */
    private void initIds(ViewHolder viewHolder, View view, int position)
    {
        // Runs once per inflated row; the position argument is not used here.
        viewHolder.rlUserProfileTop = (RelativeLayout) view.findViewById(R.id.rlUserProfileTop);
        // Keeps the seller header drawn above the media area it overlaps.
        viewHolder.rlUserProfileTop.bringToFront();
        viewHolder.progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        // Hidden until initializeMediaController shows it while media loads.
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.videoView = (VideoView) view.findViewById(R.id.videoViewItem);
        viewHolder.play = (ImageView) view.findViewById(R.id.play);
        viewHolder.fullScreenPlayBack = (ImageView) view.findViewById(R.id.fullScreenPlayBack);
        viewHolder.imgThumbnailOfMedia = (ImageView) view.findViewById(R.id.imgThumbnailOfMedia);
        viewHolder.txtFeedHeading = (TextViewWithImages) view.findViewById(R.id.txtFeedHeading);
        viewHolder.txtFeedHeading.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        viewHolder.txtCaption = (TextView) view.findViewById(R.id.txtCaption);
        viewHolder.txtCaption.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        viewHolder.txtPrice = (TextView) view.findViewById(R.id.txtPrice);
        viewHolder.txtPrice.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        viewHolder.txtLike = (TextView) view.findViewById(R.id.txtLike);
        viewHolder.txtLike.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        viewHolder.txtComments = (TextView) view.findViewById(R.id.txtComments);
        viewHolder.txtComments.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        viewHolder.profileImage = (CircularImageView) view.findViewById(R.id.profileImage);
        // Forced visible on inflation; nothing else in the adapter hides it.
        viewHolder.profileImage.setVisibility(View.VISIBLE);
        viewHolder.rlUserProfileTop = (RelativeLayout) view.findViewById(R.id.rlUserProfileTop);
        viewHolder.rlUserProfileCenter = (RelativeLayout) view.findViewById(R.id.rlUserProfileCenter);
        viewHolder.btnBuyProduct = (Button) view.findViewById(R.id.btnBuyProduct);
        viewHolder.btnBuyProduct.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());

        // The share icon's visibility is decided per bind in setProductItem, from whether a share
        // listener exists.
        viewHolder.share = (ImageView) view.findViewById(R.id.share);

    }

    /**
     * To initialize the media controller
     * 
     * @param viewHolder
     * @param mediaURL
     * @param mediaType
     */
    private void initializeMediaController(final ViewHolder viewHolder, final String mediaURL, final MediaType mediaType)
    {
        // Stays visible until the prepared callback, or until onPlayerScrollStop hides it.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        // Created once and reused until onPlayerScrollStop drops it.
        if (mediaControls == null)
        {
            mediaControls = new MediaController(activity);
        }

        try
        {
            // Setup errors are only logged; the listeners below are still attached to the row.
            mediaControls.setAnchorView(viewHolder.videoView);
            mediaControls.setMediaPlayer(viewHolder.videoView);
            viewHolder.videoView.setMediaController(null);
            viewHolder.videoView.setVideoURI(Uri.parse(mediaURL));
            viewHolder.videoView.requestFocus();
            viewHolder.videoView.start();
        }
        catch (Exception e)
        {
            Log.e("sd card-err2:", e.getMessage() == null ? "SD Card failed" : e.getMessage());
        }

        viewHolder.videoView.requestFocus();

        // Two seconds after the media is ready, the thumbnail and spinner are hidden, the pause
        // icon is shown and playback is sent back to the start.
        viewHolder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        viewHolder.imgThumbnailOfMedia.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.play.setImageDrawable(activity.getResources().getDrawable(R.drawable.pause));
                        viewHolder.videoView.seekTo(0);
                    }
                }, 2000);

            }
        });

        viewHolder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                // Only for VIDEO media does completion bring back the thumbnail and play icon and
                // clear the tag, so the next tap reloads from the URL.
                if (mediaType == MediaType.VIDEO)
                {
                    viewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);
                    viewHolder.play.setTag(null);
                    viewHolder.play.setImageDrawable(activity.getResources().getDrawable(R.drawable.play));
                }
            }
        });
    }

    /**
     * To Like Post Success
     * 
     * @param viewHolder
     * @param product
     */
    private void likePostSuccess(final ViewHolder viewHolder, Product product)
    {
        // The count shown is the stored count plus one, e.g. 4 likes shows "5", and the model is
        // then set to 5 below.
        viewHolder.txtLike.setText(String.valueOf(product.getNumberOfLikes() + 1));
        viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        // Drops the like label 50 pixels and bounces it back into place over 500 ms, once.
        ObjectAnimator animation = ObjectAnimator.ofFloat(viewHolder.txtLike, "translationY", -50, 0);
        animation.setDuration(500);
        animation.setInterpolator(new BounceInterpolator());
        animation.setRepeatCount(0);
        animation.start();

        // The flag is already true from the tap; setting it again keeps the model in step with the
        // count.
        product.setIsLiked(true);
        product.setNumberOfLikes(product.getNumberOfLikes() + 1);
    }

    /**
     * To post Media Type Based Actions
     * 
     * @param viewHolder
     * @param product
     */
    private void postMediaTypeBasedAction(ViewHolder viewHolder, Product product)
    {
        // The play button appears for VIDEO and is hidden for IMAGE; for any other media type it
        // keeps the visibility it had.
        if (product.getProductMedia().getMediaType() == MediaType.VIDEO)
        {
            viewHolder.play.setVisibility(View.VISIBLE);
        }
        else if (product.getProductMedia().getMediaType() == MediaType.IMAGE)
        {
            viewHolder.play.setVisibility(View.GONE);
        }
    }

    /**
     * To set Product Item
     * 
     * @param viewHolder
     * @param position
     */
    private void setProductItem(ViewHolder viewHolder, final int position)
    {
        // Sets the media area's height to the device width, so it is as tall as the screen is
        // wide.
        viewHolder.rlUserProfileCenter.getLayoutParams().height = GlobalUsesMethod.getInstance(activity).getDeviceSize().getWidth();
        AlreVikDebug.isDebugAble("setProductItem ::::" + position);
        Product product = productList.get(position);

        // The heading shows the seller's shop name, not the person's name.
        String productHeading = product.getSeller().getShopName();

        viewHolder.txtFeedHeading.setText(productHeading);
        viewHolder.txtFeedHeading.setVisibility(View.VISIBLE);
        viewHolder.txtCaption.setText(product.getName());
        // The price keeps its fraction, for example EUR 19.99 shows as "EUR 19.99" and 19.0 as "EUR 19".
        viewHolder.txtPrice.setText(product.getProductPrice().getCurrencyCode() + " " + new DecimalFormat("0.##").format(product.getProductPrice().getPrice()));
        viewHolder.txtComments.setText(String.valueOf(product.getNumberOfComments()));

        // The default icon is set first, so a recycled row that showed a liked product does not
        // keep the selected icon.
        viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_default, 0, 0, 0);
        if (product.getIsLiked())
        {
            viewHolder.txtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        }

        // Shows the stored count; likePostSuccess changes it after a successful like.
        viewHolder.txtLike.setText(String.valueOf(product.getNumberOfLikes()));

        // Set profile pic
        if (StringUtils.isNotBlank(product.getSeller().getImageURL()))
        {
            Picasso.with(activity).load(product.getSeller().getImageURL()).placeholder(R.drawable.user_image).error(R.drawable.user_image).resizeDimen(R.dimen.dim_75, R.dimen.dim_75).centerCrop().into(viewHolder.profileImage);
        }
        else
        {
            Bitmap letterTileBitmap = GlobalUsesMethod.getInstance(activity).getLetterTileBitmap(activity, product.getSeller().getFirstName(), product.getSeller().getLastName());
            viewHolder.profileImage.setImageBitmap(letterTileBitmap);
        }

        // Without a thumbnail URL the loading picture is shown, so a recycled row keeps no earlier
        // product's thumbnail.
        if (StringUtils.isNotBlank(product.getProductMedia().getThumbnailUrl()))
        {
            viewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(product.getProductMedia().getThumbnailUrl()).placeholder(R.drawable.loading_video_thumbnail).error(R.drawable.loading_video_thumbnail).into(viewHolder.imgThumbnailOfMedia);
        }
        else
        {
            viewHolder.imgThumbnailOfMedia.setImageResource(R.drawable.loading_video_thumbnail);
        }

        // Hidden first, then shown only when a share listener exists, so recycled rows stay
        // consistent.
        viewHolder.share.setVisibility(View.GONE);
        if (shareEventListener != null)
        {
            viewHolder.share.setVisibility(View.VISIBLE);
        }

        // The row last played is stopped and reset when bound again, as a scroll stops it, so a
        // tap on play loads the media of the product it now shows.
        if (viewHolder == playerViewHolder)
        {
            onPlayerScrollStop(null, 0);
        }
        // Play visibility and listeners come last, after the row may have been reset above.
        postMediaTypeBasedAction(viewHolder, product);
        clickListener(viewHolder, product);
    }

    @Override
    public int getCount()
    {
        // Counts the current list, including one swapped in through notifyList.
        return productList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {

        ViewHolder viewHolder;

        // Inflates and caches views only when the list hands over no recycled row; a recycled row
        // brings its ViewHolder in its tag. Both paths then bind the product at this position.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.choose_product_item, null);
            viewHolder = new ViewHolder();

            initIds(viewHolder, view, position);

            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        setProductItem(viewHolder, position);

        return view;
    }

    public void notifyList(List<Product> productList)
    {
        // Replaces the list reference and redraws every visible row from it.
        this.productList = productList;
        notifyDataSetChanged();
    }

    public void onPlayerScrollStop(AbsListView absListView, int i)
    {
        AlreVikDebug.isDebugAble("onPlayerScrollStop OUT");
        // Does nothing when no row holds playback. Otherwise it stops the video, shows the
        // thumbnail and play icon again, clears the tag so the next tap reloads the media, hides
        // the spinner, and releases the shared controller and row.
        if (playerViewHolder != null)
        {
            playerViewHolder.videoView.stopPlayback();
            playerViewHolder.videoView.setMediaController(null);
            playerViewHolder.imgThumbnailOfMedia.setVisibility(View.VISIBLE);
            playerViewHolder.play.setVisibility(View.VISIBLE);
            playerViewHolder.play.setImageResource(R.drawable.play);
            playerViewHolder.play.setTag(null);
            playerViewHolder.progressBar.setVisibility(View.GONE);
            mediaControls = null;
            playerViewHolder = null;
            AlreVikDebug.isDebugAble("onPlayerScrollStop IN");
            
        }

    }

    /**
     * View Holder Class for Product Item
     */
    static class ViewHolder
    {
        /**
         * Views looked up once by initIds and kept in the row's tag for reuse.
         */
        protected ImageView imgThumbnailOfMedia;
        protected TextViewWithImages txtFeedHeading;
        protected ImageView fullScreenPlayBack;
        protected TextView txtCaption;
        protected TextView txtPrice;
        protected Button btnBuyProduct;
        protected TextView txtLike;
        protected TextView txtComments;
        protected RelativeLayout rlUserProfileTop;
        protected RelativeLayout rlUserProfileCenter;
        protected ImageView play;
        protected CircularImageView profileImage;
        protected VideoView videoView;
        protected ImageView share;
        private CircleProgressBar progressBar;

    }
}
