/*
 * When data arrives, ignores it, builds the pages and then handles the intent with false.
 */
package com.oa.prirolin;

class MainDataCallback implements BaseTaskActivity {
    final MainActivity activity;

    MainDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        this.activity.initPages();
        this.activity.handleIntent(false);
    }
}
