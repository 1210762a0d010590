/*
 * Opens IncomeDetailActivity with curPosition set to 1 and a right-to-left slide, unless the
 * hosting Activity is already destroyed.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.IncomeDetailActivity;
import com.oa.prirolin.util.JsonUtils;

class IncomeDetailClickListener implements View.OnClickListener {

    final SignInPage owner;
    final Context context;

    IncomeDetailClickListener(SignInPage signInPage, Context context) {
        this.owner = signInPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (JsonUtils.isActivityDestroyed((Activity) context)) {
            return; // stop for activity unavailable
        }
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        // curPosition is the only difference from IncomeClickListener, which starts the same
        // screen without any extras.
        intent.putExtra("curPosition", 1);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);

    }

}
