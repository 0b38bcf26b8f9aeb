/*
 * Binds PaymentFragment's view fields to the views with matching ids in its layout. inject runs
 * when PaymentFragment.onCreateView calls ButterKnife.inject, so the fields are set before
 * onActivityCreated reads them. reset clears the same fields again.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

/**
 * Butter Knife finds this class by the target's name followed by $$ViewInjector. Because this
 * class assigns the fields directly, they cannot be private in PaymentFragment.
 */
public class PaymentFragment$$ViewInjector<T extends com.alrevik.ui.activity.fragment.PaymentFragment> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    
    // Each binding is two steps: find the view by id, then cast it to the field's declared type. A
    // missing view fails with a message naming the field, so a layout without any of these ids
    // cannot be injected.
    view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    // castView fails, naming the field, when the view found is not of the field's type.
    target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");

    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");

    view = finder.findRequiredView(source, R.id.deliveryAddressText, "field 'deliveryAddressText'");
    target.deliveryAddressText = finder.castView(view, R.id.deliveryAddressText, "field 'deliveryAddressText'");

    view = finder.findRequiredView(source, R.id.phoneTextView, "field 'phoneTextView'");
    target.phoneTextView = finder.castView(view, R.id.phoneTextView, "field 'phoneTextView'");

    view = finder.findRequiredView(source, R.id.totalTextView, "field 'totalTextView'");
    target.totalTextView = finder.castView(view, R.id.totalTextView, "field 'totalTextView'");

    view = finder.findRequiredView(source, R.id.totalAmountTextView, "field 'totalAmountTextView'");
    target.totalAmountTextView = finder.castView(view, R.id.totalAmountTextView, "field 'totalAmountTextView'");

    view = finder.findRequiredView(source, R.id.couponDescTextView, "field 'couponDescTextView'");
    target.couponDescTextView = finder.castView(view, R.id.couponDescTextView, "field 'couponDescTextView'");

    view = finder.findRequiredView(source, R.id.couponCodeEditText, "field 'couponCodeEditText'");
    target.couponCodeEditText = finder.castView(view, R.id.couponCodeEditText, "field 'couponCodeEditText'");

    view = finder.findRequiredView(source, R.id.applyCouponImage, "field 'applyCouponImage'");
    target.applyCouponImage = finder.castView(view, R.id.applyCouponImage, "field 'applyCouponImage'");

    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");

    view = finder.findRequiredView(source, R.id.paymentDesTextView, "field 'paymentDesTextView'");
    target.paymentDesTextView = finder.castView(view, R.id.paymentDesTextView, "field 'paymentDesTextView'");

    view = finder.findRequiredView(source, R.id.PaymentInfoTextView, "field 'PaymentInfoTextView'");
    target.PaymentInfoTextView = finder.castView(view, R.id.PaymentInfoTextView, "field 'PaymentInfoTextView'");

    view = finder.findRequiredView(source, R.id.placeOrderButton, "field 'placeOrderButton'");
    target.placeOrderButton = finder.castView(view, R.id.placeOrderButton, "field 'placeOrderButton'");

    view = finder.findRequiredView(source, R.id.couponError, "field 'couponError'");
    target.couponError = finder.castView(view, R.id.couponError, "field 'couponError'");

    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // The cast target here is the CircleProgressBar type declared on the field.
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Sets to null each of the 15 fields that inject binds, dropping the fragment's references to
   * the views.
   */
  @Override
  public void reset(final T target)
  {
    
    target.txtHeader = null;
    target.nameTextView = null;
    target.deliveryAddressText = null;
    target.phoneTextView = null;
    target.totalTextView = null;
    target.totalAmountTextView = null;
    target.couponDescTextView = null;
    target.couponCodeEditText = null;
    target.applyCouponImage = null;
    target.back = null;
    target.paymentDesTextView = null;
    target.PaymentInfoTextView = null;
    target.placeOrderButton = null;
    target.couponError = null;
    target.progressBar = null;
    
  }
  
}
