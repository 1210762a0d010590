/*
 * Click handler that calls the owner activity's toggleMenu(true), then starts TaskActivity for a
 * result with request code 1 and a slide in from the right; the context kept at construction only
 * builds the intent.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.TaskActivity;

/**
 * Tap on the income figures of the menu header: closes the menu and opens the task screen, where
 * coins are earned.
 */
class MakeMoneyClickListener implements View.OnClickListener {
    final BottomBar owner;
    final Context context;

    MakeMoneyClickListener(BottomBar owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.activity.toggleMenu(true);
        owner.activity.startActivityForResult(new Intent(context, TaskActivity.class), 1);
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
