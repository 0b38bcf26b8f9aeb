package com.alrevik.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;

/**
 * Binds six views of activity_payu by id onto PayuActivity fields, which is why those fields
 * cannot be private.
 */
public class PayuActivity$$ViewInjector<T extends PayuActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id and field-name pair must stay in step with the layout ids and the field names in
    // PayuActivity.
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.app_name_bold, "field 'appName'");
    target.appName = (TextView) finder.castView(view, R.id.app_name_bold, "field 'appName'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (CircleProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.paymentView, "field 'paymentView'");
    target.paymentView = (RelativeLayout) finder.castView(view, R.id.paymentView, "field 'paymentView'");
    view = (View) finder.findRequiredView(source, R.id.back_button, "field 'back_button'");
    target.back_button = (ImageView) finder.castView(view, R.id.back_button, "field 'back_button'");
    view = (View) finder.findRequiredView(source, R.id.orderSummaryView, "field 'orderSummaryView'");
    target.orderSummaryView = (FrameLayout) finder.castView(view, R.id.orderSummaryView, "field 'orderSummaryView'");
  }

  /**
   * Nulls every bound field, leaving the activity with no view references; any later use of them
   * fails.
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
