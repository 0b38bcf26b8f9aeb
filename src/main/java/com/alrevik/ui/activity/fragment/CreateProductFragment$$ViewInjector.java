package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.alrevik.R;

/**
 * Fills every view field of CreateProductFragment by its layout id. It writes the fields directly,
 * so they must stay non-private and this class must stay in the same package.
 */
public class CreateProductFragment$$ViewInjector<T extends CreateProductFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes the view whose id matches its name. The cast must match the widget type in
   * the layout, or a ClassCastException is thrown here. A new view field in the fragment needs its
   * own pair of lines here and a matching null in reset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view from the first lookup is passed as the source of the second lookup for the same id.
    view = (View) finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = (TextView) finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
    view = (View) finder.findRequiredView(source, R.id.txtAddMedia, "field 'txtAddMedia'");
    target.txtAddMedia = (TextView) finder.castView(view, R.id.txtAddMedia, "field 'txtAddMedia'");
    view = (View) finder.findRequiredView(source, R.id.txtCategoryInfo, "field 'txtCategoryInfo'");
    target.txtCategoryInfo = (TextView) finder.castView(view, R.id.txtCategoryInfo, "field 'txtCategoryInfo'");
    view = (View) finder.findRequiredView(source, R.id.txtProductInfo, "field 'txtProductInfo'");
    target.txtProductInfo = (TextView) finder.castView(view, R.id.txtProductInfo, "field 'txtProductInfo'");
    view = (View) finder.findRequiredView(source, R.id.txtPriceInfo, "field 'txtPriceInfo'");
    target.txtPriceInfo = (TextView) finder.castView(view, R.id.txtPriceInfo, "field 'txtPriceInfo'");
    view = (View) finder.findRequiredView(source, R.id.txtSelectSizeInfo, "field 'txtSelectSizeInfo'");
    target.txtSelectSizeInfo = (TextView) finder.castView(view, R.id.txtSelectSizeInfo, "field 'txtSelectSizeInfo'");
    view = (View) finder.findRequiredView(source, R.id.txtSelectColorInfo, "field 'txtSelectColorInfo'");
    target.txtSelectColorInfo = (TextView) finder.castView(view, R.id.txtSelectColorInfo, "field 'txtSelectColorInfo'");
    view = (View) finder.findRequiredView(source, R.id.txtCurrencyCode, "field 'txtCurrencyCode'");
    target.txtCurrencyCode = (TextView) finder.castView(view, R.id.txtCurrencyCode, "field 'txtCurrencyCode'");
    view = (View) finder.findRequiredView(source, R.id.editTxtProductName, "field 'editTxtProductName'");
    target.editTxtProductName = (EditText) finder.castView(view, R.id.editTxtProductName, "field 'editTxtProductName'");
    view = (View) finder.findRequiredView(source, R.id.editTxtDescription, "field 'editTxtDescription'");
    target.editTxtDescription = (EditText) finder.castView(view, R.id.editTxtDescription, "field 'editTxtDescription'");
    view = (View) finder.findRequiredView(source, R.id.editTxtPrice, "field 'editTxtPrice'");
    target.editTxtPrice = (EditText) finder.castView(view, R.id.editTxtPrice, "field 'editTxtPrice'");
    view = (View) finder.findRequiredView(source, R.id.btnSubmitProduct, "field 'btnSubmitProduct'");
    target.btnSubmitProduct = (Button) finder.castView(view, R.id.btnSubmitProduct, "field 'btnSubmitProduct'");
    view = (View) finder.findRequiredView(source, R.id.selectedMediaImage, "field 'selectedMediaImage'");
    target.selectedMediaImage = (ImageView) finder.castView(view, R.id.selectedMediaImage, "field 'selectedMediaImage'");
    view = (View) finder.findRequiredView(source, R.id.imgSelectColor, "field 'imgSelectColor'");
    target.imgSelectColor = (ImageView) finder.castView(view, R.id.imgSelectColor, "field 'imgSelectColor'");
    view = (View) finder.findRequiredView(source, R.id.imgSelectSize, "field 'imgSelectSize'");
    target.imgSelectSize = (ImageView) finder.castView(view, R.id.imgSelectSize, "field 'imgSelectSize'");
    view = (View) finder.findRequiredView(source, R.id.imgAddMedia, "field 'imgAddMedia'");
    target.imgAddMedia = (ImageView) finder.castView(view, R.id.imgAddMedia, "field 'imgAddMedia'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");
    target.fullScreenPlayBack = (ImageView) finder.castView(view, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");
    view = (View) finder.findRequiredView(source, R.id.lnAddMedia, "field 'lnAddMedia'");
    target.lnAddMedia = (LinearLayout) finder.castView(view, R.id.lnAddMedia, "field 'lnAddMedia'");
    view = (View) finder.findRequiredView(source, R.id.transparentView, "field 'transparentView'");
    target.transparentView = (RelativeLayout) finder.castView(view, R.id.transparentView, "field 'transparentView'");
    view = (View) finder.findRequiredView(source, R.id.rlMediaView, "field 'rlMediaView'");
    target.rlMediaView = (RelativeLayout) finder.castView(view, R.id.rlMediaView, "field 'rlMediaView'");
    view = (View) finder.findRequiredView(source, R.id.rlColorInfo, "field 'rlColorInfo'");
    target.rlColorInfo = (RelativeLayout) finder.castView(view, R.id.rlColorInfo, "field 'rlColorInfo'");
    view = (View) finder.findRequiredView(source, R.id.rlSizeInfo, "field 'rlSizeInfo'");
    target.rlSizeInfo = (RelativeLayout) finder.castView(view, R.id.rlSizeInfo, "field 'rlSizeInfo'");
    view = (View) finder.findRequiredView(source, R.id.productScrollView, "field 'productScrollView'");
    target.productScrollView = (ScrollView) finder.castView(view, R.id.productScrollView, "field 'productScrollView'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (CircleProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = (VideoView) finder.castView(view, R.id.videoView, "field 'videoView'");
    view = (View) finder.findRequiredView(source, R.id.colorHorizontalList, "field 'colorHorizontalList'");
    target.colorHorizontalList = (HorizontalListView) finder.castView(view, R.id.colorHorizontalList, "field 'colorHorizontalList'");
    view = (View) finder.findRequiredView(source, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");
    target.sizeHorizontalList = (HorizontalListView) finder.castView(view, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");
    view = (View) finder.findRequiredView(source, R.id.spinnerCategory, "field 'spinnerCategory'");
    target.spinnerCategory = (Spinner) finder.castView(view, R.id.spinnerCategory, "field 'spinnerCategory'");
    view = (View) finder.findRequiredView(source, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");
    target.imgThumbnailOfMedia = (ImageView) finder.castView(view, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");
    view = (View) finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = (ImageView) finder.castView(view, R.id.play, "field 'play'");
  }

  /**
   * Clears exactly the fields set in inject, in the same order. After it runs, fragment code that
   * touches those views reads null.
   */
  @Override public void reset(T target) {
    target.txtHeader = null;
    target.txtAddMedia = null;
    target.txtCategoryInfo = null;
    target.txtProductInfo = null;
    target.txtPriceInfo = null;
    target.txtSelectSizeInfo = null;
    target.txtSelectColorInfo = null;
    target.txtCurrencyCode = null;
    target.editTxtProductName = null;
    target.editTxtDescription = null;
    target.editTxtPrice = null;
    target.btnSubmitProduct = null;
    target.selectedMediaImage = null;
    target.imgSelectColor = null;
    target.imgSelectSize = null;
    target.imgAddMedia = null;
    target.back = null;
    target.fullScreenPlayBack = null;
    target.lnAddMedia = null;
    target.transparentView = null;
    target.rlMediaView = null;
    target.rlColorInfo = null;
    target.rlSizeInfo = null;
    target.productScrollView = null;
    target.progressBar = null;
    target.videoView = null;
    target.colorHorizontalList = null;
    target.sizeHorizontalList = null;
    target.spinnerCategory = null;
    target.imgThumbnailOfMedia = null;
    target.play = null;
  }
}
