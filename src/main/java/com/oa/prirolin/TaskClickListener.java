/*
 * Click listener that calls openChest on the owning TaskActivity.
 */
package com.oa.prirolin;

import android.view.View;

class TaskClickListener implements android.view.View.OnClickListener {
    final TaskActivity activity;

    TaskClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openChest();
    }
}
