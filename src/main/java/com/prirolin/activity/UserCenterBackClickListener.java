/*
 * Click handler that sends any click to the UserCenterActivity's back handling, as if Back were
 * pressed.
 */
package com.prirolin.activity;

import android.view.View;

class UserCenterBackClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterBackClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
