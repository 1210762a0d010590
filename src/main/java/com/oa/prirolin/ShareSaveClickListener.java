/*
 * Passes the path of the current share image to ActionUtil.share, with the other three arguments
 * null. A template must already have been selected so that shareImage is set.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.ActionUtil;

class ShareSaveClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareSaveClickListener(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        new ActionUtil(activity).share(null, null, null, activity.shareImage.getAbsolutePath());
    }
}
