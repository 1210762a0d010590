/*
 * Click handler that first calls the owner activity's toggleMenu(true), then opens one of two
 * screens chosen by AccountManager's login state: UserCenterActivity for a result, with extra
 * "type" set to 2, or LoginActivity with no result.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.prirolin.activity.LoginActivity;
import com.prirolin.activity.UserCenterActivity;

/**
 * Tap on the head icon of the menu header: closes the menu, then asks a signed-out user to log in
 * and takes a signed-in user to the user centre, as the old profile page's head does.
 */
class HeadClickListener implements View.OnClickListener {
    final BottomBar owner;
    final Context context;

    HeadClickListener(BottomBar owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.activity.toggleMenu(true);
        if (AccountManager.getInstance(context).isLoggedIn()) {
            owner.activity.startActivityForResult(new Intent(context, UserCenterActivity.class).putExtra("type", 2), 1);
        } else {
            owner.activity.startActivity(new Intent(context, LoginActivity.class));
        }
        // Applies to both branches and replaces the default opening animation with a slide in from
        // the right.
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
