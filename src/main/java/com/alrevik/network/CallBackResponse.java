package com.alrevik.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.customviews.Dialog;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback with the app's common failure handling. Subclasses give success and may
 * override _failure (server answered with an error) or onNetWorkClean (no answer at all).
 */
public abstract class CallBackResponse<T> implements Callback<T> {

    private Context context;
    private CircleProgressBar progressBar;

    /**
     * progressBar may be null when the caller shows none.
     */
    public CallBackResponse(Context context, CircleProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    /**
     * Hides the progress bar and gives touch back to the screen, then passes the error on: a
     * network failure to onNetWorkClean, an error answer (for example
     * {"errorCodes":["INVALID_OTP"],"message":"..."}) to _failure as an ErrorBean.
     */
    @Override
    public void failure(RetrofitError error) {
        AlreVikDebug.isDebugAble("CallBackResponse failure " + error);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (context instanceof Activity) {
            GlobalUsesMethod.getInstance(context).enableUserToTouch((Activity) context);
        }
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            onNetWorkClean();
            return;
        }
        ErrorBean errorBean = null;
        try {
            errorBean = (ErrorBean) error.getBodyAs(ErrorBean.class);
        } catch (RuntimeException e) {
            AlreVikDebug.isDebugAble("CallBackResponse error body " + e);
        }
        if (errorBean == null) {
            errorBean = new ErrorBean();
            errorBean.setMessage(error.getMessage());
        }
        _failure(errorBean);
    }

    /**
     * Shows the server's message in a toast.
     */
    public void _failure(ErrorBean errorBean) {
        if (context != null && StringUtils.isNotBlank(errorBean.getMessage())) {
            Toast.makeText(context, errorBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the request got no answer; shows the no-internet dialog.
     */
    public void onNetWorkClean() {
        Dialog.displayNoInternetDialog(context);
    }
}
