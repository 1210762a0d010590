/*
 * UI-thread task that writes a time string into the lock screen's tv_time, reaching the activity
 * through the ClockTimerTask that posted it.
 */
package com.prirolin.activity;

 class SetTimeTextTask implements Runnable {
         final ClockTimerTask timerTask;
         final String time;

        SetTimeTextTask( ClockTimerTask timerTask,  String time) {
            this.timerTask = timerTask;
            this.time = time;
        }

        @Override
        public void run() {
            timerTask.activity.tv_time.setText(time);
        }
    }
