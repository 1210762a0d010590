/*
 * Asks before downloading url, and the dialog depends on the connection. On Wi-Fi it is a confirm
 * dialog naming the file taken from the url. On another connection it is a warning built from
 * string resources, wired to DownloadConfirmListener and DismissDialogListener. With no network at
 * all nothing is shown. MainActivity.pendingUrl is cleared only on the non-Wi-Fi path.
 */
package com.oa.prirolin;

import android.content.Context;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.util.JsonUtils;

final class DownloadPromptTask implements Runnable {
    final Context context;
    final String url;

    DownloadPromptTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        if (NetworkHelper.isWifiConnected(context)) {
            // The file name from JsonUtils.getFileName is placed in a red HTML font span inside
            // the question text.
            String couponTitle = JsonUtils.getFileName(url);
            ConfirmDialog confirmDialog = new ConfirmDialog(context, true);
            confirmDialog.setMessage2("下载提示");
            confirmDialog.setMessageHtml("确定要下载" + "<font color= '#ff0000' size='20'>「" + couponTitle +"」</font>" +"吗？");
            confirmDialog.setPositiveButton2(context.getString(R.string.Confirm), new ClearConfirmClickListener(this));
            confirmDialog.setNegativeButton(context.getString(R.string.Cancel), new DismissDialogClickListener(this));
            confirmDialog.show();
        } else if (NetworkHelper.isNetworkAvailable(context)) {
            // Exceptions from building or showing the dialog are caught, so the pendingUrl reset
            // below still runs.
            try {
                ConfirmDialog confirmDialog = new ConfirmDialog(context, true);
                confirmDialog.setMessageRes(R.string.Tips);
                confirmDialog.setMessageHtmlRes(R.string.no_wifi);
                confirmDialog.setPositiveButton2(context.getString(R.string.Confirm), new DownloadConfirmListener(this));
                confirmDialog.setNegativeButton(context.getString(R.string.Cancel), new DismissDialogListener(this));
                confirmDialog.show();
            } catch (Exception e) {
            }
            MainActivity.pendingUrl = null;
        }
    }
}
