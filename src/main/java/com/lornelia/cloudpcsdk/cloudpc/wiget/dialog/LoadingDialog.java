/*
 * Modal spinner dialog with an optional message line; touches outside it do not close it.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

/**
 * Spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dl_loading_dialog);
        // The content is set in the constructor, so show(msg) can find the message view before the
        // dialog has ever shown.
        setContentView(R.layout.dl_dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the spinner with msg under it. */
    public void show(String msg) {
        TextView msgView = (TextView) findViewById(R.id.dl_loadingDialog_msg);
        msgView.setText(msg);
        // The view stays visible afterwards, so a later plain show() still displays the last
        // message.
        msgView.setVisibility(View.VISIBLE);
        show();
    }
}
