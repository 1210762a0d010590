/*
 * Click handler that picks no-image mode 1; its label reads "no images only on mobile data". It
 * updates AppConfig.noPicMode and persists the mode under new_nopicture_toggle. It then reports
 * the label to the optional listener and closes the dialog.
 */
package com.oa.prirolin.util;

import android.app.Dialog;
import android.view.View;

import com.oa.prirolin.BaseTaskActivity;

final class NoPicMobileListener implements View.OnClickListener {
    final BaseTaskActivity listener;
    final Dialog dialog;

    NoPicMobileListener(BaseTaskActivity listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppConfig.noPicMode = 1;
        PreferenceHelper.putInt2(UiThreadRunner.getContext(),
                "new_nopicture_toggle", 1);
        if (listener != null) {
            listener.onResult("仅移动数据网络下无图");
        }
        dialog.dismiss();
    }
}
