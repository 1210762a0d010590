/*
 * Opens MasterActivity with the extra position 1 and a right-to-left slide, unless the hosting
 * Activity is already destroyed.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.util.JsonUtils;

class MasterClickListener implements View.OnClickListener {

    final SignInPage owner;
    final Context context;

    MasterClickListener(SignInPage signInPage, Context context) {
        this.owner = signInPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (JsonUtils.isActivityDestroyed((Activity) context)) {
            return; // stop for activity unavailable
        }
        Intent intent = new Intent((Activity) context, MasterActivity.class);
        // This extra is the only thing that sets this listener apart from HomeClickListener, which
        // starts MasterActivity without extras.
        intent.putExtra("position", 1);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);

    }

}
