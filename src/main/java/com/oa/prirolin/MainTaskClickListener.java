/*
 * Calls toggleMenu(true), then opens TaskActivity for a result with a slide-from-right transition.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;

class MainTaskClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTaskClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMenu(true);
        // Request code 1 is what MainActivity's result handling receives for this launch.
        activity.startActivityForResult(new Intent(activity, TaskActivity.class), 1);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
