/*
 * Shows one product taken from the hosting ProductPurchaseActivity and lets the user choose a
 * color and size, play or enlarge its media, like, share and comment on it, and buy it.
 * onCreateView inflates and injects the views. onActivityCreated then resets their visibility and
 * listeners, reads the product from the host, fills the screen and loads its comments. Buying runs
 * doValidate and matches the chosen values against the product's item relations to find an item
 * id. It then creates a cart, adds that item and asks the host through
 * ProductPurchaseFragmentListener to open the address step. The chosen color and size live as tags
 * on rlDetailColorItem and rlDetailScaleItem, and the product object is handed back to the host
 * after a like or a new comment.
 */
package com.alrevik.ui.activity.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.alrevik.R;
import com.alrevik.adapter.ColorArrayAdapter;
import com.alrevik.adapter.ProductCommentAdapter;
import com.alrevik.adapter.SizeArrayAdapter;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.enums.AttributeTypeSelection;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.listener.ResponseListener;
import com.alrevik.listener.fragmentcommunicating.ProductPurchaseFragmentListener;
import com.alrevik.model.Attribute;
import com.alrevik.model.AttributeValue;
import com.alrevik.model.AttributeValuesToItemIdRelation;
import com.alrevik.model.Cart;
import com.alrevik.model.CartItem;
import com.alrevik.model.Product;
import com.alrevik.model.ProductComment;
import com.alrevik.model.ProductCommentPostRequest;
import com.alrevik.network.CallBackResponse;
import com.alrevik.networkservice.call.LikeUserPostTask;
import com.alrevik.ui.activity.FullScreenImageActivity;
import com.alrevik.ui.activity.FullScreenVideoPlayActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.uielement.counstructor.SharePreview;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.Validation;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.client.Response;

/**
 * The host is cast to ProductPurchaseActivity for its service, product and cart, and onAttach also
 * requires it to implement ProductPurchaseFragmentListener. This fragment therefore only works
 * inside an activity that is both, and it handles every click itself through onClick.
 */
