/*
 * Applies the gender picked in the dialog to UserCenterActivity, updating its sex code, its label
 * and its infoChanged flag.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

class GenderChoiceListener implements DialogInterface.OnClickListener {
    GenderChoiceListener(GenderPickerClickListener genderPickerClickListener) {
        this.owner = genderPickerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Picking the current choice again, for example tapping index 1 when sex is already 1,
        // skips the update and leaves infoChanged untouched; the dialog is dismissed either way.
        if (this.owner.activity.sex != i) {
            this.owner.activity.infoChanged = true;
            if (i == 0) {
                this.owner.activity.sex = 0;
                this.owner.activity.sexText.setText("男");
            } else if (i == 1) {
                this.owner.activity.sex = 1;
                this.owner.activity.sexText.setText("女");
            } else {
                this.owner.activity.sex = 2;
                this.owner.activity.sexText.setText("保密");
            }
        }
        dialogInterface.dismiss();
    }

    final GenderPickerClickListener owner;
}
