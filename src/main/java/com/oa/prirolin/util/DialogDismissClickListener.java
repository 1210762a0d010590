/*
 * Dismisses a dialog on click and, when built with finishActivity set, also finishes the activity
 * that the context refers to.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final Context context;
    final boolean finishActivity;
    final Dialog dialog;

    /**
     * When finishActivity is true, the context must be an Activity, because onClick casts it.
     */
    DialogDismissClickListener(UpdateDialog dialog, boolean finishActivity, Context context) {
        this.dialog = dialog;
        this.finishActivity = finishActivity;
        this.context = context;
    }

    /** Only dismisses the given dialog. */
    DialogDismissClickListener(Dialog dialog) {
        // With this constructor, onClick never finishes anything and the null context is never
        // used.
        this.dialog = dialog;
        this.finishActivity = false;
        this.context = null;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, before any finish.
        this.dialog.dismiss();
        if (this.finishActivity) {
            ((Activity) this.context).finish();
        }
    }
}
