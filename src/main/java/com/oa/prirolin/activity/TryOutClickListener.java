/*
 * Opens the cloud PC SDK's service list page, with an empty string and false, when the try-out
 * button over the video is tapped.
 */
package com.oa.prirolin.activity;

import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

/** The try-out button over the video: opens the cloud PC plans to try one. */
class TryOutClickListener implements View.OnClickListener {
    private final GameListActivity activity;

    TryOutClickListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CloudpcSdkProvider.toServiceListPage(activity, "", false);
    }
}
