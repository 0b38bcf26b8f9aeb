/*
 * Binds three views of ChooseProductAttributeBasedOnCategoryIdFragment for ButterKnife. inject
 * finds each one by id in the source, casts it and stores it in the target's field, and reset
 * clears those fields again.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrevik.R;

public class ChooseProductAttributeBasedOnCategoryIdFragment$$ViewInjector<T extends ChooseProductAttributeBasedOnCategoryIdFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the injection if the id is absent, so the layout must contain all
        // three views.
        view = finder.castView(finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'");
        target.txtHeader = (TextView) view;

        view = finder.castView(finder.findRequiredView(source, R.id.backButton, "field 'backButton'"), R.id.backButton, "field 'backButton'");
        target.backButton = (ImageView) view;

        view = finder.castView(finder.findRequiredView(source, R.id.colorListView, "field 'colorListView'"), R.id.colorListView, "field 'colorListView'");
        target.colorListView = (ListView) view;
    }

    public void reset(T target) {
        target.txtHeader = null;
        target.backButton = null;
        target.colorListView = null;
    }
}
