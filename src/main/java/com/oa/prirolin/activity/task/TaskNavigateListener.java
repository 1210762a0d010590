/*
 * Dialog button handler that follows the chain from the rule listener to the update runnable, its
 * callback and the ChestView. It casts that view's context to Activity and passes it with
 * TaskActivity to JsonUtils.startActivity.
 */
package com.oa.prirolin.activity.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.oa.prirolin.TaskActivity;
import com.oa.prirolin.util.JsonUtils;

class TaskNavigateListener implements DialogInterface.OnClickListener {

    final RuleDialogClickListener owner;

    TaskNavigateListener(RuleDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the ChestView was built with a non-Activity context, the cast throws
        // ClassCastException.
        JsonUtils.startActivity((Activity) owner.owner.callback.owner.context, TaskActivity.class);
    }
}
