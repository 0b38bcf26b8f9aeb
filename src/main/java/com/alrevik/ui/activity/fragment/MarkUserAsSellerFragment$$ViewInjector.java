package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;

/**
 * Each field is assigned from the layout id of the same name and cast to its declared widget type.
 * A widget type change in the layout fails here with a ClassCastException. The fragment's view
 * fields stay package-private because this class writes them directly.
 */
public class MarkUserAsSellerFragment$$ViewInjector<T extends MarkUserAsSellerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = (TextView) finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
    view = (View) finder.findRequiredView(source, R.id.txtShopName, "field 'txtShopName'");
    target.txtShopName = (TextView) finder.castView(view, R.id.txtShopName, "field 'txtShopName'");
    view = (View) finder.findRequiredView(source, R.id.txtEmailName, "field 'txtEmailName'");
    target.txtEmailName = (TextView) finder.castView(view, R.id.txtEmailName, "field 'txtEmailName'");
    view = (View) finder.findRequiredView(source, R.id.editTxtShopName, "field 'editTxtShopName'");
    target.editTxtShopName = (EditText) finder.castView(view, R.id.editTxtShopName, "field 'editTxtShopName'");
    view = (View) finder.findRequiredView(source, R.id.editTxtEmail, "field 'editTxtEmail'");
    target.editTxtEmail = (EditText) finder.castView(view, R.id.editTxtEmail, "field 'editTxtEmail'");
    view = (View) finder.findRequiredView(source, R.id.btnSubmitCreateSeller, "field 'btnSubmitCreateSeller'");
    target.btnSubmitCreateSeller = (Button) finder.castView(view, R.id.btnSubmitCreateSeller, "field 'btnSubmitCreateSeller'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (CircleProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls every field that inject sets. The fragment must not use these views after this, since
   * any access would throw a NullPointerException.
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
