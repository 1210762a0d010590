/*
 * Handles the task button on the news detail screen. If the watch-video-ads check was not already
 * recorded today, it tries to complete that task directly. If the task is missing, its status is
 * not 0, or the day matches, it opens the task screen instead.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.TaskManager;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.signin.TaskCompleteHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.DateUtil;

class NewsDetailTaskClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;


    @Override
    public void onClick(View v) {
        // The saved time is read per account, under a key with the account id appended, and
        // converted to a long. It is then compared by calendar day with the current time.
        boolean same = DateUtil.isSameDay(System.currentTimeMillis(), SettingParser.toLong(Setting.getParam(UiThreadRunner.getContext(),
                "sendTaskMsgWatch_video_ads" + AccountManager.getInstance(null).getAccid(), "")));

        if (!same) {
            TaskInfo.TaskBean task = TaskManager.getInstance().findTask("Watch_video_ads");
            // Only a found task with status 0 is completed here. The shimmer layout is hidden
            // afterwards so the prompt no longer shows.
            if (task != null && task.getStatus() == 0) {
                TaskCompleteHelper helper = new TaskCompleteHelper(activity);
                helper.completeTask(task, true);
                activity.shimmerLayout.setVisibility(View.GONE);
            } else {
                // Same launch and slide transition as the same-day branch below.
                activity.startActivity(new Intent(activity, TaskActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            activity.startActivity(new Intent(activity, TaskActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    NewsDetailTaskClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }
}
