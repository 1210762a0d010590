/*
 * Runnable that holds a callback and tag directly rather than a DataRequestCallback. It reports
 * onStop and then a DATA_NULL failure, and does nothing when the callback is null.
 */
package com.oa.prirolin.mobiletool;

import com.oa.prirolin.mobiletool.NetworkHelper.ErrorType;
import com.oa.prirolin.mobiletool.NetworkHelper.ResponseCallback;

final class StopAndFailTask implements Runnable {
    final ResponseCallback callback;
    final String tag;

    StopAndFailTask(
            ResponseCallback callback,
            String tag){
        this.callback = callback;
        this.tag = tag;
    }
    @Override
    public void run() {
        if(callback != null) {
            callback.onStop(tag);
            callback.onFail(ErrorType.DATA_NULL, null, tag);
        }
    }
}
