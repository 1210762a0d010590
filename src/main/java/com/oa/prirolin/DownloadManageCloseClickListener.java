/*
 * Click handler that closes the download management screen by finishing its activity.
 */
package com.oa.prirolin;

import android.view.View;

class DownloadManageCloseClickListener implements View.OnClickListener {
    final DownloadManageActivity activity;

    DownloadManageCloseClickListener(DownloadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
