/*
 * Shows the outcome of the line test as a message in a one-button dialog.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;

import com.lornelia.cloudpcsdk.R;

/**
 * The result of the line test before a connection: 1 says the best line is now in use, 2 that the test failed.
 */
public class TestNetResultDialog {
    private final Context mContext;

    public TestNetResultDialog(Context context) {
        mContext = context;
    }

    public void show(int type) {
        // Any type other than 1, not only 2, shows the failure text.
        OneBtnDialog.show(mContext, mContext.getString(type == 1 ? R.string.dl_testNet_succ : R.string.dl_testNet_fail));
    }
}
