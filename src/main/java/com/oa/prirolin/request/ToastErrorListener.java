/*
 * Base for listeners of requests shown behind a progress dialog. Every outcome first dismisses the
 * dialog, and ERROR_NETWORK is answered with the net_error string toast. Subclasses that override
 * onSuccess or onError call super to close the dialog, and from onError a true result tells them
 * the error has already been shown.
 */
package com.oa.prirolin.request;

import android.app.Dialog;
import android.content.Context;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.request.listener.ResultListener;
import com.oa.prirolin.util.ToastUtils;

/**
 * ResultListener that closes the request's progress dialog when the answer arrives and shows the
 * network-error toast itself; subclasses handle success and the other errors.
 */
public class ToastErrorListener implements ResultListener {

    protected final Context context;
    private final Dialog progressDialog;

    public ToastErrorListener(Context context, Dialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * Closes the progress dialog, if it is still showing.
     */
    public void onResponse() {
        // The isShowing check lets this run more than once, or after the dialog was closed
        // elsewhere, without dismissing twice.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onSuccess(Object result) {
        onResponse();
        // False means nothing beyond closing the dialog was done with the result.
        return false;
    }

    /**
     * Handles ERROR_NETWORK with a toast and returns true; other codes are left to the subclass.
     */
    @Override
    public boolean onError(int errorCode) {
        onResponse();
        if (errorCode == ERROR_NETWORK) {
            ToastUtils.showShortMessage(context, context.getString(R.string.net_error));
            return true;
        }
        return false;
    }
}
