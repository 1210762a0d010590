/*
 * Network callback for an invite request. A non-null response is parsed into a TaskResult and
 * handed to InviteResultRunnable on the UI thread, and a failure posts NetErrorRunnable instead.
 * The keyword is kept for the confirmation dialog built later.
 */
package com.oa.prirolin.activity.task;

import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class InviteRequestCallback implements NetworkHelper.ResponseCallback<String> {



    @Override
    public void onStart(String String) {

    }

    @Override
    public void onStop(String String) {

    }

    @Override
    public void onSuccess(String response, String arg) {
        if (response != null) {
            // A parse exception is swallowed, so a malformed response shows nothing to the user; a
            // null response is ignored the same way.
            try {
                TaskResult result = JsonUtils.fromJson(TaskResult.class, response);
                UiThreadRunner.runOnUiThread(new InviteResultRunnable(this, result));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String response, String arg) {
        UiThreadRunner.runOnUiThread(new NetErrorRunnable(this));
    }

    final MainPageController owner;
    final String keyword;

    InviteRequestCallback(MainPageController mainPageController, String keyword1) {
        owner = mainPageController;
        keyword = keyword1;
    }
}
