/*
 * Applies a freshly fetched Chest to its ChestView on the UI thread. When the coin count and the
 * remaining time are both positive, it styles the timer and coin views and starts the countdown.
 * It also sets a tick callback and makes a click on the view open the rule dialog. Positive coins
 * with no time left switches the view to its open state. A null chest, or coins of zero or less,
 * is reported to the view's listener as unavailable, if a listener is set.
 */
package com.oa.prirolin.activity.task;

import android.graphics.Color;
import android.view.Gravity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.SettingParser;

class TimeRewardUpdateRunnable implements Runnable {

    final ChestResultCallback callback;

    TimeRewardUpdateRunnable(ChestResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.owner.chest != null) {
            if (SettingParser.toInt(callback.owner.chest.getCoins()) > 0) {
                // The division truncates: 1500 gives 1, and any value below 1000 gives 0 and takes
                // the open-state branch below.
                long time = SettingParser.toLong(callback.owner.chest.getTime()) / 1000;
                callback.owner.timerView.getPaint().setFakeBoldText(true);
                if (time > 0) {
                    callback.owner.timerView.setTextColor(Color.WHITE);
                    callback.owner.coinsView.setText("L");
                    callback.owner.coinsView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    // Left and bottom padding use the same dp_12_5 size, which places the coin
                    // text in the bottom-left corner.
                    int padding = callback.owner.context.getResources().getDimensionPixelSize(R.dimen.dp_12_5);
                    callback.owner.coinsView.setPadding(padding, 0, 0, padding);
                    // Both branches set the same number of seconds. The animate branch then stops
                    // and restarts the running timer before leaving it running.
                    if (callback.animate)
                    {
                        callback.owner.timerView.setSeconds(time);
                        callback.owner.timerView.start();
                        callback.owner.timerView.stop();
                        callback.owner.timerView.start();      //重新开启计时器
                    }
                    else
                    {
                        callback.owner.timerView.setSeconds(time);
                        callback.owner.timerView.start();
                    }

                    // Set again on each run. The view's click listener below replaces any earlier
                    // one.
                    callback.owner.timerView.setTickCallback(new TimerFinishListener(this));

                    RuleDialogClickListener listener = new RuleDialogClickListener(this);
                    callback.owner.view.setOnClickListener(listener);
                } else {
                    callback.owner.showOpenState();
                }
            } else {
                // If no listener is set, the unavailable case is dropped without any visible
                // change.
                if (callback.owner.listener != null) {
                    callback.owner.listener.onChestUnavailable();
                }
            }
        } else {
            if (callback.owner.listener != null) {
                callback.owner.listener.onChestUnavailable();
            }
        }
    }
}
