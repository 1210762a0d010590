/*
 * Receives the news reward reply and drops it when the detail activity is finishing, or destroyed
 * on API 17 and later, where isDestroyed exists. Otherwise it posts a TaskResultRunnable to the
 * activity's mHandler, which does the UI work.
 */
package com.oa.prirolin;

import android.os.Build;

class TaskResultCallback implements BaseTaskActivity {
    final NewsTaskMessageListener owner;

    TaskResultCallback(NewsTaskMessageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (owner.activity.isDestroyed())
                return;
        }
        if (owner.activity.isFinishing())
            return;
        owner.activity.mHandler.post(new TaskResultRunnable(this, result));
    }
}
