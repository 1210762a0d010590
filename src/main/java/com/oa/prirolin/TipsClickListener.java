/*
 * Click handler on the chest layout that shows the chest tips as a bottom toast; it reads
 * activity.chest when clicked, not when it was attached.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.mobiletool.ToastUtils;

class TipsClickListener implements View.OnClickListener {
    final TaskUpdateTask owner;

    TipsClickListener(TaskUpdateTask taskUpdateTask) {
        this.owner = taskUpdateTask;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showBottomMessage(owner.owner.activity.chest.getTips());
    }
}
