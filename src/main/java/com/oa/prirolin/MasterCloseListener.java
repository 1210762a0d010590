/*
 * Click listener for the title bar's left button that closes MasterActivity via finish.
 */
package com.oa.prirolin;

import android.view.View;

class MasterCloseListener implements View.OnClickListener {
    final MasterActivity activity;

    MasterCloseListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
