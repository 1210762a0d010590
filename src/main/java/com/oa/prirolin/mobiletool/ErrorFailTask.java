/*
 * Runnable posted when reading a response throws. It reports a DATA_NULL failure with the owner's
 * tag, and does nothing when the owner has no callback.
 */
package com.oa.prirolin.mobiletool;

import com.oa.prirolin.mobiletool.NetworkHelper.ErrorType;

class ErrorFailTask implements Runnable {
    final DataRequestCallback owner;
    ErrorFailTask(DataRequestCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if(owner.callback != null)
            owner.callback.onFail(ErrorType.DATA_NULL, null, owner.tag);
    }
}
