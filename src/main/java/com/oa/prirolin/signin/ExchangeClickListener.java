/*
 * Opens the exchange screen from the sign-in page. It first records an analytics event, then
 * slides the new screen in from the right.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.ExchangeActivity;
import com.oa.prirolin.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

class ExchangeClickListener implements View.OnClickListener {

    final SignInPage owner;
    final Context context;

    ExchangeClickListener(SignInPage signInPage, Context context) {
        this.owner = signInPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Returning here, before logging, means no exchange event is counted when the Activity can
        // no longer start anything.
        if (JsonUtils.isActivityDestroyed((Activity) context)) {
            return; // stop for activity unavailable
        }
        MobclickAgent.onEvent(context, "exchange");
        // overridePendingTransition has to come right after the start call to apply to this
        // transition.
        JsonUtils.startActivity((Activity) context, ExchangeActivity.class);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}
