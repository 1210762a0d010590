/*
 * Chronometer that shows its own seconds value instead of elapsed time, formatted either with a
 * caller-set date pattern or as HH:MM:SS. setSeconds sets the shown value and redraws it through
 * refreshText. The tick listener built with the view is attached only by the constructor that
 * takes attributes, so only views built that way receive ticks through it.
 */
package com.oa.prirolin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class Anticlockwise extends Chronometer {
    private long startTime;
    private SimpleDateFormat timeFormat;
    // Value shown, in seconds; refreshText multiplies it by 1000 to get milliseconds.
    long seconds;
    TickCallback tickCallback;
    OnChronometerTickListener tickListener = new TickListener(this);

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnChronometerTickListener(this.tickListener);
    }

    final void refreshText() {
        if(this.timeFormat != null) {
            // The pattern formats the instant that lies this many seconds after the epoch, in the
            // device's default time zone.
            this.setText(this.timeFormat.format(new Date(this.seconds * 1000L)));
        } else {
            this.setText(this.formatTime(this.seconds * 1000L));
        }

    }

    public void setTimeFormat(String format) {
        this.timeFormat = new SimpleDateFormat(format);
    }

    public void setTickCallback(TickCallback tickCallback) {
        this.tickCallback = tickCallback;
    }

    public void startTiming() {
        this.start();
    }

    public void stopTiming() {
        this.stop();
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
        this.startTime = seconds;
        this.refreshText();
    }

    // Turns milliseconds into HH:MM:SS; zero or negative gives 00:00:00. Example: 3725000 ms is
    // 3725 s and 62 min, so hours are 1, minutes 2, and seconds 3725 - 3600 - 120 = 5, giving
    // 01:02:05. Hours are not capped at 24.
    public String formatTime(long cutDownTime) {
        if(cutDownTime <= 0L) {
            return "00:00:00";
        } else {
            long second = cutDownTime / 1000L;
            long minute = second / 60L;

            String l;
            if(second < 60L) {
                long secondStr = second;
                l = "00:00:" + this.padTwoDigits(secondStr);
            } else if(minute < 60L) {
                long minuteStr = minute;
                long secondStr1 = second % 60L;
                l = "00:" + this.padTwoDigits(minuteStr) + ":" + this.padTwoDigits(secondStr1);
            } else {
                long hourStr = minute / 60L;
                long minuteStr1 = minute % 60L;
                long secondStr2 = second - hourStr * 3600L - minuteStr1 * 60L;
                l = this.padTwoDigits(hourStr) + ":" + this.padTwoDigits(minuteStr1) + ":" + this.padTwoDigits(secondStr2);
            }

            return l;
        }
    }

    // Pads 0 to 9 with a leading zero; larger and negative values are printed as they are.
    public String padTwoDigits(long value) {
        return value >= 0L && value < 10L?"0" + Long.toString(value):"" + value;
    }

    public interface TickCallback {
        void onTick();
    }
}
