/*
 * Opens a holo-light date picker for the user's birthday, preset from the birthday stored in
 * loginInfo. Year, zero-based month and day are first written to the activity's spareX, spareY and
 * spareZ fields, and are then passed to the DatePickerDialog. The date the user picks is handled
 * by BirthdaySetListener.
 */
package com.prirolin.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class BirthdayPickerListener implements View.OnClickListener {
    final UserCenterActivity activity;

    BirthdayPickerListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no stored birthday, the picker starts at today's date.
        if (TextUtils.isEmpty(activity.loginInfo.getBirthday())) {
            Calendar calendar = Calendar.getInstance();
            activity.spareX = calendar.get(Calendar.YEAR);
            activity.spareY = calendar.get(Calendar.MONTH);
            activity.spareZ = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // The stored value is parsed as yyyy/MM/dd. For example, "1990/05/17" gives spareX
            // 1990, spareY 4 and spareZ 17, because Calendar months start at 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            try {
                Date date = sdf.parse(activity.loginInfo.getBirthday());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                activity.spareX = calendar.get(Calendar.YEAR);
                activity.spareY = calendar.get(Calendar.MONTH);
                activity.spareZ = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                Calendar calendar = Calendar.getInstance();
                activity.spareX = calendar.get(Calendar.YEAR);
                activity.spareY = calendar.get(Calendar.MONTH);
                activity.spareZ = calendar.get(Calendar.DAY_OF_MONTH);
            }

        }
        // The listener gets this object so it can reach the same activity.
        DatePickerDialog.OnDateSetListener dateSetListener = new BirthdaySetListener(this);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity,
                AlertDialog.THEME_HOLO_LIGHT,
                dateSetListener,
                activity.spareX,
                activity.spareY,
                activity.spareZ
        );
        datePickerDialog.show();
    }
}
