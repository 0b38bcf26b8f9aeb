/*
 * Fills the view fields of ProductDetailFragment from an inflated layout and clears them again.
 * inject goes through the ids one at a time. It finds each view in source through the
 * ButterKnife.Finder and writes it straight into the matching field of target, and reset sets
 * those same fields back to null. The fragment calls ButterKnife.inject(this, view) from
 * onCreateView, so the fields are set before onActivityCreated and initIds read them. A required
 * id absent from the layout makes findRequiredView throw, and the message carries the field label
 * passed here.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

/**
 * The fields are written directly rather than through setters, so they must stay non-private in
 * the fragment and keep the names used here. Renaming or retyping a field in ProductDetailFragment
 * needs the same change in both methods of this class.
 */
public class ProductDetailFragment$$ViewInjector<T extends com.alrevik.ui.activity.fragment.ProductDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. The first is a lookup in source by id. The second is a call on the
   * resulting view with the same id and field label. The widget in the layout must match the
   * field's declared type, or the assignment fails at runtime.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // on to castView or straight into the field.
    View view;
    // Lookups run in this order and stop at the first failure. An id missing from the layout
    // therefore leaves the fields above it set and every field below it still null.
    view = finder.findRequiredView(source, R.id.txtProductName, "field 'txtProductName'");
    // castView takes its result type from the field it is assigned to, here a TextView, so the
    // same call serves the buttons, lists and layouts further down.
    target.txtProductName = finder.castView(view, R.id.txtProductName, "field 'txtProductName'");

    view = finder.findRequiredView(source, R.id.txtProductPrice, "field 'txtProductPrice'");
    target.txtProductPrice = finder.castView(view, R.id.txtProductPrice, "field 'txtProductPrice'");

    view = finder.findRequiredView(source, R.id.txtProductDesc, "field 'txtProductDesc'");
    target.txtProductDesc = finder.castView(view, R.id.txtProductDesc, "field 'txtProductDesc'");

    view = finder.findRequiredView(source, R.id.txtSelectColor, "field 'txtSelectColor'");
    target.txtSelectColor = finder.castView(view, R.id.txtSelectColor, "field 'txtSelectColor'");

    view = finder.findRequiredView(source, R.id.txtSelectSize, "field 'txtSelectSize'");
    target.txtSelectSize = finder.castView(view, R.id.txtSelectSize, "field 'txtSelectSize'");

    view = finder.findRequiredView(source, R.id.btnBuyProduct, "field 'btnBuyProduct'");
    target.btnBuyProduct = finder.castView(view, R.id.btnBuyProduct, "field 'btnBuyProduct'");

    view = finder.findRequiredView(source, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");
    target.imgThumbnailOfMedia = finder.castView(view, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");

    view = finder.findRequiredView(source, R.id.rlMediaView, "field 'rlMediaView'");
    target.rlMediaView = finder.castView(view, R.id.rlMediaView, "field 'rlMediaView'");

    view = finder.findRequiredView(source, R.id.rlColorSizeInfo, "field 'rlColorSizeInfo'");
    target.rlColorSizeInfo = finder.castView(view, R.id.rlColorSizeInfo, "field 'rlColorSizeInfo'");

    view = finder.findRequiredView(source, R.id.rlAvailableSize, "field 'rlAvailableSize'");
    target.rlAvailableSize = finder.castView(view, R.id.rlAvailableSize, "field 'rlAvailableSize'");

    // dividerColorSize is declared as a plain View, so the found view is stored as it is, with no
    // cast step; viewDescDivider and viewChooseAttributeSep below work the same way.
    view = finder.findRequiredView(source, R.id.dividerColorSize, "field 'dividerColorSize'");
    target.dividerColorSize = view;

    view = finder.findRequiredView(source, R.id.rlAvailableColor, "field 'rlAvailableColor'");
    target.rlAvailableColor = finder.castView(view, R.id.rlAvailableColor, "field 'rlAvailableColor'");

    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");

    view = finder.findRequiredView(source, R.id.colorHorizontalList, "field 'colorHorizontalList'");
    target.colorHorizontalList = finder.castView(view, R.id.colorHorizontalList, "field 'colorHorizontalList'");

    view = finder.findRequiredView(source, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");
    target.sizeHorizontalList = finder.castView(view, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");

    view = finder.findRequiredView(source, R.id.rlSizeChoose, "field 'rlSizeChoose'");
    target.rlSizeChoose = finder.castView(view, R.id.rlSizeChoose, "field 'rlSizeChoose'");

    view = finder.findRequiredView(source, R.id.rlColorChoose, "field 'rlColorChoose'");
    target.rlColorChoose = finder.castView(view, R.id.rlColorChoose, "field 'rlColorChoose'");

    view = finder.findRequiredView(source, R.id.availableAttributeOptions, "field 'availableAttributeOptions'");
    target.availableAttributeOptions = finder.castView(view, R.id.availableAttributeOptions, "field 'availableAttributeOptions'");

    // The fragment uses these two layouts as holders for the chosen color and size, stored as view
    // tags. A new injection binds newly inflated view objects, so a choice tagged onto the old
    // views does not carry over to the new layout.
    view = finder.findRequiredView(source, R.id.rlDetailColorItem, "field 'rlDetailColorItem'");
    target.rlDetailColorItem = finder.castView(view, R.id.rlDetailColorItem, "field 'rlDetailColorItem'");

    view = finder.findRequiredView(source, R.id.rlDetailScaleItem, "field 'rlDetailScaleItem'");
    target.rlDetailScaleItem = finder.castView(view, R.id.rlDetailScaleItem, "field 'rlDetailScaleItem'");

    view = finder.findRequiredView(source, R.id.rlDescriptionOption, "field 'rlDescriptionOption'");
    target.rlDescriptionOption = finder.castView(view, R.id.rlDescriptionOption, "field 'rlDescriptionOption'");

    view = finder.findRequiredView(source, R.id.txtProductDescHint, "field 'txtProductDescHint'");
    target.txtProductDescHint = finder.castView(view, R.id.txtProductDescHint, "field 'txtProductDescHint'");

    view = finder.findRequiredView(source, R.id.txtScaleValue, "field 'txtScaleValue'");
    target.txtScaleValue = finder.castView(view, R.id.txtScaleValue, "field 'txtScaleValue'");

    view = finder.findRequiredView(source, R.id.txtColorValue, "field 'txtColorValue'");
    target.txtColorValue = finder.castView(view, R.id.txtColorValue, "field 'txtColorValue'");

    view = finder.findRequiredView(source, R.id.txtCommentHint, "field 'txtCommentHint'");
    target.txtCommentHint = finder.castView(view, R.id.txtCommentHint, "field 'txtCommentHint'");

    view = finder.findRequiredView(source, R.id.imgColor, "field 'imgColor'");
    target.imgColor = finder.castView(view, R.id.imgColor, "field 'imgColor'");

    view = finder.findRequiredView(source, R.id.imgScale, "field 'imgScale'");
    target.imgScale = finder.castView(view, R.id.imgScale, "field 'imgScale'");

    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");

    // The field must resolve to a VideoView, since the fragment hands it a MediaController and a
    // video URI.
    view = finder.findRequiredView(source, R.id.videoPlayerView, "field 'videoPlayerView'");
    target.videoPlayerView = finder.castView(view, R.id.videoPlayerView, "field 'videoPlayerView'");

    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");

    view = finder.findRequiredView(source, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");
    target.fullScreenPlayBack = finder.castView(view, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");

    // The layout view must be an ImageView or a subclass, because the field type drives the cast
    // and the fragment swaps its image to mark the active color or size tab.
    view = finder.findRequiredView(source, R.id.selectBorderLine, "field 'selectBorderLine'");
    target.selectBorderLine = finder.castView(view, R.id.selectBorderLine, "field 'selectBorderLine'");

    view = finder.findRequiredView(source, R.id.editAddComment, "field 'editAddComment'");
    target.editAddComment = finder.castView(view, R.id.editAddComment, "field 'editAddComment'");

    view = finder.findRequiredView(source, R.id.sendComment, "field 'sendComment'");
    target.sendComment = finder.castView(view, R.id.sendComment, "field 'sendComment'");

    view = finder.findRequiredView(source, R.id.viewDescDivider, "field 'viewDescDivider'");
    target.viewDescDivider = view;

    view = finder.findRequiredView(source, R.id.viewChooseAttributeSep, "field 'viewChooseAttributeSep'");
    target.viewChooseAttributeSep = view;

    view = finder.findRequiredView(source, R.id.lnCommentPreview, "field 'lnCommentPreview'");
    target.lnCommentPreview = finder.castView(view, R.id.lnCommentPreview, "field 'lnCommentPreview'");

    // Bound as a TextView because the fragment uses it both to show the like count and as the like
    // button.
    view = finder.findRequiredView(source, R.id.txtLikePlus, "field 'txtLikePlus'");
    target.txtLikePlus = finder.castView(view, R.id.txtLikePlus, "field 'txtLikePlus'");

    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");

    view = finder.findRequiredView(source, R.id.productCommentList, "field 'productCommentList'");
    target.productCommentList = finder.castView(view, R.id.productCommentList, "field 'productCommentList'");
  }

  /**
   * Sets to null each field that inject assigns, in the same order. Any code that reads one of
   * these fields afterwards gets null until inject runs again.
   */
  @Override public void reset(T target) {
    target.txtProductName = null;
    target.txtProductPrice = null;
    target.txtProductDesc = null;
    target.txtSelectColor = null;
    target.txtSelectSize = null;
    target.btnBuyProduct = null;
    target.imgThumbnailOfMedia = null;
    target.rlMediaView = null;
    target.rlColorSizeInfo = null;
    target.rlAvailableSize = null;
    target.dividerColorSize = null;
    target.rlAvailableColor = null;
    target.progressBar = null;
    target.colorHorizontalList = null;
    target.sizeHorizontalList = null;
    target.rlSizeChoose = null;
    target.rlColorChoose = null;
    target.availableAttributeOptions = null;
    target.rlDetailColorItem = null;
    target.rlDetailScaleItem = null;
    target.rlDescriptionOption = null;
    target.txtProductDescHint = null;
    target.txtScaleValue = null;
    target.txtColorValue = null;
    target.txtCommentHint = null;
    target.imgColor = null;
    target.imgScale = null;
    target.play = null;
    target.videoPlayerView = null;
    target.back = null;
    target.fullScreenPlayBack = null;
    target.selectBorderLine = null;
    target.editAddComment = null;
    target.sendComment = null;
    target.viewDescDivider = null;
    target.viewChooseAttributeSep = null;
    target.lnCommentPreview = null;
    target.txtLikePlus = null;
    target.share = null;
    target.productCommentList = null;
  }
}
