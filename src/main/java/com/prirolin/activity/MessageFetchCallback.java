/*
 * Receives the network reply for a range of messages in MessagesActivity and posts each outcome to
 * the UI thread: a parsed MessageInfo goes to MessageLoadTask, a failure to LoadErrorTask, and the
 * end of the request to StopRefreshTask. startIndex and endIndex are kept next to the activity,
 * and each of those tasks receives this callback.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.MessageInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class MessageFetchCallback implements NetworkHelper.ResponseCallback<String> {
    final MessagesActivity activity;
    final int startIndex;
    final int endIndex;

    MessageFetchCallback(MessagesActivity activity, int startIndex, int endIndex) {
        this.activity=activity;
        this.startIndex=startIndex;
        this.endIndex=endIndex;
    }

    @Override
    public void onSuccess(String t, String url) {
        // Parsing runs on the calling thread; only the view work is posted.
        final MessageInfo info = JsonUtils.fromJson(MessageInfo.class, t);
        UiThreadRunner.runOnUiThread(new MessageLoadTask(this, info));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String msg, String url) {
        UiThreadRunner.runOnUiThread(new LoadErrorTask(this));
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onStop(String url) {
        UiThreadRunner.runOnUiThread(new StopRefreshTask(this));
    }
}
