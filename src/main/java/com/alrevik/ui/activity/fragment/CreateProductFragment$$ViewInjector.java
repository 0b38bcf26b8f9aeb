/*
 * Binds the create-product screen's 31 views to the fragment's package-private fields and clears
 * them again. ButterKnife.inject(this, rootView) in the fragment's onCreateView leads to inject,
 * with the inflated root as source. That happens once per view creation, before onActivityCreated
 * reads any of these fields. Each field is looked up by the id of the same name and cast to the
 * field's declared type. reset sets the same 31 fields back to null, so adding, renaming or
 * retyping a view field means changing both methods and the layout together.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

public class CreateProductFragment$$ViewInjector<T extends CreateProductFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes the view whose id matches its name. The field's type must match the widget type
   * in the layout, or a ClassCastException is thrown here. A new view field in the fragment needs its
   * own pair of lines here and a matching null in reset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup; each found view is only held until the assignment
    // on the following line stores it in its field.
    View view;
    // findRequiredView fails at once if the id is absent from the view tree under source, so every
    // id listed here has to exist in fragment_crate_product; the quoted text names the field in
    // that failure's message.
    view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
    view = finder.findRequiredView(source, R.id.txtAddMedia, "field 'txtAddMedia'");
    target.txtAddMedia = finder.castView(view, R.id.txtAddMedia, "field 'txtAddMedia'");
    view = finder.findRequiredView(source, R.id.txtCategoryInfo, "field 'txtCategoryInfo'");
    target.txtCategoryInfo = finder.castView(view, R.id.txtCategoryInfo, "field 'txtCategoryInfo'");
    view = finder.findRequiredView(source, R.id.txtProductInfo, "field 'txtProductInfo'");
    target.txtProductInfo = finder.castView(view, R.id.txtProductInfo, "field 'txtProductInfo'");
    view = finder.findRequiredView(source, R.id.txtPriceInfo, "field 'txtPriceInfo'");
    target.txtPriceInfo = finder.castView(view, R.id.txtPriceInfo, "field 'txtPriceInfo'");
    view = finder.findRequiredView(source, R.id.txtSelectSizeInfo, "field 'txtSelectSizeInfo'");
    target.txtSelectSizeInfo = finder.castView(view, R.id.txtSelectSizeInfo, "field 'txtSelectSizeInfo'");
    view = finder.findRequiredView(source, R.id.txtSelectColorInfo, "field 'txtSelectColorInfo'");
    target.txtSelectColorInfo = finder.castView(view, R.id.txtSelectColorInfo, "field 'txtSelectColorInfo'");
    view = finder.findRequiredView(source, R.id.txtCurrencyCode, "field 'txtCurrencyCode'");
    target.txtCurrencyCode = finder.castView(view, R.id.txtCurrencyCode, "field 'txtCurrencyCode'");
    view = finder.findRequiredView(source, R.id.editTxtProductName, "field 'editTxtProductName'");
    target.editTxtProductName = finder.castView(view, R.id.editTxtProductName, "field 'editTxtProductName'");
    view = finder.findRequiredView(source, R.id.editTxtDescription, "field 'editTxtDescription'");
    target.editTxtDescription = finder.castView(view, R.id.editTxtDescription, "field 'editTxtDescription'");
    view = finder.findRequiredView(source, R.id.editTxtPrice, "field 'editTxtPrice'");
    target.editTxtPrice = finder.castView(view, R.id.editTxtPrice, "field 'editTxtPrice'");
    view = finder.findRequiredView(source, R.id.btnSubmitProduct, "field 'btnSubmitProduct'");
    target.btnSubmitProduct = finder.castView(view, R.id.btnSubmitProduct, "field 'btnSubmitProduct'");
    view = finder.findRequiredView(source, R.id.selectedMediaImage, "field 'selectedMediaImage'");
    target.selectedMediaImage = finder.castView(view, R.id.selectedMediaImage, "field 'selectedMediaImage'");
    view = finder.findRequiredView(source, R.id.imgSelectColor, "field 'imgSelectColor'");
    target.imgSelectColor = finder.castView(view, R.id.imgSelectColor, "field 'imgSelectColor'");
    view = finder.findRequiredView(source, R.id.imgSelectSize, "field 'imgSelectSize'");
    target.imgSelectSize = finder.castView(view, R.id.imgSelectSize, "field 'imgSelectSize'");
    view = finder.findRequiredView(source, R.id.imgAddMedia, "field 'imgAddMedia'");
    target.imgAddMedia = finder.castView(view, R.id.imgAddMedia, "field 'imgAddMedia'");
    // The lookups do not depend on each other, so their order only decides which missing view is
    // reported first; back and fullScreenPlayBack are ImageViews that the fragment later registers
    // as click sources.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");
    target.fullScreenPlayBack = finder.castView(view, R.id.fullScreenPlayBack, "field 'fullScreenPlayBack'");
    view = finder.findRequiredView(source, R.id.lnAddMedia, "field 'lnAddMedia'");
    target.lnAddMedia = finder.castView(view, R.id.lnAddMedia, "field 'lnAddMedia'");
    view = finder.findRequiredView(source, R.id.transparentView, "field 'transparentView'");
    target.transparentView = finder.castView(view, R.id.transparentView, "field 'transparentView'");
    view = finder.findRequiredView(source, R.id.rlMediaView, "field 'rlMediaView'");
    target.rlMediaView = finder.castView(view, R.id.rlMediaView, "field 'rlMediaView'");
    view = finder.findRequiredView(source, R.id.rlColorInfo, "field 'rlColorInfo'");
    target.rlColorInfo = finder.castView(view, R.id.rlColorInfo, "field 'rlColorInfo'");
    view = finder.findRequiredView(source, R.id.rlSizeInfo, "field 'rlSizeInfo'");
    target.rlSizeInfo = finder.castView(view, R.id.rlSizeInfo, "field 'rlSizeInfo'");
    view = finder.findRequiredView(source, R.id.productScrollView, "field 'productScrollView'");
    target.productScrollView = finder.castView(view, R.id.productScrollView, "field 'productScrollView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.colorHorizontalList, "field 'colorHorizontalList'");
    target.colorHorizontalList = finder.castView(view, R.id.colorHorizontalList, "field 'colorHorizontalList'");
    view = finder.findRequiredView(source, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");
    target.sizeHorizontalList = finder.castView(view, R.id.sizeHorizontalList, "field 'sizeHorizontalList'");
    view = finder.findRequiredView(source, R.id.spinnerCategory, "field 'spinnerCategory'");
    target.spinnerCategory = finder.castView(view, R.id.spinnerCategory, "field 'spinnerCategory'");
    view = finder.findRequiredView(source, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");
    target.imgThumbnailOfMedia = finder.castView(view, R.id.imgThumbnailOfMedia, "field 'imgThumbnailOfMedia'");
    // play is bound like the rest even though the fragment keeps it hidden most of the time; a
    // hidden view still has to be present in the layout for this lookup to succeed.
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
  }

  /**
   * Nulls exactly the fields that inject set, so the fragment keeps no references to the old view
   * tree; until inject runs again, any use of these fields in the fragment throws a
   * NullPointerException.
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
