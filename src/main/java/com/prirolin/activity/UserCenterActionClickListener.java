/*
 * Click handler that asks its UserCenterActivity to show the photo dialog, whichever view was
 * clicked.
 */
package com.prirolin.activity;

import android.view.View;

class UserCenterActionClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterActionClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoDialog();
    }
}
