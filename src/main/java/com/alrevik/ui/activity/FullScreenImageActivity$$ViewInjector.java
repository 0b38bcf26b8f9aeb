/*
 * Binds FullScreenImageActivity's back button, title text and zoomable image view by id, and reset
 * clears them. Each lookup throws if its id is absent from the inflated layout.
 */
package com.alrevik.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

public class FullScreenImageActivity$$ViewInjector<T extends FullScreenImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // castView casts to TouchImageView, so the layout must use that view class for this id.
    view = finder.findRequiredView(source, R.id.touchImageView, "field 'touchImageView'");
    target.touchImageView = finder.castView(view, R.id.touchImageView, "field 'touchImageView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.txtTitle = null;
    target.touchImageView = null;
  }
}
