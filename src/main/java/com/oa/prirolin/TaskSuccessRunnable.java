/*
 * Applies a successful task reward: stores the new coin count in the saved login info, refreshes
 * the task header and broadcasts a user-info refresh. It then updates the task list and shows a
 * dialog with the reward amount. Nothing happens unless the result is present and its success
 * field is 1.
 */
package com.oa.prirolin;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.ui.widget.SignInDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

class TaskSuccessRunnable implements Runnable {
    final TaskRequestCallback callback;
    final TaskResult result;

    TaskSuccessRunnable(TaskRequestCallback callback, TaskResult taskResult) {
        this.callback = callback;
        this.result = taskResult;
    }

    @Override
    public void run() {
        if (this.result != null && this.result.getSuccess() == 1) {
            AccountManager.getInstance(null).loadLoginInfo(UiThreadRunner.getContext()).setCurrentCoins(this.result.getCurrentCoins());
            AccountManager.getInstance(null).saveLoginInfo(UiThreadRunner.getContext(), AccountManager.getInstance(null).loadLoginInfo(UiThreadRunner.getContext()), 0);
            this.callback.activity.taskHeader.refreshInviteInfo();
            this.callback.activity.taskHeader.loadCachedSignInfo(false);
            EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
            // DailyTask entries are only marked done by their URL, while a task of any other sort
            // is removed from the list.
            if (this.callback.bean.getTaskSort().equals("DailyTask")) {
                this.callback.activity.markTaskDone(this.callback.url);
            } else {
                this.callback.activity.removeTask(this.callback.url);
            }
            String message = "";
            try {
                message = this.result.getMessage();
                // Pulls the first number out of the server message to show the reward amount
                Matcher m = Pattern.compile("(\\d+\\.\\d+)|(\\d+)").matcher(message);
                // find takes the first match, and the decimal alternative is tried first. So "got
                // 1.50" yields "1.50" rather than "1", and "got 20" yields "20".
                if (m.find()) {
                    String value = m.group();
                    // Task type 1 uses the first template; any other type uses the second, each
                    // with the number in a highlighted font.
                    if (this.result.getTaskType() == 1) {
                        message = "金币增加<font color= '#D5434E'>+" + value + "金币</font>";
                    } else {
                        message = "零钱增加<font color= '#D5434E' >+" + value + "元</font>";
                    }
                }
            } catch (Exception e) {
            }
            // If no number is found, the server message is shown unchanged. If anything throws,
            // message keeps whatever value it held at that point.
            SignInDialog dialog = new SignInDialog(this.callback.activity);
            dialog.setTitle("任务奖励领取成功");
            dialog.setMessage(message);
            dialog.show();
        }
    }
}
