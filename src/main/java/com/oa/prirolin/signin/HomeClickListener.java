/*
 * On click, records the current time under a tips key specific to the account, refreshes the
 * page's tips image, then opens MasterActivity with a slide transition. Nothing is saved or opened
 * if the Activity is already destroyed.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class HomeClickListener implements View.OnClickListener {

    final SignInPage owner;
    final Context context;

    HomeClickListener(SignInPage signInPage, Context context) {
        this.owner = signInPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (JsonUtils.isActivityDestroyed((Activity) context)) {
            return; // stop for activity unavailable
        }
        // Concatenating the account id makes the timestamp separate for each account. It is saved
        // before updateTipsImage runs, so the refresh happens after the new value is stored.
        Setting.saveParam(UiThreadRunner.getContext(), "invite_iv_tips_show"
                + AccountManager.getInstance(null).getAccid(), System.currentTimeMillis() + "");
        owner.updateTipsImage();
        // MasterActivity is started with no extras, unlike MasterClickListener, which passes a
        // position.
        context.startActivity(new Intent(context, MasterActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}
