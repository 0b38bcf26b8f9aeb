/*
 * Binds the four view fields of InstagramProductsFragment to views in an inflated layout and
 * clears them again. inject looks up each id as a required view, so a layout lacking one of these
 * ids fails with the given field description, then casts the view to the field's type. reset sets
 * the same four fields back to null.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

public class InstagramProductsFragment$$ViewInjector<T extends com.alrevik.ui.activity.fragment.InstagramProductsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.instGramProductListView, "field 'instGramProductListView'");
        target.instGramProductListView = finder.castView(view, R.id.instGramProductListView, "field 'instGramProductListView'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
        target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
        view = finder.findRequiredView(source, R.id.backButton, "field 'backButton'");
        target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    }
    @Override public void reset(T target) {
        target.instGramProductListView = null;
        target.progressBar = null;
        target.txtHeader = null;
        target.backButton = null;
    }
}
