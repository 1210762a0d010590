/*
 * Item click handler that ignores the clicked view and item and starts LoginActivity from the
 * manager's activity. It uses the same right-to-left slide transition as the SMS verification
 * screen.
 */
package com.oa.prirolin.activity.task;

import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.LoginActivity;
import com.oa.prirolin.presenter.ItemClickListener;

class LoginClickListener implements ItemClickListener {
    LoginClickListener(RedPkgFloatManager redPkgFloatManager) {
        owner = redPkgFloatManager;
    }

    @Override
    public void onItemClick(View view, Object obj) {
        owner.activity.startActivity(new Intent(owner.activity, LoginActivity.class));
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    final RedPkgFloatManager owner;
}
