/*
 * Confirm handler of the login prompt: it opens LoginActivity with a slide-in animation and
 * finishes the web page screen, so leaving the login screen does not return to it.
 */
package com.oa.prirolin.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.LoginActivity;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

    final ShareOrLoginRunnable host;

    LoginDialogClickListener(ShareOrLoginRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity ctx = host.bridge.activity;
        Intent loginIt = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(loginIt);
        host.bridge.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        host.bridge.activity.finish();
    }
}
