/*
 * Binds the seven view fields of VerifyOTPFragment to views found in a layout and clears them
 * again. inject looks up each id in the given source through the finder, which requires the view
 * to exist and casts it to the field's type. reset sets the same fields back to null so the
 * fragment stops holding the views.
 */
package com.alrevik.ui.activity.fragment;

import butterknife.ButterKnife;

import com.alrevik.R;

public class VerifyOTPFragment$$ViewInjector<T extends VerifyOTPFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field so that a missing view or a view of the wrong
        // type can be reported against it; each required lookup fails rather than leaving the
        // field null.
        target.txtStayTight = finder.castView(finder.findRequiredView(source, R.id.txtStayTight, "field 'txtStayTight'"), R.id.txtStayTight, "field 'txtStayTight'");
        target.editTxtVerificationCode = finder.castView(finder.findRequiredView(source, R.id.editTxtVerificationCode, "field 'editTxtVerificationCode'"), R.id.editTxtVerificationCode, "field 'editTxtVerificationCode'");
        target.lnResendOTPCode = finder.castView(finder.findRequiredView(source, R.id.lnResendOTPCode, "field 'lnResendOTPCode'"), R.id.lnResendOTPCode, "field 'lnResendOTPCode'");
        target.txtNotReceivedYet = finder.castView(finder.findRequiredView(source, R.id.txtNotReceivedYet, "field 'txtNotReceivedYet'"), R.id.txtNotReceivedYet, "field 'txtNotReceivedYet'");
        target.txtResend = finder.castView(finder.findRequiredView(source, R.id.txtResend, "field 'txtResend'"), R.id.txtResend, "field 'txtResend'");
        target.btnVerifyOTP = finder.castView(finder.findRequiredView(source, R.id.btnVerifyOTP, "field 'btnVerifyOTP'"), R.id.btnVerifyOTP, "field 'btnVerifyOTP'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    }

    /**
     * Must cover the same fields as inject; a field added there but not here would keep its view
     * after reset.
     */
    public void reset(T target) {
        target.txtStayTight = null;
        target.editTxtVerificationCode = null;
        target.lnResendOTPCode = null;
        target.txtNotReceivedYet = null;
        target.txtResend = null;
        target.btnVerifyOTP = null;
        target.progressBar = null;
    }
}
