/*
 * Routes a tap on an entry of the money-making screen's function list by the entry's url string.
 * Fixed keywords open in-app screens, and any value starting with "http" opens through
 * JsonUtils.openUrl. Only "TaskCenter" is handled before the login check; every other route runs
 * only when JsonUtils.checkNeedLogin returns false. A url that matches none of the cases does
 * nothing.
 */
package com.prirolin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.InviteActivity;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.TaskActivity;
import com.oa.prirolin.entity.MakeMoneyInfo;
import com.oa.prirolin.util.JsonUtils;

class FunctionItemClickListener implements View.OnClickListener {
    FunctionItemClickListener(MakeMoneyActivity makeMoneyActivity, MakeMoneyInfo.FunctionListBean functionListBean) {
        this.activity = makeMoneyActivity;
        this.item = functionListBean;
    }

    @Override
    public void onClick(View v) {

        if (this.item.getUrl().equals("TaskCenter")) {
            Activity makeMoneyActivity = this.activity;
            makeMoneyActivity.startActivity(new Intent(makeMoneyActivity, TaskActivity.class));
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }
        // A true result ends the click here, so the invite-code, invite and web entries stay
        // unreachable until this check passes.
        if (JsonUtils.checkNeedLogin(this.activity)) {
            return;
        }
        if (this.item.getUrl().equals("InputInviteCode")) {
            Activity makeMoneyActivity2 = this.activity;
            makeMoneyActivity2.startActivity(new Intent(makeMoneyActivity2, InviteActivity.class));
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }
        if (this.item.getUrl().equals("Invite")) {
            Activity makeMoneyActivity3 = this.activity;
            makeMoneyActivity3.startActivity(new Intent(makeMoneyActivity3, MasterActivity.class));
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }
        // The startsWith("http") test matches both http and https addresses.
        if (this.item.getUrl().startsWith("http")) {
            JsonUtils.openUrl(this.activity, this.item.getUrl());
        }
    }

    final MakeMoneyInfo.FunctionListBean item;
    final MakeMoneyActivity activity;
}
