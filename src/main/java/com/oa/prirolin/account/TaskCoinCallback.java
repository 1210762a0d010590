/*
 * Handles the server's reply to a coin task report. The reply string is parsed and handed to the
 * optional BaseTaskActivity on the UI thread through runnables. Then, by result code, it either
 * stores the new coin balance and posts a user-info refresh, or marks the task done for today by
 * posting a MessageEvent of type 7 and writing the same per-account stamp that CoinTaskApi checks.
 */
package com.oa.prirolin.account;

import android.text.TextUtils;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;

import org.greenrobot.eventbus.EventBus;

final class TaskCoinCallback implements NetworkHelper.ResponseCallback<String> {
    final BaseTaskActivity callback;
    final String taskCode;

    TaskCoinCallback(BaseTaskActivity baseTaskActivity, String str) {
        this.callback = baseTaskActivity;
        this.taskCode = str;
    }

    /**
     * Network failures reach the activity as a null result; no stamp is written, so the task can
     * be reported again.
     */
    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String message, String response) {
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }

    @Override
    public void onStart(String message) {
    }

    @Override
    public void onStop(String message) {
    }

    @Override
    public void onSuccess(String message, String response) {
        Logger.logMessage("addCointaskresult", message);
        // An empty body still notifies the activity, but with no parsed result and no change to
        // stored state.
        if (TextUtils.isEmpty(message)) {
            UiThreadRunner.runOnUiThread(new NullResultRunnable(this));
            return;
        }
        TaskResult taskResult = JsonUtils.fromJson(TaskResult.class, message);
        // The activity is notified for every parsed result, whatever its code.
        UiThreadRunner.runOnUiThread(new TaskResultRunnable(this, taskResult));
        // 1: coins added, 0/2/3: task is finished or rejected for today
        if (taskResult.getSuccess() == 1) {
            // Code 1 writes no daily stamp, so CoinTaskApi will not skip this task on a later call
            // the same day.
            AccountManager.getInstance(null).loadLoginInfo(UiThreadRunner.getContext()).setCurrentCoins(taskResult.getCurrentCoins());
            AccountManager.getInstance(null).saveLoginInfo(UiThreadRunner.getContext(), AccountManager.getInstance(null).loadLoginInfo(UiThreadRunner.getContext()), 0);
            EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
        } else if (taskResult.getSuccess() == 2) {
            // Code 2 also raises the global flag for these two task codes, which CoinTaskApi
            // otherwise sets from the stamp.
            if (this.taskCode.equals("Search")) {
                BaseApplication.isPlaying = true;
            } else if (this.taskCode.equals("SEARCH_10")) {
                BaseApplication.isUpdating = true;
            }
            EventBus.getDefault().post(new MessageEvent<>(7, this.taskCode));
            Setting.saveParam(UiThreadRunner.getContext(), "sendTaskMsg" + this.taskCode + AccountManager.getInstance(null).getAccid(), System.currentTimeMillis() + "");
        } else if (taskResult.getSuccess() == 0) {
            EventBus.getDefault().post(new MessageEvent<>(7, this.taskCode));
            Setting.saveParam(UiThreadRunner.getContext(), "sendTaskMsg" + this.taskCode + AccountManager.getInstance(null).getAccid(), System.currentTimeMillis() + "");
        } else if (taskResult.getSuccess() == 3) {
            EventBus.getDefault().post(new MessageEvent<>(7, this.taskCode));
            Setting.saveParam(UiThreadRunner.getContext(), "sendTaskMsg" + this.taskCode + AccountManager.getInstance(null).getAccid(), System.currentTimeMillis() + "");
        }
    }
}
