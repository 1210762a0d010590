/*
 * Click handler that picks no-image mode 2; its label reads "no images on any network". It updates
 * AppConfig.noPicMode and persists the mode under new_nopicture_toggle. It then reports the label
 * to the optional listener and closes the dialog.
 */
package com.oa.prirolin.util;

import android.app.Dialog;
import android.view.View;

import com.oa.prirolin.BaseTaskActivity;

final class NoPicAllListener implements View.OnClickListener {
    final BaseTaskActivity listener;
    final Dialog dialog;

    NoPicAllListener(BaseTaskActivity listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppConfig.noPicMode = 2;
        PreferenceHelper.putInt2(UiThreadRunner.getContext(),
                "new_nopicture_toggle", 2);
        if (listener != null) {
            listener.onResult("所有网络都无图");
        }
        dialog.dismiss();
    }
}