public class ProductDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * product name,
     */
    TextView txtProductName;

    /**
     * txt product price,
     */
    TextView txtProductPrice;

    /**
     * product description,
     */
    TextView txtProductDesc;

    TextView txtSelectColor;

    TextView txtSelectSize;


    /**
     * buy button,
     */
    Button btnBuyProduct;

    /**
     * media thumbnail,
     */
    ImageView imgThumbnailOfMedia;

    /**
     * media container
     */
    RelativeLayout rlMediaView;

    /**
     * color size layout
     */
    RelativeLayout rlColorSizeInfo;

    /**
     * Tab that switches to the size chooser when tapped; shown only when the product has an
     * attribute list.
     */
    RelativeLayout rlAvailableSize;

    View dividerColorSize;


    /**
     * Tab that switches to the color chooser when tapped; it is shown together with the size tab.
     */
    RelativeLayout rlAvailableColor;


    /**
     * Circle progress bar,
     */
    CircleProgressBar progressBar;

    /**
     * Horizontal List view Colors,
     */
    HorizontalListView colorHorizontalList;

    /**
     * Horizontal List view size,
     */
    HorizontalListView sizeHorizontalList;

    /**
     * size container
     */
    RelativeLayout rlSizeChoose;

    /**
     * color container
     */
    RelativeLayout rlColorChoose;

    /**
     *size & color choose layout
     */
    RelativeLayout availableAttributeOptions;


    /**
     * Its tag holds the AttributeValue of the chosen color; a tap in the color list sets it and
     * doValidate reads it. While the tag is null, a purchase stops with the color message.
     */
    RelativeLayout rlDetailColorItem;


    /**
     * Same role for size: the tag holds the chosen size value, set by a tap in the size list and
     * read by doValidate.
     */
    RelativeLayout rlDetailScaleItem;

    /**
     * Description section, which is hidden unless the product's description is not blank.
     */
    RelativeLayout rlDescriptionOption;


    /**
     * description hint,
     */
    TextView txtProductDescHint;

    /**
     * Shows the text of the chosen size, for example "M", after a tap in the size list.
     */
    TextView txtScaleValue;

    TextView txtColorValue;

    TextView txtCommentHint;

    /**
     * Placeholder icon, hidden once a color is chosen and the colored background takes its place.
     */
    ImageView imgColor;


    /**
     * Placeholder icon, hidden once a size is chosen and txtScaleValue shows the size text.
     */
    ImageView imgScale;

    /**
     * play button
     */
    ImageView play;

    /**
     * Plays the media's original URL in place after the play button is tapped.
     */
    VideoView videoPlayerView;

    ImageView back;

    ImageView fullScreenPlayBack;

    /**
     * Its image is swapped between two drawables to mark which of the color and size tabs is
     * active.
     */
    ImageView selectBorderLine;

    /**
     * Its text is sent as the new comment, and it is emptied after both a successful and a failed
     * post.
     */
    EditText editAddComment;

    ImageView sendComment;

    View viewDescDivider;

    View viewChooseAttributeSep;


    LinearLayout lnCommentPreview;

    TextView txtLikePlus;

    ImageView share;

    /**
     * Its height is recomputed after every change to the comment list.
     */
    ListView productCommentList;

    /**
     * Media controller to play video
     */
    private MediaController mediaControls;

    /**
     * Product comments,
     */
    private List<ProductComment> productComments;

    /**
     * Read from the host in onActivityCreated. When it is null, nothing is filled in and no
     * comments are fetched.
     */
    Product product;

    /**
     * Values picked by the user, color first and then size. addToCart clears the list and
     * doValidate fills it before the values are matched against the item relations.
     */
    List<String> chooseProductKeyValues = new ArrayList<>();

    /**
     * LIMIT and offset are sent with the comment fetch. offset is not changed in this class, so
     * every fetch asks for the first 1000 comments.
     */
    private int LIMIT = 1000;
    private int offset = 0;

    /**
     * product comment adapter,
     */
    private com.alrevik.adapter.ProductCommentAdapter productCommentAdapter;

    /**
     * The host, cast in onAttach; it is told to open the address step once an item has reached the
     * cart.
     */
    private ProductPurchaseFragmentListener mCallback;


    /**
     * Turns the current choice into one item id and starts the cart requests for it. With an
     * attribute list, it takes the item whose key values contain all the chosen values. Without
     * one, it takes the last relation's item, since there is nothing to choose. If validation
     * fails or nothing matches, itemId stays null and no request is sent.
     */
    private void addToCart() {
        // doValidate only appends. Without this clear, the values from a previous tap would remain
        // in the list and could stop any item from matching.
        chooseProductKeyValues.clear();
        Long itemId = null;
        if (doValidate()) {
            AlreVikDebug.isDebugAble("addToCart :: chooseProductKeyValues " + chooseProductKeyValues);
            if (product.getAttributeList() != null && product.getAttributeValuesToItemIdRelations() != null) {
                AlreVikDebug.isDebugAble("addToCart :: getAttributeValuesToItemIdRelations " + product.getAttributeValuesToItemIdRelations().size());
                // pick the item whose key values contain every chosen attribute value
                for (AttributeValuesToItemIdRelation attributeValuesToItemIdRelation : product.getAttributeValuesToItemIdRelations()) {
                    List<String> itemKeyValues = new ArrayList<String>(Arrays.asList(attributeValuesToItemIdRelation.getKeyValues()));
                    // containsAll rather than equality, so an item may carry extra key values. For
                    // a choice of ["#FF0000", "M"], an item keyed ["#FF0000", "S"] fails and one
                    // keyed ["#FF0000", "M"] matches. The loop does not stop, so when several
                    // items match the last one wins, and with an empty choice every item matches.
                    boolean isEqual = itemKeyValues.containsAll(chooseProductKeyValues);
                    if (isEqual) {
                        itemId = attributeValuesToItemIdRelation.getItemId();
                        AlreVikDebug.isDebugAble("addToCart IF:: ITEM ID" + isEqual + " :::" + attributeValuesToItemIdRelation.getItemId());
                    }
                }
            } else if (product.getAttributeValuesToItemIdRelations() != null) {
                // There are no attributes to choose from, so each relation overwrites itemId and
                // the last relation's item is used.
                for (AttributeValuesToItemIdRelation attributeValuesToItemIdRelation : product.getAttributeValuesToItemIdRelations()) {
                    itemId = attributeValuesToItemIdRelation.getItemId();
                    AlreVikDebug.isDebugAble("addToCart ELSE:: ITEM ID" + itemId);
                }
            }
        }
        if (itemId != null) {
            createCartApiCall(itemId);
        }
    }


    /**
     * add the item to the created cart
     */
    private void addToCartApiCall(final Long itemId, Cart cart) {
        // Builds a single cart item with quantity 1, using the product price as both the MRP and
        // the selling price, and sends it to the given cart. The progress bar shown here is hidden
        // in onAddToCartSuccess.
        AlreVikDebug.isDebugAble("API :: addToCartApiCall :itemId :" + itemId + "CART :" + cart);
        progressBar.setVisibility(View.VISIBLE);
        List<CartItem> cartItemList = new ArrayList<>();
        CartItem cartItem = new CartItem();
        cartItem.setItemId(itemId);
        cartItem.setMrp(product.getProductPrice().getPrice());
        cartItem.setSellerId(product.getSellerId());
        cartItem.setProductId(product.getProductId());
        cartItem.setSellingPrice(product.getProductPrice().getPrice());
        cartItem.setImageURL(product.getProductMedia().getThumbnailUrl());
        cartItem.setQuantity(1);
        cartItem.setItemName(product.getName());
        cartItem.setCategoryId(product.getCategoryId());
        cartItemList.add(cartItem);

        Long cartId = cart.getCartId();
        // The cart id is stored locally before the add request is sent, so it stays stored even
        // when that request fails.
        AlreVikLocalDb.saveCartId(getActivity(), cartId);
        AlreVikDebug.isDebugAble("API :: addToCartApiCall :itemId :AFTER ::cartId "+cartId+"CART :" + cartItem);
        ((ProductPurchaseActivity) getActivity()).getAlreVikService().addToCart(cartItemList, cartId, new CallBackResponse<Cart>(getActivity(), progressBar) {
            @Override
            public void success(Cart cart, Response response) {
                AlreVikDebug.isDebugAble("API :: addToCartApiCall RESPONSE :" + cart);
                // After the user left this screen the address step is not opened.
                if (getActivity() != null) {
                    onAddToCartSuccess(cart);
                }
            }
        });
    }

    /**
     * Binds the color values to the horizontal list and records a tap as the chosen color.
     * Creating colorArrayAdapter here is what makes a color choice required in doValidate.
     */
    private void colorAdapter(List<AttributeValue> attributeValues) {
        AlreVikDebug.isDebugAble(":::::colorAdapter" + attributeValues);
        colorArrayAdapter = new ColorArrayAdapter(getActivity(), AttributeTypeSelection.PURCHASE_PRODUCT,
                attributeValues);
        colorHorizontalList.setAdapter(colorArrayAdapter);
        colorHorizontalList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        AlreVikDebug.isDebugAble("CLICKED POSITION colorHorizontalList " + position);
                        RelativeLayout rlColorItem = (RelativeLayout) view.findViewById(R.id.rlColorItem);
                        // Each list item carries its AttributeValue as a tag on a child with id
                        // rlColorItem, and the click reads it from there rather than by position.
                        final AttributeValue attributes = (AttributeValue) rlColorItem.getTag();

                        imgColor.setVisibility(View.INVISIBLE);
                        AlreVikDebug.isDebugAble("colorHorizontalList :ATTRIBUTE " + attributes + ":" + attributes.getValue());
                        // The value must be a string that Color.parseColor accepts, such as
                        // "#FF0000" for opaque red, which then fills rlColorBg. A value it cannot
                        // parse makes parseColor throw IllegalArgumentException inside this click.
                        int backgroundColor = Color.parseColor(attributes.getValue());
                        getView().findViewById(R.id.rlColorBg).setBackgroundColor(backgroundColor);
                        getView().findViewById(R.id.rlColorBg).setVisibility(View.VISIBLE);
                        // doValidate reads this tag, and its value string is what gets matched
                        // against the item key values.
                        rlDetailColorItem.setTag(attributes);
                    }
                });
    }

    /**
     * creating a cart
     */
    private void createCartApiCall(final Long itemId) {
        // Creates a cart for the stored user id and, on success, chains into addToCartApiCall with
        // the same item id. The bar is hidden there and shown again at once by the add call.
        AlreVikDebug.isDebugAble("API :: createCartApiCall :itemId" + itemId);
        progressBar.setVisibility(View.VISIBLE);
        ((ProductPurchaseActivity) getActivity()).getAlreVikService().createCart(AlreVikLocalDb.getUserId(getActivity()), new CallBackResponse<Cart>(getActivity(), progressBar) {
            @Override
            public void success(Cart cart, Response response) {
                AlreVikDebug.isDebugAble("API :: createCartApiCall :" + cart);
                cart.setCartItemList(null);
                progressBar.setVisibility(View.GONE);
                // After the user left this screen the item is not added.
                if (getActivity() != null) {
                    addToCartApiCall(itemId, cart);
                }
            }
        });
    }

    /**
     * checks the chosen color and size and collects their values
     */
    private boolean doValidate() {
        // Color is checked first and size only if color passed, so each tap shows at most one
        // message. A check runs only once its adapter exists, meaning the product has that
        // attribute. With both adapters and only a color chosen, the color value is appended, the
        // size message shows and false is returned, so addToCart sends nothing.
        boolean isSuccess = true;
        if (colorArrayAdapter != null) {
            AttributeValue attributes = (AttributeValue) rlDetailColorItem.getTag();
            if (attributes == null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.color_validation), Toast.LENGTH_LONG).show();
                isSuccess = false;
            } else {
                attributes = (AttributeValue) rlDetailColorItem.getTag();
                AlreVikDebug.isDebugAble("---------colorArrayAdapter---------- " + attributes);
                chooseProductKeyValues.add(attributes.getValue());
            }

        }

        if (sizeArrayAdapter != null && isSuccess) {
            AttributeValue attributes = (AttributeValue) rlDetailScaleItem.getTag();
            if (attributes == null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.size_validation), Toast.LENGTH_LONG).show();
                isSuccess = false;
            } else {
                attributes = (AttributeValue) rlDetailScaleItem.getTag();
                AlreVikDebug.isDebugAble("---------sizeArrayAdapter---------- " + attributes);
                chooseProductKeyValues.add(attributes.getValue());
            }

        }

        return isSuccess;
    }

    /**
     * Picks the full-screen activity by media type: VIDEO opens the video player and IMAGE the
     * image viewer. It passes the original media URL and the product name as the mediaUrl and
     * title extras.
     */
    private void fullScreenPlayBack() {
        Intent fullScreenPlayBack = null;
        if (product.getProductMedia().getMediaType() == MediaType.VIDEO) {
            fullScreenPlayBack = new Intent(getActivity(), FullScreenVideoPlayActivity.class);
        } else if (product.getProductMedia().getMediaType() == MediaType.IMAGE) {
            fullScreenPlayBack = new Intent(getActivity(), FullScreenImageActivity.class);
        }

        fullScreenPlayBack.putExtra("mediaUrl", product.getProductMedia().getOriginalUrl());
        fullScreenPlayBack.putExtra("title", product.getName());
        startActivity(fullScreenPlayBack);
    }

    /**
     * ColorArrayAdapter,
     */
    private ColorArrayAdapter colorArrayAdapter;

    /**
     * SizeArrayAdapter,
     */
    private SizeArrayAdapter sizeArrayAdapter;

    /**
     * Init of views
     */
    private void initIds() {
        // Puts the screen into its empty state. It sets the fonts, hides the progress bar and
        // every attribute section, registers this fragment for clicks, prepares and hides the
        // share panel, and binds an empty comment list. It relies on the injected fields and on
        // getView(), so it must run after onCreateView, as it does from onActivityCreated.
        txtProductName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());
        txtProductPrice.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtProductDesc.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());
        txtSelectColor.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtSelectSize.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtProductDescHint.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtCommentHint.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        editAddComment.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());
        btnBuyProduct.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        progressBar.setVisibility(View.GONE);
        rlColorSizeInfo.setVisibility(View.GONE);
        rlAvailableColor.setVisibility(View.GONE);
        dividerColorSize.setVisibility(View.GONE);
        rlAvailableSize.setVisibility(View.GONE);
        availableAttributeOptions.setVisibility(View.GONE);
        rlColorChoose.setVisibility(View.GONE);
        rlSizeChoose.setVisibility(View.GONE);
        viewChooseAttributeSep.setVisibility(View.GONE);
        viewDescDivider.setVisibility(View.GONE);
        txtScaleValue.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnBuyProduct.setOnClickListener(this);
        rlAvailableColor.setOnClickListener(this);
        rlAvailableSize.setOnClickListener(this);
        play.setOnClickListener(this);
        play.setVisibility(View.GONE);
        back.setOnClickListener(this);
        fullScreenPlayBack.setOnClickListener(this);
        sendComment.setOnClickListener(this);
        txtLikePlus.setOnClickListener(this);
        share.setOnClickListener(this);
        SharePreview.getSharePreview().sharePreviewInit(getActivity(), getView());
        // The share panel's views are looked up from getView() rather than injected, so their
        // click listeners are set here.
        getView().findViewById(R.id.rlShare).setOnClickListener(this);
        getView().findViewById(R.id.lnWhatsAppClick).setOnClickListener(this);
        getView().findViewById(R.id.lnFaceBookClick).setOnClickListener(this);
        SharePreview.getSharePreview().hideShareView(getActivity(), getView());
        productComments = new ArrayList<>();
        // The adapter is built on productComments itself, so the later add and addAll calls
        // followed by notifyItems reach it. The size of that list also becomes the product's
        // comment count.
        productCommentAdapter = new ProductCommentAdapter(getActivity(), this.productComments);
        productCommentList.setAdapter(productCommentAdapter);
        GlobalUsesMethod.getInstance(getActivity());
        GlobalUsesMethod.setListViewHeightBasedOnChildren(productCommentList);
    }

    /**
     * mediaControls is created only on the first call and then kept in its field, so later calls
     * reuse it, set the URI again and restart playback. Once the video is prepared, the listener
     * loops it and hides the play button, thumbnail and progress bar.
     */
    private void initializeMediaController() {
        if (mediaControls == null) {
            progressBar.setVisibility(View.VISIBLE);
            // create an object of media controller class
            mediaControls = new MediaController(getActivity());
            videoPlayerView.requestFocus();
            videoPlayerView.setMediaController(mediaControls);
        }

        try {
            mediaControls.setAnchorView(videoPlayerView);
            mediaControls.setMediaPlayer(videoPlayerView);
            Uri video = Uri.parse(product.getProductMedia().getOriginalUrl());
            videoPlayerView.setVideoURI(video);
            videoPlayerView.start();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                play.setVisibility(View.GONE);
                imgThumbnailOfMedia.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the new count before the model changes: with 12 likes the text becomes "13", then
     * numberOfLikes is set to 13. The count drops from 100 pixels above its place and bounces into
     * position over 500 ms, and the updated product is handed back to the host.
     */
    private void likePostSuccess() {
        txtLikePlus.setText(String.valueOf(product.getNumberOfLikes() + 1));
        txtLikePlus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(txtLikePlus, "translationY", -100, 0);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();

        product.setIsLiked(true);
        product.setNumberOfLikes(product.getNumberOfLikes() + 1);
        if (getActivity() != null && product != null) {
            ((ProductPurchaseActivity) getActivity()).setProduct(product);
        }
    }

    /**
     * Takes no arguments, because the product comes from the host in onActivityCreated rather than
     * from a bundle.
     */
    public static ProductDetailFragment newInstance() {
        return new ProductDetailFragment();
    }

    /**
     * Runs only while attached, since its caller checks getActivity(). It stores the returned cart
     * on the host, hides the progress bar and asks the listener to open the address step.
     */
    private void onAddToCartSuccess(Cart cart) {
        ((ProductPurchaseActivity) getActivity()).setCart(cart);
        AlreVikDebug.isDebugAble("API :: addToCartApiCall RESPONSE :" + AlreVikLocalDb.getCartId(getActivity()));
        progressBar.setVisibility(View.GONE);
        mCallback.openUserAddressFragment();
    }

    /**
     * Sets the comment count to the size of the local list, which holds both fetched and posted
     * comments; 5 fetched plus 1 posted gives 6. The product then goes back to the host.
     */
    private void onProductCommentSuccess() {
        product.setNumberOfComments(productComments.size());
        if (getActivity() != null && product != null) {
            AlreVikDebug.isDebugAble("onProductCommentSuccess IN" + product);
            ((ProductPurchaseActivity) getActivity()).setProduct(product);
        }
    }

    /**
     * post a product comment
     */
    private void postProductCommentApiCall() {
        // Posts the comment text for the stored user and this product, passing no progress bar to
        // the callback. On success the text is cleared, the keyboard hidden, the returned comment
        // appended, the list resized and the count updated. On failure only the text is cleared.
        ProductCommentPostRequest productCommentPostRequest = new ProductCommentPostRequest();
        productCommentPostRequest.setUserId(AlreVikLocalDb.getUserId(getActivity()));
        productCommentPostRequest.setContent(String.valueOf(editAddComment.getText()));
        productCommentPostRequest.setProductId(product.getProductId());
        AlreVikDebug.isDebugAble("POST DATA COMMENT :" + productCommentPostRequest);

        ((ProductPurchaseActivity) getActivity()).getAlreVikService().postProductComment(productCommentPostRequest, new CallBackResponse<ProductComment>(getActivity(), null) {
            @Override
            public void success(ProductComment productComment, Response response) {
                AlreVikDebug.isDebugAble("POST COMMENT SUCCESS ::" + productComment);
                editAddComment.setText("");
                GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                productComments.add(productComment);
                productCommentAdapter.notifyItems(productComments);
                GlobalUsesMethod.getInstance(getActivity());
                GlobalUsesMethod.setListViewHeightBasedOnChildren(productCommentList);
                onProductCommentSuccess();
            }

            @Override
            public void _failure(final ErrorBean errorBean) {
                editAddComment.setText("");
            }
        });
    }

    /**
     * Shows the tabs and dividers, then builds an adapter for each attribute named color or size,
     * ignoring case, and skips any other name. Only color calls toggleColorSizeChooseOption. A
     * product with only a size keeps both choosers hidden until the size tab is tapped, while one
     * with a color opens on the color chooser.
     */
    private void setAttributeDropDown(List<Attribute> attributes) {
        AlreVikDebug.isDebugAble("ATTRIBUTE :" + attributes);
        viewDescDivider.setVisibility(View.VISIBLE);
        viewChooseAttributeSep.setVisibility(View.VISIBLE);
        availableAttributeOptions.setVisibility(View.VISIBLE);
        rlAvailableColor.setVisibility(View.VISIBLE);
        dividerColorSize.setVisibility(View.VISIBLE);
        rlAvailableSize.setVisibility(View.VISIBLE);

        for (Attribute attribute : attributes) {
            if (attribute.getAttributeName().equalsIgnoreCase("color")) {
                colorAdapter(attribute.getAttributeValueList());
                toggleColorSizeChooseOption(true);
            } else if (attribute.getAttributeName().equalsIgnoreCase("size")) {
                sizeAdapter(attribute.getAttributeValueList());
            }
        }
    }

    /**
     * product detail Object values,
     */
    private void setProductDetailObjectValues() {
        // A null product leaves the screen in the empty state set by initIds.
        if (product != null) {
            rlDescriptionOption.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(product.getDescription())) {
                rlDescriptionOption.setVisibility(View.VISIBLE);
                txtProductDesc.setText(product.getDescription());
            }

            // The height is set to the device width, which makes the media area square.
            rlMediaView.getLayoutParams().height = GlobalUsesMethod.getInstance(getActivity()).getDeviceSize().getWidth();
            txtProductName.setText(product.getName());
            // Shows the currency code and the price, a whole price without ".0", so 499.99 shows
            // as "USD 499.99" and 499.0 as "USD 499".
            txtProductPrice.setText(String.valueOf(product.getProductPrice().getCurrencyCode() + " " + new DecimalFormat("0.##").format(product.getProductPrice().getPrice())));
            // The default icon is set first, so the liked icon replaces it only when the product
            // is already liked.
            txtLikePlus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_default, 0, 0, 0);
            if (product.getIsLiked()) {
                txtLikePlus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
            }

            txtLikePlus.setText(String.valueOf(product.getNumberOfLikes()));
            // The thumbnail is loaded only for a non-blank URL, and a placeholder shows while it
            // loads.
            if (StringUtils.isNotBlank(product.getProductMedia().getThumbnailUrl())) {
                Picasso.with(getActivity()).load(product.getProductMedia().getThumbnailUrl()).placeholder(R.drawable.loading_video_thumbnail).into(imgThumbnailOfMedia);
            }

            // The attribute sections appear only when the product has an attribute list.
            if (product.getAttributeList() != null) {
                rlColorSizeInfo.setVisibility(View.VISIBLE);
                setAttributeDropDown(product.getAttributeList());
            }

            if (product.getProductMedia().getMediaType() == MediaType.VIDEO) {
                play.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Follows the same steps as colorAdapter, but for sizes. A tap reads the AttributeValue from
     * the item's rlColorItem tag, shows its value in txtScaleValue and stores it on
     * rlDetailScaleItem's tag. Creating sizeArrayAdapter makes a size choice required.
     */
    private void sizeAdapter(List<AttributeValue> attributeValues) {
        AlreVikDebug.isDebugAble(":::::sizeAdapter" + attributeValues);
        sizeArrayAdapter = new SizeArrayAdapter(getActivity(), AttributeTypeSelection.PURCHASE_PRODUCT,
                attributeValues);
        sizeHorizontalList.setAdapter(sizeArrayAdapter);
        sizeHorizontalList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        AlreVikDebug.isDebugAble("CLICKED POSITION sizeHorizontalList " + position);
                        RelativeLayout rlColorItem = (RelativeLayout) view.findViewById(R.id.rlColorItem);
                        final AttributeValue attributes = (AttributeValue) rlColorItem.getTag();
                        AlreVikDebug.isDebugAble("colorHorizontalList :ATTRIBUTE " + attributes + ":" + attributes.getValue());
                        imgScale.setVisibility(View.INVISIBLE);
                        txtScaleValue.setText(String.valueOf(attributes.getValue()));
                        txtScaleValue.setVisibility(View.VISIBLE);
                        rlDetailScaleItem.setTag(attributes);
                        AlreVikDebug.isDebugAble("colorHorizontalList :rlDetailScaleItem " + rlDetailScaleItem.getTag());
                    }

                });
    }

    /**
     * Keeps one chooser visible at a time: true shows the color chooser with the right-hand line,
     * and false shows the size chooser with the left-hand line.
     */
    private void toggleColorSizeChooseOption(boolean isColor) {
        if (isColor) {
            selectBorderLine.setImageDrawable(getResources().getDrawable(R.drawable.select_line_right));
            rlSizeChoose.setVisibility(View.GONE);
            rlColorChoose.setVisibility(View.VISIBLE);
        } else {
            selectBorderLine.setImageDrawable(getResources().getDrawable(R.drawable.select_line_left));
            rlColorChoose.setVisibility(View.GONE);
            rlSizeChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get product comment list on the basis of product ids,
     */
    public void getProductCommentByProductIdApiCall() {
        ((ProductPurchaseActivity) getActivity()).getAlreVikService().getProductCommentByProductId(product.getProductId(), LIMIT, offset, new CallBackResponse<List<ProductComment>>(getActivity(), null) {
            // The fetched comments are appended to productComments rather than replacing it, and
            // then the adapter and the list height are refreshed. The request uses product, so
            // product must be set first.
            @Override
            public void success(List<ProductComment> productCommentArrayList, Response response) {
                AlreVikDebug.isDebugAble("getProductCommentByProductId SUCCESS ::" + productCommentArrayList);
                productComments.addAll(productCommentArrayList);
                productCommentAdapter.notifyItems(productComments);
                GlobalUsesMethod.getInstance(getActivity());
                GlobalUsesMethod.setListViewHeightBasedOnChildren(productCommentList);

            }
        });
    }


    /**
     * This runs after onCreateView, so the injected fields and getView() that initIds relies on
     * are already in place.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. Views are reset first, then the product is read from the host. Only
        // after that are values shown and comments fetched, and both of those need product, so
        // both are skipped without one.
        initIds();
        product = ((ProductPurchaseActivity) getActivity()).getProduct();
        setProductDetailObjectValues();
        if (product != null) {
            getProductCommentByProductIdApiCall();
        }
    }

    /**
     * A host that lacks the listener fails the cast with ClassCastException. It is rethrown with
     * the activity's toString() in the message, so the fragment fails when it is attached rather
     * than at the first purchase.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (ProductPurchaseFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Dispatches by view id. It covers buy, the two tabs, play, back, full screen, send and like.
     * It also covers share and the share panel's close, Facebook and WhatsApp targets registered
     * in initIds. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBuyProduct:
                addToCart();
                break;
            case R.id.rlAvailableColor:
                toggleColorSizeChooseOption(true);
                break;
            case R.id.rlAvailableSize:

                toggleColorSizeChooseOption(false);
                break;
            case R.id.play:
                initializeMediaController();
                break;
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.fullScreenPlayBack:
                fullScreenPlayBack();
                break;
            case R.id.sendComment:
                // Posts only when Validation.hasText accepts the field, so an empty comment sends
                // no request.
                if (Validation.hasText(editAddComment)) {
                    postProductCommentApiCall();
                }
                break;
            case R.id.txtLikePlus:
                if (!product.getIsLiked()) {
                    // Liked is set before the request, so further taps while it runs send nothing.
                    // A failed request clears it again.
                    product.setIsLiked(true);
                    LikeUserPostTask.getInstance().likeProductApiCall(getActivity(), ((ProductPurchaseActivity) getActivity()).getAlreVikService(), product.getProductId(), new ResponseListener() {
                        @Override
                        public void success() {
                            likePostSuccess();
                        }

                        @Override
                        public void failure() {
                            product.setIsLiked(false);
                        }
                    });
                }

                break;
            case R.id.share:
                sharePreview();
                break;


            case R.id.rlShare:
                SharePreview.getSharePreview().hideShareView(getActivity(), getView());
                break;

            case R.id.lnFaceBookClick:
                SharePreview.getSharePreview().facebookShareIntent(getActivity(), getView());
                break;

            case R.id.lnWhatsAppClick:
                SharePreview.getSharePreview().whatsAppShareIntent(getActivity(), getView());
                break;


            default:
                break;
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view, then injects the view fields from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Takes the bitmap currently drawn in the thumbnail view, with the product name and thumbnail
     * URL, as the share data. It then shows the share panel and expands its post area. Nothing
     * happens when the media has no thumbnail URL.
     */
    public void sharePreview() {
        if (product.getProductMedia().getThumbnailUrl() != null) {

            // The cast requires the thumbnail view to be showing a BitmapDrawable at this point.
            Bitmap image = ((BitmapDrawable) imgThumbnailOfMedia.getDrawable()).getBitmap();
            SharePreview.getSharePreview().shareDto(image, product.getName(), product.getProductMedia().getThumbnailUrl(), SyncedStatusType.PRODUCT);
            getView().findViewById(R.id.rlShare).setVisibility(View.VISIBLE);
            ExpandCollapseAnimation.expand(getView().findViewById(R.id.rlSharePostData));
        }

    }

}
