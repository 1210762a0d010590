/*
 * Opens IncomeDetailActivity from the sign-in page with a right-to-left slide, unless the hosting
 * Activity is already destroyed.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.IncomeDetailActivity;
import com.oa.prirolin.util.JsonUtils;

class IncomeClickListener implements View.OnClickListener {

    final SignInPage owner;
    final Context context;

    IncomeClickListener(SignInPage signInPage, Context context) {
        this.owner = signInPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (JsonUtils.isActivityDestroyed((Activity) context)) {
            return; // stop for activity unavailable
        }
        // No curPosition extra is sent, so the screen opens without the position that
        // IncomeDetailClickListener passes for the same Activity.
        context.startActivity(new Intent(context, IncomeDetailActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}
