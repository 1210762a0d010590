/*
 * Runnable posted by DataRequestCallback.onFailure. It reports onStop and then a DATA_NULL failure
 * with the owner's tag, and does nothing without a callback.
 */
package com.oa.prirolin.mobiletool;

import com.oa.prirolin.mobiletool.NetworkHelper.ErrorType;

class StopThenFailTask implements Runnable {
    final DataRequestCallback owner;
    StopThenFailTask(DataRequestCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if(owner.callback != null) {
            owner.callback.onStop(owner.tag);
            owner.callback.onFail(ErrorType.DATA_NULL, null, owner.tag);
        }
    }
}
