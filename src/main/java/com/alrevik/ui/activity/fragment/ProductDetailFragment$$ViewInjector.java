package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.alrevik.R;

/**
 * Assigns each view field of ProductDetailFragment by id in inject and clears the fields again in
 * reset. It writes the fields directly, so they must stay non-private and in this package. Their
 * names and types must match the ones used here. T may be ProductDetailFragment or a subclass of
 * it.
 */
public class ProductDetailFragment$$ViewInjector<T extends com.alrevik.ui.activity.fragment.ProductDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. The first is a lookup in source by id. The second is a call on the
   * resulting view with the same id and field label. The cast on each assignment must match the
   * field's declared type, or the assignment fails at runtime.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtProductName, "field 'txtProductName'");
    target.txtProductName = (TextView) finder.castView(view, R.id.txtProductName, "field 'txtProductName'");

    view = (View) finder.findRequiredView(source, R.id.txtProductPrice, "field 'txtProductPrice'");
    target.txtProductPrice = (TextView) finder.castView(view, R.id.txtProductPrice, "field 'txtProductPrice'");

    view = (View) finder.findRequiredView(source, R.id.txtProductDesc, "field 'txtProductDesc'");
    target.txtProductDesc = (TextView) finder.castView(view, R.id.txtProductDesc, "field 'txtProductDesc'");

    view = (View) finder.findRequiredView(source, R.id.txtSelectColor, "field 'txtSelectColor'");
    target.txtSelectColor = (TextView) finder.castView(view, R.id.txtSelectColor, "field 'txtSelectColor'");

    view = (View) finder.findRequiredView(source, R.id.txtSelectSize, "field 'txtSelectSize'");
    target.txtSelectSize = (TextView) finder.castView(view, R.id.txtSelectSize, "field 'txtSelectSize'");

    view = (View) finder.findRequiredView(source, R.id.btnBuyProduct, "field 'btnBuyProduct'");
    target.btnBuyProduct = (Button) finder.castView(view, R.id.btnBuyProduct, "field 'btnBuyProduct'");

    view = (View) finder.findRequiredView(source, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");
    target.imgThumbnailOfMedia = (ImageView) finder.castView(view, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");

    view = (View) finder.findRequiredView(source, R.id.rlMediaView, "field 'rlMediaView'");
    target.rlMediaView = (RelativeLayout) finder.castView(view, R.id.rlMediaView, "field 'rlMediaView'");

    view = (View) finder.findRequiredView(source, R.id.rlColorSizeInfo, "field 'rlColorSizeInfo'");
    target.rlColorSizeInfo = (RelativeLayout) finder.castView(view, R.id.rlColorSizeInfo, "field 'rlColorSizeInfo'");

    view = (View) finder.findRequiredView(source, R.id.rlAvailableSize, "field 'rlAvailableSize'");
    target.rlAvailableSize = (RelativeLayout) finder.castView(view, R.id.rlAvailableSize, "field 'rlAvailableSize'");

    // The three divider fields are declared as plain View, so they take the looked-up view
    // directly with no cast.
    view = (View) finder.findRequiredView(source, R.id.dividerColorSize, "field 'dividerColorSize'");
    target.dividerColorSize = view;

    view = (View) finder.findRequiredView(source, R.id.rlAvailableColor, "field 'rlAvailableColor'");
    target.rlAvailableColor = (RelativeLayout) finder.castView(view, R.id.rlAvailableColor, "field 'rlAvailableColor'");

    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (CircleProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");

    view = (View) finder.findRequiredView(source, R.id.colorHorizontalList, "field 'colorHorizontalList'");
    target.colorHorizontalList = (HorizontalListView) finder.castView(view, R.id.colorHorizontalList, "field 'colorHorizontalList'");

    view = (View) finder.findRequiredView(source, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");
    target.sizeHorizontalList = (HorizontalListView) finder.castView(view, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");

    view = (View) finder.findRequiredView(source, R.id.rlSizeChoose, "field 'rlSizeChoose'");
    target.rlSizeChoose = (RelativeLayout) finder.castView(view, R.id.rlSizeChoose, "field 'rlSizeChoose'");

    view = (View) finder.findRequiredView(source, R.id.rlColorChoose, "field 'rlColorChoose'");
    target.rlColorChoose = (RelativeLayout) finder.castView(view, R.id.rlColorChoose, "field 'rlColorChoose'");

    view = (View) finder.findRequiredView(source, R.id.availableAttributeOptions, "field 'availableAttributeOptions'");
    target.availableAttributeOptions = (RelativeLayout) finder.castView(view, R.id.availableAttributeOptions, "field 'availableAttributeOptions'");

    view = (View) finder.findRequiredView(source, R.id.rlDetailColorItem, "field 'rlDetailColorItem'");
    target.rlDetailColorItem = (RelativeLayout) finder.castView(view, R.id.rlDetailColorItem, "field 'rlDetailColorItem'");

    view = (View) finder.findRequiredView(source, R.id.rlDetailScaleItem, "field 'rlDetailScaleItem'");
    target.rlDetailScaleItem = (RelativeLayout) finder.castView(view, R.id.rlDetailScaleItem, "field 'rlDetailScaleItem'");

    view = (View) finder.findRequiredView(source, R.id.rlDescriptionOption, "field 'rlDescriptionOption'");
    target.rlDescriptionOption = (RelativeLayout) finder.castView(view, R.id.rlDescriptionOption, "field 'rlDescriptionOption'");

    view = (View) finder.findRequiredView(source, R.id.txtProductDescHint, "field 'txtProductDescHint'");
    target.txtProductDescHint = (TextView) finder.castView(view, R.id.txtProductDescHint, "field 'txtProductDescHint'");

    view = (View) finder.findRequiredView(source, R.id.txtScaleValue, "field 'txtScaleValue'");
    target.txtScaleValue = (TextView) finder.castView(view, R.id.txtScaleValue, "field 'txtScaleValue'");

    view = (View) finder.findRequiredView(source, R.id.txtColorValue, "field 'txtColorValue'");
    target.txtColorValue = (TextView) finder.castView(view, R.id.txtColorValue, "field 'txtColorValue'");

    view = (View) finder.findRequiredView(source, R.id.txtCommentHint, "field 'txtCommentHint'");
    target.txtCommentHint = (TextView) finder.castView(view, R.id.txtCommentHint, "field 'txtCommentHint'");

    view = (View) finder.findRequiredView(source, R.id.imgColor, "field 'imgColor'");
    target.imgColor = (ImageView) finder.castView(view, R.id.imgColor, "field 'imgColor'");

    view = (View) finder.findRequiredView(source, R.id.imgScale, "field 'imgScale'");
    target.imgScale = (ImageView) finder.castView(view, R.id.imgScale, "field 'imgScale'");

    view = (View) finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = (ImageView) finder.castView(view, R.id.play, "field 'play'");

    view = (View) finder.findRequiredView(source, R.id.videoPlayerView, "field 'videoPlayerView'");
    target.videoPlayerView = (VideoView) finder.castView(view, R.id.videoPlayerView, "field 'videoPlayerView'");

    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");

    view = (View) finder.findRequiredView(source, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");
    target.fullScreenPlayBack = (ImageView) finder.castView(view, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");

    view = (View) finder.findRequiredView(source, R.id.selectBorderLine, "field 'selectBorderLine'");
    target.selectBorderLine = (ImageView) finder.castView(view, R.id.selectBorderLine, "field 'selectBorderLine'");

    view = (View) finder.findRequiredView(source, R.id.editAddComment, "field 'editAddComment'");
    target.editAddComment = (EditText) finder.castView(view, R.id.editAddComment, "field 'editAddComment'");

    view = (View) finder.findRequiredView(source, R.id.sendComment, "field 'sendComment'");
    target.sendComment = (ImageView) finder.castView(view, R.id.sendComment, "field 'sendComment'");

    view = (View) finder.findRequiredView(source, R.id.viewDescDivider, "field 'viewDescDivider'");
    target.viewDescDivider = view;

    view = (View) finder.findRequiredView(source, R.id.viewChooseAttributeSep, "field 'viewChooseAttributeSep'");
    target.viewChooseAttributeSep = view;

    view = (View) finder.findRequiredView(source, R.id.lnCommentPreview, "field 'lnCommentPreview'");
    target.lnCommentPreview = (LinearLayout) finder.castView(view, R.id.lnCommentPreview, "field 'lnCommentPreview'");

    view = (View) finder.findRequiredView(source, R.id.txtLikePlus, "field 'txtLikePlus'");
    target.txtLikePlus = (TextView) finder.castView(view, R.id.txtLikePlus, "field 'txtLikePlus'");

    view = (View) finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (ImageView) finder.castView(view, R.id.share, "field 'share'");

    view = (View) finder.findRequiredView(source, R.id.productCommentList, "field 'productCommentList'");
    target.productCommentList = (ListView) finder.castView(view, R.id.productCommentList, "field 'productCommentList'");
  }

  /**
   * Nulls every field that inject sets. A field added to inject must be added here too, or the
   * fragment keeps its old view after reset.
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
