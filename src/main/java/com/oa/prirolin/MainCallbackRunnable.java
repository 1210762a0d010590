/*
 * Invokes onResult with null on the stored callback when run; a null callback makes it do nothing.
 */
package com.oa.prirolin;

class MainCallbackRunnable implements Runnable {
	final MainActivity activity;
    final BaseTaskActivity callback;

    MainCallbackRunnable(MainActivity mainActivity, BaseTaskActivity callback) {
        this.activity = mainActivity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }
}
