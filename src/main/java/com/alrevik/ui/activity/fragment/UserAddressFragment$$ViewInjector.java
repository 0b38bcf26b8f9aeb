/*
 * Binds each of the twenty view fields of a UserAddressFragment to the view with the same id
 * inside a source, and clears them again. ButterKnife.inject(this, view) in the fragment's
 * onCreateView runs inject, so every field is set before the fragment's later lifecycle code reads
 * it. reset sets all of them back to null, so the fragment no longer holds the views after its
 * layout is gone.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;

/**
 * T is bounded by UserAddressFragment, so subclasses of the fragment can use this binder. The
 * fields are assigned directly, which works because they have package access in the same package.
 */
public class UserAddressFragment$$ViewInjector<T extends UserAddressFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the root view that the finder searches for ids. Each lookup is required, so an id
     * missing from the layout stops the whole injection and reports the quoted field description.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view is reused for every lookup. castView converts it to the field's
        // declared type, so a layout view of the wrong kind fails here instead of later, for
        // example a progressBar that is not a CircleProgressBar.
        view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
        target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.phoneTextView, "field 'phoneTextView'");
        target.phoneTextView = finder.castView(view, R.id.phoneTextView, "field 'phoneTextView'");
        view = finder.findRequiredView(source, R.id.addressTextView, "field 'addressTextView'");
        target.addressTextView = finder.castView(view, R.id.addressTextView, "field 'addressTextView'");
        view = finder.findRequiredView(source, R.id.cityTextView, "field 'cityTextView'");
        target.cityTextView = finder.castView(view, R.id.cityTextView, "field 'cityTextView'");
        view = finder.findRequiredView(source, R.id.stateTextView, "field 'stateTextView'");
        target.stateTextView = finder.castView(view, R.id.stateTextView, "field 'stateTextView'");
        view = finder.findRequiredView(source, R.id.pincodeTextView, "field 'pincodeTextView'");
        target.pincodeTextView = finder.castView(view, R.id.pincodeTextView, "field 'pincodeTextView'");
        view = finder.findRequiredView(source, R.id.totalAmountText, "field 'totalAmountText'");
        target.totalAmountText = finder.castView(view, R.id.totalAmountText, "field 'totalAmountText'");
        view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
        target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
        view = finder.findRequiredView(source, R.id.phoneEditText, "field 'phoneEditText'");
        target.phoneEditText = finder.castView(view, R.id.phoneEditText, "field 'phoneEditText'");
        view = finder.findRequiredView(source, R.id.addressEditText, "field 'addressEditText'");
        target.addressEditText = finder.castView(view, R.id.addressEditText, "field 'addressEditText'");
        view = finder.findRequiredView(source, R.id.pinCodeEditText, "field 'pinCodeEditText'");
        target.pinCodeEditText = finder.castView(view, R.id.pinCodeEditText, "field 'pinCodeEditText'");
        view = finder.findRequiredView(source, R.id.cityEditText, "field 'cityEditText'");
        target.cityEditText = finder.castView(view, R.id.cityEditText, "field 'cityEditText'");
        view = finder.findRequiredView(source, R.id.stateEditText, "field 'stateEditText'");
        target.stateEditText = finder.castView(view, R.id.stateEditText, "field 'stateEditText'");
        // The list and the scroll view below are the two panes that the fragment switches between
        // by visibility.
        view = finder.findRequiredView(source, R.id.addedAddressList, "field 'addedAddressList'");
        target.addedAddressList = finder.castView(view, R.id.addedAddressList, "field 'addedAddressList'");
        view = finder.findRequiredView(source, R.id.deliveryAddressScroll, "field 'deliveryAddressScroll'");
        target.deliveryAddressScroll = finder.castView(view, R.id.deliveryAddressScroll, "field 'deliveryAddressScroll'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        // back and addNewAddressBtn are only bound here; the fragment attaches their click
        // listeners itself.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.addNewAddressBtn, "field 'addNewAddressBtn'");
        target.addNewAddressBtn = finder.castView(view, R.id.addNewAddressBtn, "field 'addNewAddressBtn'");
        view = finder.findRequiredView(source, R.id.rlAddedAddress, "field 'rlAddedAddress'");
        target.rlAddedAddress = finder.castView(view, R.id.rlAddedAddress, "field 'rlAddedAddress'");
    }

    /**
     * Nulls every field that inject set, in the same order, so each one must be listed in both
     * methods.
     */
    @Override public void reset(T target) {
        target.txtHeader = null;
        target.nameTextView = null;
        target.phoneTextView = null;
        target.addressTextView = null;
        target.cityTextView = null;
        target.stateTextView = null;
        target.pincodeTextView = null;
        target.totalAmountText = null;
        target.nameEditText = null;
        target.phoneEditText = null;
        target.addressEditText = null;
        target.pinCodeEditText = null;
        target.cityEditText = null;
        target.stateEditText = null;
        target.addedAddressList = null;
        target.deliveryAddressScroll = null;
        target.progressBar = null;
        target.back = null;
        target.addNewAddressBtn = null;
        target.rlAddedAddress = null;
    }
}
