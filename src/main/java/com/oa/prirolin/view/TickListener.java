/*
 * Tick handler that reads and writes an Anticlockwise's seconds directly, counting them down and
 * firing its callback once time is up.
 */
package com.oa.prirolin.view;

import android.widget.Chronometer;

/**
 * Counts an Anticlockwise down by one second per tick; at zero it stops and tells the tick callback.
 */
class TickListener implements Chronometer.OnChronometerTickListener {
    final Anticlockwise view;

    TickListener(Anticlockwise view) {
        this.view = view;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The check comes before the decrement. Starting from 3, the ticks show 2, 1 and 0, and
        // the fourth tick stops timing and calls back.
        if (view.seconds <= 0) {
            view.stopTiming();
            if (view.tickCallback != null) {
                view.tickCallback.onTick();
            }
            return;
        }
        view.seconds--;
        view.refreshText();
    }
}
