/*
 * Click listener for UserCenterActivity that opens the nickname dialog through showNicknameDialog
 * on every tap of the view it is attached to.
 */
package com.prirolin.activity;

import android.view.View;

class UserCenterClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNicknameDialog();
    }
}
