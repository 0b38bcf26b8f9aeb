/*
 * Binds the six view fields of PayuActivity to views found by id in the source, and clears them in
 * reset.
 */
package com.alrevik.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

public class PayuActivity$$ViewInjector<T extends PayuActivity> implements ButterKnife.Injector<T> {

  /**
   * Each view is looked up with findRequiredView, which reports the quoted field name if the id is
   * absent, and then cast to the field's type with castView. ButterKnife.inject in
   * PayuActivity.onCreate reaches this method before any of the fields are read.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.app_name_bold, "field 'appName'");
    target.appName = finder.castView(view, R.id.app_name_bold, "field 'appName'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.paymentView, "field 'paymentView'");
    target.paymentView = finder.castView(view, R.id.paymentView, "field 'paymentView'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button'");
    target.back_button = finder.castView(view, R.id.back_button, "field 'back_button'");
    view = finder.findRequiredView(source, R.id.orderSummaryView, "field 'orderSummaryView'");
    target.orderSummaryView = finder.castView(view, R.id.orderSummaryView, "field 'orderSummaryView'");
  }

  /**
   * After reset, every bound field is null, so the views must be injected again before the
   * activity uses them.
   */
  @Override public void reset(T target) {
    target.webView = null;
    target.appName = null;
    target.progressBar = null;
    target.paymentView = null;
    target.back_button = null;
    target.orderSummaryView = null;
  }
}
