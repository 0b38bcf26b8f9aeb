/*
 * Lets a seller build a product: pick media from a popup, choose a category from a spinner loaded
 * from the server, enter name, description and price, pick size and color values, then submit. The
 * spinner's selection listener copies the category and loads its attributes, and
 * setAttributeDropDown turns those into size and color rows. Chosen media and remote media arrive
 * as EventBus events and are drawn by loadSelectedMediaFile. onSaveState and onRestoreState carry
 * lists, category, spinner position and media across recreation; isRestoredState then makes
 * onActivityCreated and the spinner listener reuse that data instead of asking the server.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.alrevik.R;
import com.alrevik.adapter.CategoryDropDownAdapter;
import com.alrevik.adapter.ColorArrayAdapter;
import com.alrevik.adapter.SizeArrayAdapter;
import com.alrevik.customviews.Dialog;
import com.alrevik.enums.AttributeTypeSelection;
import com.alrevik.enums.ChooseProductAttributeType;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.Source;
import com.alrevik.listener.BitmapListener;
import com.alrevik.listener.UserPermissionListener;
import com.alrevik.listener.fragmentcommunicating.ProductCreationFragmentListener;
import com.alrevik.model.Attribute;
import com.alrevik.model.AttributeValue;
import com.alrevik.model.Category;
import com.alrevik.model.CreateProductInfo;
import com.alrevik.model.ProductInfo;
import com.alrevik.model.RemoteMedia;
import com.alrevik.model.loosecoupling.ProductMediaInfo;
import com.alrevik.network.CallBackResponse;
import com.alrevik.task.CreateProductTask;
import com.alrevik.task.GetImageBitmapTask;
import com.alrevik.ui.activity.FullScreenImageActivity;
import com.alrevik.ui.activity.FullScreenVideoPlayActivity;
import com.alrevik.ui.activity.ProductCreationActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.Validation;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * CreateProductFragment  contain fragment for Seller for create product
 */
public class CreateProductFragment extends com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.StatedFragment implements View.OnClickListener {


