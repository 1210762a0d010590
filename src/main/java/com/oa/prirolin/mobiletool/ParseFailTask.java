/*
 * Runnable posted when parsing or dispatching a response throws. It reports a DATA_NULL failure
 * with the owner's tag, and does nothing when there is no callback.
 */
package com.oa.prirolin.mobiletool;

import com.oa.prirolin.mobiletool.NetworkHelper.ErrorType;

class ParseFailTask implements Runnable {
    final DataRequestCallback outer;
    ParseFailTask(DataRequestCallback outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        if(outer.callback != null)
            outer.callback.onFail(ErrorType.DATA_NULL, null, outer.tag);
    }
}
