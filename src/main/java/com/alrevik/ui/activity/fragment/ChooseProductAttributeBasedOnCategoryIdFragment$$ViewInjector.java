package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import b.a_2;

import com.alrevik.R;

/**
 * Assigns the fragment's three view fields by resource id. reset clears them again.
 */
public class ChooseProductAttributeBasedOnCategoryIdFragment$$ViewInjector<T extends ChooseProductAttributeBasedOnCategoryIdFragment>
        implements a_2.b_2<T> {

    @Override
    public void inject(a_2.a_3 finder, final T target, Object source) {
        View view;
        view = finder.a((View) finder.a(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'");
        // Each cast assumes the layout's view has this type; any other type throws
        // ClassCastException.
        target.txtHeader = (TextView) view;

        view = finder.a((View) finder.a(source, R.id.backButton, "field 'backButton'"), R.id.backButton, "field 'backButton'");
        target.backButton = (ImageView) view;

        view = finder.a((View) finder.a(source, R.id.colorListView, "field 'colorListView'"), R.id.colorListView, "field 'colorListView'");
        target.colorListView = (ListView) view;
    }

    /**
     * Drops the view references so the fragment no longer holds them.
     */
    public void reset(T target) {
        target.txtHeader = null;
        target.backButton = null;
        target.colorListView = null;
    }
}
