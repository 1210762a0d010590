/*
 * Opens a single-choice dialog with three gender labels at indexes 0 to 2, preselects
 * activity.sex, and leaves the choice to GenderChoiceListener.
 */
package com.prirolin.activity;

import android.app.AlertDialog;
import android.view.View;

class GenderPickerClickListener implements View.OnClickListener {
    GenderPickerClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this.activity).setSingleChoiceItems(new String[]{"男", "女", "保密"}, this.activity.sex, new GenderChoiceListener(this)).show();
    }

    final UserCenterActivity activity;
}
