/*
 * Ignores the result it receives and schedules a ShowSuccessAnimRunnable on the activity's handler
 * to run 2000 ms later.
 */
package com.oa.prirolin;

class ListenerWrapper implements BaseTaskActivity {

    final TaskResultRunnable owner;

    ListenerWrapper(TaskResultRunnable taskResultRunnable) {
        owner = taskResultRunnable;
    }

    @Override
    public void onResult(Object obj) {
        owner.callback.owner.activity.mHandler.postDelayed(new ShowSuccessAnimRunnable(this), 2000L);
    }

}
