/*
 * Starts clearing the data categories chosen in a dialog. On click it shows a loading dialog,
 * hands a ClearDataTask to the shared TaskExecutor and closes the choice dialog. The task later
 * dismisses the loading dialog through ClearSuccessRunnable.
 */
package com.oa.prirolin.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.signin.TaskExecutor;
import com.oa.prirolin.ui.widget.LoadingDialog;

final class ClearCacheClickListener implements View.OnClickListener {
    ClearCacheClickListener(Context context, boolean[] checked, Dialog dialog) {
        this.context = context;
        this.checked = checked;
        this.dialog = dialog;
    }

    final Context context;
    /**
     * ClearDataTask reads this array at indices 0 to 7, so it must hold at least eight entries.
     */
    final boolean[] checked;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        LoadingDialog progressDialog = LoadingDialog.create(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();
        TaskExecutor.getInstance().execute(new ClearDataTask(this, progressDialog));
        this.dialog.dismiss();
    }
}
