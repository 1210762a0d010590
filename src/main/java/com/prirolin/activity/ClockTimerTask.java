/*
 * Timer task that reads the current time string and posts a UI update only when the text has
 * changed.
 */
package com.prirolin.activity;

import java.util.TimerTask;

import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.DateUtil;

 class ClockTimerTask extends TimerTask {
         final LockActivity activity;

         ClockTimerTask( LockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            String text = DateUtil.getTimeString();
            // activity.timeText caches the last posted text; it is written on the timer thread
            // after the post, so an unchanged time causes no redraw.
            if (!text.equals(activity.timeText)) {
                UiThreadRunner.getHandler().post(new SetTimeTextTask(this, text));
                activity.timeText = text;
            }
        }
    }