    /**
     * user desire only one category
     */
    private Category selectedSpinnerCategory;
    /**
     * user select many attribute
     */
    private List<Attribute> attributeList = new ArrayList<Attribute>();
    /**
     * store category list in array form
     */
    private List<Category> categoryList = new ArrayList<Category>();
    /**
     * adapter of the color attribute values
     */
    ColorArrayAdapter colorArrayAdapter;
    /**
     * adapter of the size attribute values
     */
    SizeArrayAdapter sizeArrayAdapter;
    /**
     * header title
     */
    TextView txtHeader;
    /**
     * Besides its label, txtAddMedia anchors the media popup: onClick reads its relative left and
     * top, and showPopup places the window 30 pixels right of and below that point.
     */
    TextView txtAddMedia;
    /**
     * info text views
     */
    TextView txtCategoryInfo;
    /**
     * Section labels like this one only get a typeface in initIds and are never hidden.
     */
    TextView txtProductInfo;
    TextView txtPriceInfo;
    TextView txtSelectSizeInfo;
    /**
     * color title section
     */
    TextView txtSelectColorInfo;
    /**
     * Filled in initIds with the user's stored currency code and shown beside the price field.
     */
    TextView txtCurrencyCode;
    /**
     * input section
     */
    EditText editTxtProductName;
    /**
     * Can be overwritten by a RemoteMedia event's description when that description is not blank.
     */
    EditText editTxtDescription;
    /**
     * Holds the price text that doValidate checks with a regex before Double.valueOf parses it on
     * submit.
     */
    EditText editTxtPrice;
    /**
     * button submit product
     */
    Button btnSubmitProduct;
    /**
     * Shows the chosen image; it stays GONE until a GetImageBitmapTask hands back a bitmap.
     */
    ImageView selectedMediaImage;
    /**
     * imgSelectColor and imgSelectSize open the value chooser for their attribute through
     * setAttributeDropDown(true, ...).
     */
    ImageView imgSelectColor;
    ImageView imgSelectSize;
    /**
     * add media image
     */
    ImageView imgAddMedia;
    /**
     * Clicking back forwards to the host activity's onBackPressed.
     */
    ImageView back;
    /**
     * Opens the chosen media in a full-screen activity; it does nothing while no media is set.
     */
    ImageView fullScreenPlayBack;
    /**
     * layout define section
     */
    LinearLayout lnAddMedia;
    /**
     * Made visible while the media popup is open and hidden again when the popup closes or an
     * option is picked.
     */
    RelativeLayout transparentView;
    /**
     * Container for the chosen media; it is kept GONE until loadSelectedMediaFile has media to
     * show.
     */
    RelativeLayout rlMediaView;
    /**
     * The visibility of rlColorInfo and rlSizeInfo does double duty: a visible row means the
     * category has that attribute, and doValidate then demands a chosen value for it.
     */
    RelativeLayout rlColorInfo;
    RelativeLayout rlSizeInfo;
    ScrollView productScrollView;
    /**
     * progress bar section
     */
    CircleProgressBar progressBar;
    /**
     * video section
     */
    VideoView videoView;
    /**
     * attribute size and  color horizontal listView
     */
    HorizontalListView colorHorizontalList;
    /**
     * Long-pressing a size value asks for confirmation and then unchecks that value.
     */
    HorizontalListView sizeHorizontalList;
    /**
     * Its selection listener drives attribute loading, and its selected position is saved under
     * "index".
     */
    Spinner spinnerCategory;
    /**
     * Video thumbnail; it is hidden once playback is prepared.
     */
    ImageView imgThumbnailOfMedia;
    /**
     * Shown over a video thumbnail and again after playback completes; a click plays the video
     * inline in videoView.
     */
    ImageView play;
    /**
     * category spinner adapter
     */
    private CategoryDropDownAdapter categoryDropDownAdapter;
    /**
     * Set by onEvent or restored from the bundle. doValidate requires it, and its media type
     * decides what play and full screen do.
     */
    private ProductMediaInfo productMediaInfo;
    /**
     * Event bus as use Fragment communication
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * The last RemoteMedia received by onEvent, passed along with the product on submit; it stays
     * null when no such event arrived.
     */
    private RemoteMedia remoteMedia;
    /**
     * Created on the first inline play and reused for every later one.
     */
    private MediaController mediaControls;
    /**
     * pop up pointer
     */
    Point popupPointer;
    /**
     * Set in onRestoreState when a saved category exists. It is cleared by onPause, or when the
     * user picks a different category. While it is true, onActivityCreated and the spinner
     * listener reuse restored data rather than calling the server.
     */
    boolean isRestoredState;
    /**
     * callback to the host activity
     */
    private ProductCreationFragmentListener mCallback;
    /**
     * check media is store or not
     */
    private boolean IS_MEDIA_STORED = false;
    /**
     * store spinner index value
     */
    private int spinnerIndex;

    /**
     * Takes no arguments; all state comes later from events, server replies or the saved bundle.
     */
    public static CreateProductFragment newInstance() {
        return new CreateProductFragment();
    }


