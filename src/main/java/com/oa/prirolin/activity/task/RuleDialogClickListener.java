/*
 * When the chest view is clicked, opens a RuleDialog on the ChestView's context. The dialog holds
 * HTML-formatted rule text at text size 14 and a single button whose TaskNavigateListener handles
 * the tap.
 */
package com.oa.prirolin.activity.task;

import android.view.View;

import com.oa.prirolin.ui.widget.RuleDialog;

class RuleDialogClickListener implements View.OnClickListener {

    final TimeRewardUpdateRunnable owner;

    RuleDialogClickListener(TimeRewardUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The context comes from this runnable's callback's ChestView.
        RuleDialog ruleDialog = new RuleDialog(owner.callback.owner.context);
        ruleDialog.setContent("<font color= '#222222'><big><b><size>什么是时段签到奖励？</size></b></big></font><br>每天从上午6点 至 晚上24点，开启时段奖励，每次最高奖励100金币。");
        ruleDialog.setButton("更多赚钱任务", new TaskNavigateListener(this));
        ruleDialog.setTextSize(14);
        ruleDialog.show();
    }
}
