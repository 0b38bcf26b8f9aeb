/*
 * Binds and clears the progress bar for ChooseProductFragment. inject finds the required
 * progressBar view in the source and casts it, and reset sets the field back to null.
 */
package com.alrevik.ui.activity.fragment;

import butterknife.ButterKnife;

import com.alrevik.R;

public class ChooseProductFragment$$ViewInjector<T extends com.alrevik.ui.activity.fragment.ChooseProductFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