    /**
     * ids initialization  and the click listener’s initialization
     */
    private void initIds() {
        // Every typeface lookup calls getActivity(), so this must run while attached;
        // onActivityCreated calls it after onCreateView has bound the views.
        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtHeader.setText(getResources().getString(R.string.add_product));
        txtCurrencyCode.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());
        txtCurrencyCode.setText(AlreVikLocalDb.getUserCurrencyCode(getActivity()));
        txtCategoryInfo.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtAddMedia.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtProductInfo.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtPriceInfo.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtSelectColorInfo.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtSelectSizeInfo.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        editTxtProductName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());
        editTxtDescription.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnSubmitProduct.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());

        //default time hide content
        rlMediaView.setVisibility(View.GONE);
        selectedMediaImage.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        rlColorInfo.setVisibility(View.GONE);
        rlSizeInfo.setVisibility(View.GONE);
        imgThumbnailOfMedia.setVisibility(View.GONE);
        play.setVisibility(View.GONE);

        // All these clicks go to onClick, which switches on the view id, so a view added here also
        // needs a case there.
        lnAddMedia.setOnClickListener(this);
        imgSelectColor.setOnClickListener(this);
        imgSelectSize.setOnClickListener(this);
        btnSubmitProduct.setOnClickListener(this);
        fullScreenPlayBack.setOnClickListener(this);
        back.setOnClickListener(this);
        play.setOnClickListener(this);
    }

    /**
     * handle all listView click and longClick event
     */
    private void listClickEvents() {
        //color HorizontalListView handle
        colorHorizontalList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View itemView, final int position, long id) {
                AlreVikDebug.isDebugAble("colorHorizontalList : " + position);
                //remove ColorAttribute
                Dialog.userPermission(getActivity(), getResources().getString(R.string.remove_item), new UserPermissionListener() {
                    @Override
                    public void onConfirmClick() {
                        RelativeLayout rlColorItem = (RelativeLayout) itemView.findViewById(R.id.rlColorItem);
                        AttributeValue attributeValue = (AttributeValue) rlColorItem.getTag();
                        AlreVikDebug.isDebugAble("colorHorizontalList :ATTRIBUTE " + attributeValue);
                        attributeValue.setChecked(false);
                        if (colorArrayAdapter != null) {
                            colorArrayAdapter.notifyOnRemoveItem();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        //size HorizontalListView handle
        sizeHorizontalList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View itemView, int position, long id) {
                AlreVikDebug.isDebugAble("sizeHorizontalList : " + position);
                //remove SizeAttribute
                Dialog.userPermission(getActivity(), getResources().getString(R.string.remove_item), new UserPermissionListener() {
                    @Override
                    public void onConfirmClick() {
                        // Size items are read through the same rlColorItem id as color items, so
                        // the tag lookup is identical.
                        RelativeLayout rlColorItem = (RelativeLayout) itemView.findViewById(R.id.rlColorItem);
                        AttributeValue attributeValue = (AttributeValue) rlColorItem.getTag();
                        AlreVikDebug.isDebugAble("colorHorizontalList :ATTRIBUTE " + attributeValue);
                        attributeValue.setChecked(false);
                        if (sizeArrayAdapter != null) {
                            sizeArrayAdapter.notifyOnRemoveItem();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                return true;
            }
        });

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Category category = (Category) parent.getItemAtPosition(position);
                // The previous copy is read before setSelectedDropDownCategory replaces it,
                // because the restored branch below compares the two ids.
                Category previousCategory = getSelectedDropDownCategory();
                setSelectedDropDownCategory(category);
                // Without a restore, every selection reloads attributes, including the first one
                // the spinner reports after an adapter is set. After a restore, a selection of the
                // same category (say id 5 again via setSelection(spinnerIndex)) keeps the restored
                // attributes. Picking id 7 clears the flag and reloads.
                if (!isRestoredState) {
                    getAttributesByCategoryIdApiCall();
                } else {
                    if (category != null && previousCategory != null) {
                        if (category.getCategoryId() != previousCategory.getCategoryId()) {
                            isRestoredState = false;
                            getAttributesByCategoryIdApiCall();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * shows the color attribute values in the horizontal list
     */
    private void colorAdapter(List<AttributeValue> mColorList) {
        AlreVikDebug.isDebugAble(":::::colorAdapter" + mColorList);
        // A new adapter is built on each call, and the long-press handler refreshes through this
        // field, so it always targets the adapter last set on the list.
        colorArrayAdapter = new ColorArrayAdapter(getActivity(), AttributeTypeSelection.CREATE_PRODUCT, mColorList);
        colorHorizontalList.setAdapter(colorArrayAdapter);
        colorHorizontalList.setVisibility(View.VISIBLE);
    }

    /**
     * shows the size attribute values in the horizontal list
     */
    private void sizeAdapter(List<AttributeValue> mSizeList) {
        AlreVikDebug.isDebugAble(":::::sizeAdapter" + mSizeList);
        sizeArrayAdapter = new SizeArrayAdapter(getActivity(), AttributeTypeSelection.CREATE_PRODUCT, mSizeList);
        sizeHorizontalList.setAdapter(sizeArrayAdapter);
        sizeHorizontalList.setVisibility(View.VISIBLE);
    }

    /**
     * get selected category of the drop down
     */
    private Category getSelectedDropDownCategory() {
        return selectedSpinnerCategory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crate_product, container, false);
        // Binds every view field from rootView; the fields stay null until this runs, and
        // onActivityCreated depends on them.
        butterknife.ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * sets the category list on the drop down spinner
     */
    private void selectedSpinnerCategoryAdapter() {
        // Rebuilt from categoryList each time; setting a new adapter makes the spinner report a
        // selection again, which starts an attribute load unless the restored-state check prevents
        // it.
        categoryDropDownAdapter = new CategoryDropDownAdapter(getActivity(), R.layout.row, categoryList);
        spinnerCategory.setAdapter(categoryDropDownAdapter);
    }


    /**
     * loads the categories from the server
     */
    private void getCategoryApiCall() {
        ((ProductCreationActivity) getActivity()).getAlreVikService().getCategories(new CallBackResponse<List<Category>>(getActivity(), progressBar) {
            @Override
            public void success(List<com.alrevik.model.Category> categories, Response response) {
                // A reply that comes after the user left the screen is dropped.
                if (categories != null && getActivity() != null) {
                    // Replacing the list and resetting the adapter leads to a spinner selection,
                    // which in turn fetches that category's attributes.
                    categoryList = categories;
                    selectedSpinnerCategoryAdapter();
                }
            }
        });
    }

    /**
     * loads the attributes of the selected category, called when
     * the drop down spinner selects a category
     */

    private void getAttributesByCategoryIdApiCall() {
        // With no selected category, no request is made and the attribute rows keep their current
        // state.
        if (getSelectedDropDownCategory() != null) {
            ((ProductCreationActivity) getActivity()).getAlreVikService().getAttributesByCategoryId(getSelectedDropDownCategory().getCategoryId(), new CallBackResponse<List<Attribute>>(getActivity(), progressBar) {
                @Override
                public void success(List<Attribute> attributes, Response response) {
                    AlreVikDebug.isDebugAble("getSelectedDropDownCategory " + attributes);
                    // A null response still replaces attributeList, but the rows are then not
                    // redrawn and keep their last state. Nor are they after the user left the
                    // screen.
                    attributeList = attributes;
                    if (attributeList != null && getActivity() != null) {
                        // The SIZE argument is ignored because moveToOtherFragment is false; this
                        // call redraws both the size and the color rows.
                        setAttributeDropDown(false, ChooseProductAttributeType.SIZE);
                    }
                }
            });
        }
    }

    /*
    * set attribute drop down  selected
    */
    private void setAttributeDropDown(boolean moveToOtherFragment, ChooseProductAttributeType attributeType) {
        // Both rows are hidden first, so a category with neither attribute leaves them hidden. For
        // attributes named "Size", "Material" and "COLOR", both rows are shown and Material is
        // skipped.
        rlSizeInfo.setVisibility(View.GONE);
        rlColorInfo.setVisibility(View.GONE);
        // When moveToOtherFragment is true, only the attribute matching attributeType opens the
        // chooser through mCallback; any other matching row is just made visible.
        for (Attribute attribute : attributeList) {
            //size
            if (attribute.getAttributeName().equalsIgnoreCase("size")) {
                rlSizeInfo.setVisibility(View.VISIBLE);
                if (moveToOtherFragment) {
                    if (attributeType == ChooseProductAttributeType.SIZE) {
                        mCallback.openChooseProductAttributeBasedOnCategoryIdFragment(ChooseProductAttributeType.SIZE, attribute.getAttributeValueList());
                    }
                } else {
                    sizeAdapter(attribute.getAttributeValueList());
                }
            }
            //color
            else if (attribute.getAttributeName().equalsIgnoreCase("color")) {
                rlColorInfo.setVisibility(View.VISIBLE);
                if (moveToOtherFragment) {
                    if (attributeType == ChooseProductAttributeType.COLOR) {
                        mCallback.openChooseProductAttributeBasedOnCategoryIdFragment(ChooseProductAttributeType.COLOR, attribute.getAttributeValueList());
                    }
                } else {
                    colorAdapter(attribute.getAttributeValueList());
                }
            }
        }
    }

    /**
     * set selected category of the drop down
     */
    private void setSelectedDropDownCategory(Category category) {
        // Keeps a copy holding only id and name, so it does not depend on the adapter's Category
        // object; this copy is what gets saved under "category". The argument must not be null.
        selectedSpinnerCategory = new Category();
        selectedSpinnerCategory.setCategoryId(category.getCategoryId());
        selectedSpinnerCategory.setCategoryName(category.getCategoryName());
    }


    /**
     * all view click should handle if far need
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //add media
            case R.id.lnAddMedia:
                //pop up click
                popupPointer = new Point();
                // The popup point is txtAddMedia's relative left and top; showPopup then adds 30
                // to each.
                popupPointer.x = GlobalUsesMethod.getInstance(getActivity()).getRelativeLeft(txtAddMedia);
                popupPointer.y = GlobalUsesMethod.getInstance(getActivity()).getRelativeTop(txtAddMedia);
                GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                if (popupPointer != null) {
                    transparentView.setVisibility(View.VISIBLE);
                    showPopup(getActivity(), popupPointer);
                }
                break;
            //color attribute select
            case R.id.imgSelectColor:
                GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                // The color chooser opens only if the current attributes include one named color;
                // otherwise this call only updates row visibility.
                setAttributeDropDown(true, ChooseProductAttributeType.COLOR);
                break;
            //size attribute select
            case R.id.imgSelectSize:
                GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                setAttributeDropDown(true, ChooseProductAttributeType.SIZE);
                break;
            // click to add product to the server
            case R.id.btnSubmitProduct:
                GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                // doValidate ensures a selected category and a numeric price text before
                // getCategoryId and Double.valueOf are used. Double.valueOf parses the price text,
                // e.g. "12.50" becomes 12.5.
                if (doValidate()) {
                    AlreVikDebug.isDebugAble("-----ALL FILED-----");
                    //to get user entered info from layout
                    ProductInfo productInfo = CreateProductTask.getInstance().createProduct(getSelectedDropDownCategory().getCategoryId(),
                            AlreVikLocalDb.getSellerId(getActivity()),
                            editTxtProductName.getText().toString(),
                            editTxtDescription.getText().toString(),
                            Double.valueOf(editTxtPrice.getText().toString()),
                            productMediaInfo, attributeList,
                            remoteMedia);
                    //to build the upload info
                    CreateProductInfo createProductInfo = CreateProductTask.getInstance().createProductInfoDTO(getActivity(), String.valueOf(editTxtProductName.getText()), productInfo, productMediaInfo);
                    //to upload the product
                    CreateProductTask.getInstance().uploadCall(getActivity(), createProductInfo);
                    //to broadcast the upload status
                    Intent intent = new Intent("uploadProductStatus");
                    getActivity().sendBroadcast(intent);

                }
                break;

            case R.id.fullScreenPlayBack:
                fullScreenPlayBack();
                break;

            case R.id.play:
                // Inline play only works for video media; with image media or none, the click does
                // nothing.
                if (productMediaInfo != null) {
                    if (productMediaInfo.getMediaType() == MediaType.VIDEO)
                        initializeMediaController(productMediaInfo.getFilePath());
                }
                break;
            //back click
            case R.id.back:
                getActivity().onBackPressed();
                break;

        }
    }

    private void fullScreenPlayBack() {

        if (productMediaInfo != null) {
            Intent intent = null;
            // A video gets only mediaUrl; an image gets its file path both as mediaData and as
            // mediaUrl.
            if (productMediaInfo.getMediaType() == MediaType.VIDEO) {
                intent = new Intent(getActivity(), FullScreenVideoPlayActivity.class);
            } else if (productMediaInfo.getMediaType() == MediaType.IMAGE) {
                intent = new Intent(getActivity(), FullScreenImageActivity.class);
                AlreVikDebug.isDebugAble("IMAGE IN");
                intent.putExtra("mediaData", productMediaInfo.getFilePath());
            }
            intent.putExtra("mediaUrl", productMediaInfo.getFilePath());
            // The title extra is added only when the name field has text.
            if (Validation.getInstance().hasText(editTxtProductName)) {
                intent.putExtra("title", String.valueOf(editTxtProductName.getText()));
            }
            startActivity(intent);
        }

    }

    /**
     * validation method
     */
    private boolean doValidate() {
        // Checks run in order: name, media, category, price, color, size. Each check runs only
        // while validate is still true, so at most one toast appears; an empty name with no media
        // shows only the name message.
        boolean validate = true;
        //product name validation
        if (!Validation.getInstance().hasText(editTxtProductName)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.productName_validation), Toast.LENGTH_LONG).show();
            validate = false;
        }
        //media validation
        if (validate && !Validation.getInstance().isProductMediaInfoNotNull(productMediaInfo)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.media_validation), Toast.LENGTH_LONG).show();
            validate = false;
        }
        //category validation
        if (validate && !Validation.getInstance().isCategoryNotNull(getSelectedDropDownCategory())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.category_validation), Toast.LENGTH_LONG).show();
            validate = false;
        }
        //price validation: a number such as "12", "12.5" or ".5", which Double.valueOf takes
        if (validate && (!Validation.getInstance().hasText(editTxtPrice) || !editTxtPrice.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+"))) {
            Toast.makeText(getActivity(), getResources().getString(R.string.price_validation), Toast.LENGTH_LONG).show();
            validate = false;
        }
        //if color is shown then a color has to be chosen
        if (rlColorInfo.getVisibility() == View.VISIBLE && validate) {
            if (!Validation.getInstance().isAttributeNotNull(attributeList, "color")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.color_validation), Toast.LENGTH_LONG).show();
                validate = false;
            }
        }
        //if size is shown then a size has to be chosen
        if (rlSizeInfo.getVisibility() == View.VISIBLE && validate) {
            if (!Validation.getInstance().isAttributeNotNull(attributeList, "size")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.size_validation), Toast.LENGTH_LONG).show();
                validate = false;
            }
        }
        return validate;
    }

    /**
     * show pop up for add media( ie.photo/video)
     */
    private void showPopup(final Activity context, Point p) {
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.lnChooseMedia);
        //inflate the layout of the popup window
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.choose_media_popup_layout, viewGroup);
        //Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        //Some offset to align the popup a bit to the right, and a bit down, relative to button's position.
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        //clear the default background of popup window
        popup.setBackgroundDrawable(new BitmapDrawable());
        //Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //popup
        TextView txtTakePhoto = (TextView) layout.findViewById(R.id.txtTakePhoto);
        TextView txtTakeVideo = (TextView) layout.findViewById(R.id.txtTakeVideo);
        txtTakePhoto.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        txtTakeVideo.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        //take photo click
        LinearLayout lnTakePhotoClick = (LinearLayout) layout.findViewById(R.id.lnTakePhotoClick);
        lnTakePhotoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup, hides the overlay and asks the host, through
                // mCallback, to open capture for its media type.
                popup.dismiss();
                //open camera
                transparentView.setVisibility(View.GONE);
                mCallback.openCaptureMediaActivity(MediaType.IMAGE, true);
            }
        });
        //take Video click
        LinearLayout llTakeVideoClick = (LinearLayout) layout.findViewById(R.id.lnTakeVideoClick);
        llTakeVideoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open video capture
                popup.dismiss();
                transparentView.setVisibility(View.GONE);
                mCallback.openCaptureMediaActivity(MediaType.VIDEO, true);
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener hides the overlay for every way the popup closes, including
                // outside touches and the back key.
                popup.dismiss();
                transparentView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * * load file as event bus success get user selected media info
     */
    private void loadSelectedMediaFile(ProductMediaInfo productMediaInfo) {
        if (productMediaInfo != null) {
            //hide all media type
            selectedMediaImage.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            //load media
            if (productMediaInfo.getMediaType() == MediaType.IMAGE) {
                int rotateAngle = 0;
                // The snap rotation is used only while IS_MEDIA_STORED is set, that is after an
                // onEvent and before the next onPause; otherwise the image loads at angle 0.
                if (IS_MEDIA_STORED) {
                    rotateAngle = productMediaInfo.getSnapRotateAngle();
                }
                AlreVikDebug.isDebugAble("ProductMediaInfo :LOAD:" + this.productMediaInfo);
                // The image views are shown only in fileBitmap; if the task fails, onError leaves
                // them hidden.
                new GetImageBitmapTask(getActivity(), productMediaInfo.getSource(), productMediaInfo.getFilePath(), productMediaInfo.getMediaType(), rotateAngle, progressBar, new BitmapListener() {
                    @Override
                    public void fileBitmap(Bitmap imageBitmap) {
                        AlreVikDebug.isDebugAble("ProductMediaInfo :LOAD rotateAngle ON bitmap" + imageBitmap);
                        selectedMediaImage.setImageBitmap(imageBitmap);
                        rlMediaView.setVisibility(View.VISIBLE);
                        imgThumbnailOfMedia.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                        selectedMediaImage.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError() {
                    }
                }).execute();
            } else {
                rlMediaView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // Gallery videos get a local thumbnail; if ThumbnailUtils returns null, neither
                // the thumbnail nor the play button is shown.
                if (productMediaInfo.getSource() == Source.GALLERY) {
                /*
                 * show thumbnail of video  in media layout
                 */
                    Bitmap mediaThumbnailBitmap = ThumbnailUtils.createVideoThumbnail(new File(productMediaInfo.getFilePath()).getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                    if (mediaThumbnailBitmap != null) {
                        imgThumbnailOfMedia.setVisibility(View.VISIBLE);
                        imgThumbnailOfMedia.setImageBitmap(mediaThumbnailBitmap);
                        play.setVisibility(View.VISIBLE);
                    }

                } else if (productMediaInfo.getSource() == Source.INSTAGRAM) {
                    AlreVikDebug.isDebugAble("###### INSTA" + productMediaInfo.getThumbNailUrl());
                    new GetImageBitmapTask(getActivity(), productMediaInfo.getSource(), productMediaInfo.getThumbNailUrl(), productMediaInfo.getMediaType(), 0, progressBar, new BitmapListener() {
                        @Override
                        public void fileBitmap(Bitmap imageBitmap) {
                            AlreVikDebug.isDebugAble("ProductMediaInfo :LOAD rotateAngle ON bitmap" + imageBitmap);
                            imgThumbnailOfMedia.setVisibility(View.VISIBLE);
                            imgThumbnailOfMedia.setImageBitmap(imageBitmap);
                            play.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onError() {
                            play.setVisibility(View.VISIBLE);
                        }
                    }).execute();

                }
            }
            // Once any media is handled, the add-media icon switches to the edit icon.
            imgAddMedia.setImageDrawable(getResources().getDrawable(R.drawable.edit_add_media));
        }
    }

    /**
     * play video
     */
    private void initializeMediaController(String mediaPath) {
        // The progress bar stays up until onPrepared hides it.
        progressBar.setVisibility(View.VISIBLE);
        if (mediaControls == null) {
            mediaControls = new MediaController(getActivity());
            videoView.requestFocus();
            videoView.setMediaController(mediaControls);
        }
        //initialize the media player
        try {
            mediaControls.setAnchorView(videoView);
            videoView.setVideoURI(Uri.parse(mediaPath));
            // Calling start before preparation only requests playback; onPrepared calls start
            // again once the player is ready.
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners are set again on every play and replace the previous ones, so each
        // playback ends up with exactly one pair.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
                imgThumbnailOfMedia.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Showing play after completion lets the user replay, which runs this method again
                // with the same path.
                play.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AlreVikDebug.isDebugAble("@@@@ onActivityCreated");
        // The views were bound in onCreateView, so they can be styled and wired here.
        initIds();
        listClickEvents();
        if (!isRestoredState) {
            AlreVikDebug.isDebugAble(":::::onActivityCreated" + isRestoredState);
            // On a fresh start, only categories are fetched; attributes follow from the spinner's
            // first selection.
            getCategoryApiCall();
        } else {
            // After a restore, the adapter is rebuilt from the restored list and the saved index
            // is selected; the rows are then redrawn from the restored attributeList without a
            // server call.
            if (categoryList != null && selectedSpinnerCategory != null) {
                if (spinnerCategory != null) {
                    AlreVikDebug.isDebugAble(":::::onActivityCreated index" + spinnerIndex);
                    selectedSpinnerCategoryAdapter();
                    spinnerCategory.setSelection(spinnerIndex);
                }
            }
            // A null type is fine here because moveToOtherFragment is false and the type is then
            // never read.
            setAttributeDropDown(false, null);
            AlreVikDebug.isDebugAble(":::::onActivityCreated ELSE" + savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AlreVikDebug.isDebugAble("@@@@ onAttach");
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host activity must implement ProductCreationFragmentListener, since the popup
            // options and attribute choosers call it through mCallback.
            mCallback = (ProductCreationFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
        // register for event bus events

        try {
            AlreVikDebug.isDebugAble("@@@@ ON START");
            // Paired with eventBus.unregister(this) in onDestroy, not in onDetach; any exception
            // here is ignored.
            eventBus.register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlreVikDebug.isDebugAble("onSaveInstanceState : onDestroy");
        try {
            // Any exception thrown while unregistering is ignored.
            eventBus.unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * subscribed as when user select store media
     */
    public void onEvent(ProductMediaInfo productMediaInfo) {
        // greenrobot EventBus delivers each posted ProductMediaInfo to this onEvent by its
        // parameter type. The flag is set before loading, so the snap rotation is applied; any
        // exception is only logged.
        AlreVikDebug.isDebugAble("PAS 1" + productMediaInfo);
        try {
            IS_MEDIA_STORED = true;
            this.productMediaInfo = productMediaInfo;
            AlreVikDebug.isDebugAble("ProductMediaInfo :RECEIVER" + this.productMediaInfo);
            loadSelectedMediaFile(this.productMediaInfo);
        } catch (Exception e) {
            AlreVikDebug.isDebugAble("PAS 2" + e);
        }
    }

    /**
     * fills product name and description from the received remote media
     *
     * @param remoteMedia is the selected remote media
     */
    public void onEvent(RemoteMedia remoteMedia) {
        AlreVikDebug.isDebugAble("ProductMediaInfo :RECEIVER RemoteMedia" + remoteMedia);
        if (remoteMedia != null) {
            // The remote media is stored even when its title and description are blank; blank
            // fields leave the user's own text untouched.
            this.remoteMedia = remoteMedia;
            if (StringUtils.isNotBlank(remoteMedia.getTitle())) {
                editTxtProductName.setText(remoteMedia.getTitle());
            }
            if (StringUtils.isNotBlank(remoteMedia.getDescription())) {
                editTxtDescription.setText(remoteMedia.getDescription());
            }

        }
    }


    /**
     * resets the restored state and media stored flags
     */
    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flags means any spinner selection after resume reloads attributes, and
        // later image loads skip rotation until a new media event arrives.
        isRestoredState = false;
        IS_MEDIA_STORED = false;
        AlreVikDebug.isDebugAble("onSaveInstanceState : onPause " + isRestoredState);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        AlreVikDebug.isDebugAble(":::::::onSaveState" + attributeList);
        // The lists are cast to Serializable to fit the Bundle. "index" holds the spinner
        // position, which onActivityCreated reapplies after a restore.
        outState.putSerializable("attributeList", (Serializable) attributeList);
        outState.putSerializable("categoryList", (Serializable) categoryList);
        outState.putSerializable("productMediaInfo", productMediaInfo);
        outState.putSerializable("category", selectedSpinnerCategory);
        outState.putInt("index", spinnerCategory.getSelectedItemPosition());
    }


    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        AlreVikDebug.isDebugAble(":::::::onRestoreState");
        if (savedInstanceState != null) {
            AlreVikDebug.isDebugAble(":::::::onRestoreState OUT ");
            if (savedInstanceState.getSerializable("attributeList") != null) {
                attributeList = (List<Attribute>) savedInstanceState.getSerializable("attributeList");
                AlreVikDebug.isDebugAble(":::::::onRestoreState ATTRIBUTE_LIST " + attributeList);
            }
            if (savedInstanceState.getSerializable("categoryList") != null) {
                categoryList = (List<Category>) savedInstanceState.getSerializable("categoryList");
            }
            // isRestoredState is set only when a category was saved, so a bundle without one
            // starts fresh and calls the server.
            if (savedInstanceState.getSerializable("category") != null) {
                selectedSpinnerCategory = (Category) savedInstanceState.getSerializable("category");
                isRestoredState = true;
                AlreVikDebug.isDebugAble(":::::::onRestoreState SELECTED_SPINNER_CATEGORY " + selectedSpinnerCategory);
            }
            // The int stored by putInt comes back from getSerializable as a boxed Integer, so this
            // check only tests whether the key exists.
            if (savedInstanceState.getSerializable("index") != null) {
                spinnerIndex = savedInstanceState.getInt("index");
                AlreVikDebug.isDebugAble(":::::::onRestoreState SELECTED_SPINNER_INDEX " + spinnerIndex);
            }
            if (savedInstanceState.getSerializable("productMediaInfo") != null) {
                productMediaInfo = (ProductMediaInfo) savedInstanceState.getSerializable("productMediaInfo");
                AlreVikDebug.isDebugAble(":::::::onRestoreState PRODUCT_MEDIA_INFO " + productMediaInfo);
                // Media is redrawn from the saved info right away; IS_MEDIA_STORED starts false on
                // a new instance, so a restored image is loaded at angle 0.
                loadSelectedMediaFile(productMediaInfo);
            }
        }
    }
}
