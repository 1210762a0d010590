/*
 * Receives the date picked in the birthday dialog. When that date differs from the activity's
 * birthday string, it stores the new date as year/month/day, shows it in birthText and marks
 * infoChanged.
 */
package com.prirolin.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayPickerListener pickerListener;

    BirthdaySetListener(BirthdayPickerListener listener) {
        pickerListener = listener;
    }
    // 日期设置
    @Override
    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
        UserCenterActivity activity = pickerListener.activity;
        // A null birthday always counts as a change. Otherwise the new date is compared as text,
        // so a previous "1990/05/17" differs from the new "1990/5/17".
        if (activity.birthday == null) {
            // The picker's month is zero-based, so m + 1 is written, with no zero padding. Picking
            // 17 May 1990 gives "1990/5/17".
            activity.birthday = y + "/" + (m + 1) + "/" + d;
            activity.birthText.setText(activity.birthday);
            activity.infoChanged = true;
        } else if (activity.birthday != null && !activity.birthday.equals(y + "/" + (m + 1) + "/" + d)) {
            activity.birthday = y + "/" + (m + 1) + "/" + d;
            activity.birthText.setText(activity.birthday);
            activity.infoChanged = true;
        }
    }
}
