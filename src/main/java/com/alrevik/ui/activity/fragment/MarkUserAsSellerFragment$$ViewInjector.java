/*
 * Copies each of the eight views that MarkUserAsSellerFragment uses from the inflated layout into
 * its package-visible field, and nulls them again in reset. Each lookup goes by resource id and is
 * then cast to the field's type. The fragment's onCreateView calls ButterKnife.inject, which runs
 * inject.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

public class MarkUserAsSellerFragment$$ViewInjector<T extends MarkUserAsSellerFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws with the quoted field name when an id is absent from the layout, and
   * castView throws on a class mismatch, so both fail at inflation rather than as later null or
   * wrong-typed fields.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
    view = finder.findRequiredView(source, R.id.txtShopName, "field 'txtShopName'");
    target.txtShopName = finder.castView(view, R.id.txtShopName, "field 'txtShopName'");
    view = finder.findRequiredView(source, R.id.txtEmailName, "field 'txtEmailName'");
    target.txtEmailName = finder.castView(view, R.id.txtEmailName, "field 'txtEmailName'");
    view = finder.findRequiredView(source, R.id.editTxtShopName, "field 'editTxtShopName'");
    target.editTxtShopName = finder.castView(view, R.id.editTxtShopName, "field 'editTxtShopName'");
    view = finder.findRequiredView(source, R.id.editTxtEmail, "field 'editTxtEmail'");
    target.editTxtEmail = finder.castView(view, R.id.editTxtEmail, "field 'editTxtEmail'");
    view = finder.findRequiredView(source, R.id.btnSubmitCreateSeller, "field 'btnSubmitCreateSeller'");
    target.btnSubmitCreateSeller = finder.castView(view, R.id.btnSubmitCreateSeller, "field 'btnSubmitCreateSeller'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Clears every field inject set so the fragment no longer holds its views; they stay null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.txtHeader = null;
    target.txtShopName = null;
    target.txtEmailName = null;
    target.editTxtShopName = null;
    target.editTxtEmail = null;
    target.btnSubmitCreateSeller = null;
    target.back = null;
    target.progressBar = null;
  }
}
