/*
 * Click handler for an ExitDialog view. It closes the dialog and posts a MessageEvent with code 6
 * on the default EventBus, the same event the ad-click path posts.
 */
package com.oa.prirolin.util;

import android.view.View;

import com.oa.prirolin.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

class DialogExitListener implements View.OnClickListener {
    DialogExitListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    final ExitDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        EventBus.getDefault().post(new MessageEvent<>(6));
    }
}
