/*
 * Opens the master screen from the invite screen with a slide-in-from-right transition.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;

class InviteMasterClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteMasterClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MasterActivity.class);
        activity.startActivity(intent);
        // This must come directly after startActivity to apply to this launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
