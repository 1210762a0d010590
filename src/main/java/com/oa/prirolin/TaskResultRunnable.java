/*
 * Applies a news reward reply to the detail screen. A null result shows a network-error toast. Any
 * other result is cast to TaskResult, and its success code picks what is shown.
 */
package com.oa.prirolin;

import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TaskResultRunnable implements Runnable {
    final TaskResultCallback callback;
    final Object result;

    TaskResultRunnable(TaskResultCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            TaskResult taskResult = (TaskResult) result;
            if (taskResult.getSuccess() == 1) {
                // Code 1: the first number in the message, decimal or whole, becomes the coin
                // label; for example, "got 12.5" gives 12.5金币. The decimal form is listed first so
                // 12.5 is not cut to 12. If the message has no number, nothing is shown and the
                // shimmer keeps running.
                Matcher matcher = Pattern.compile("(\\d+\\.\\d+)|(\\d+)").matcher(taskResult.getMessage());
                if (matcher.find()) {
                    String treasure = matcher.group() + "金币";
                    callback.owner.activity.shimmerLayout.stopShimmer();
                    callback.owner.activity.progressBar.showText(treasure, new ListenerWrapper(this));
                }
            } else if (taskResult.getSuccess() == 2 || taskResult.getSuccess() == 0) {
                callback.owner.activity.shimmerLayout.setVisibility(View.GONE);
                ToastUtils.showBottomMessage("您今日阅读新闻领金币已达上限，请明日再来吧！");
            }

            // Code 3 hides the shimmer and shows the server's message only when it is non-empty.
            if (taskResult.getSuccess() == 3) {
                callback.owner.activity.shimmerLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(taskResult.getMessage()))
                    ToastUtils.showBottomMessage(taskResult.getMessage());
            }
            // Resets loadState to 0 for every non-null reply, whatever its code, but not on a
            // network failure.
            callback.owner.activity.loadState = 0;
        } else {
            ToastUtils.showToastResource(R.string.net_error);
        }
    }
}
