/*
 * Redraws the chest area on the activity held by ChestLoadCallback from its chest data. With no
 * chest the image is hidden. With a positive remaining time it shows a grey countdown, registers
 * CountdownEndListener and a tips toast on the layout; otherwise it calls showChestButton. A
 * non-refresh run with a taskHeader also loads sign-in info, and ActiveAdsCallback then opens the
 * active-ads dialog.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.ImageLoader;

class TaskUpdateTask implements Runnable {
    final ChestLoadCallback owner;

    TaskUpdateTask(ChestLoadCallback chestLoadCallback) {
        this.owner = chestLoadCallback;
    }

    @Override
    public void run() {
        if (owner.activity.chest != null) {
            owner.activity.chestImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(owner.activity, owner.activity.chest.getIconUrl(), owner.activity.chestImage);
            owner.activity.chestTimer.setVisibility(View.VISIBLE);
            // The time is milliseconds: "90500" gives 90 seconds because integer division drops
            // the 500 ms, and anything up to 999 gives 0 and shows the chest button.
            long t = SettingParser.toLong(owner.activity.chest.getTime());
            long second = t / 1000;
            owner.activity.chestTimer.getPaint().setFakeBoldText(true);

            if (second > 0) {
                // The rotation is reset to 0 before the countdown is shown.
                ViewCompat.setRotation(owner.activity.chestImage, 0);
                owner.activity.chestTimer.setBackgroundResource(R.drawable.bg_sign_grey);
                owner.activity.chestTimer.setTextColor(0xFF666666);
                // Both branches set and start the countdown; a refresh also calls stopChestTimer
                // and then startChestTimer, in that order.
                if (owner.refresh) {
                    owner.activity.chestTimer.setSeconds(second);
                    owner.activity.chestTimer.startTiming();
                    owner.activity.stopChestTimer();
                    owner.activity.startChestTimer();
                } else {
                    owner.activity.chestTimer.setSeconds(second);
                    owner.activity.chestTimer.startTiming();
                }

                // Each run replaces the timer callback and the layout click listener.
                owner.activity.chestTimer.setTickCallback(new CountdownEndListener(this));
                TipsClickListener clickListener = new TipsClickListener(this);
                owner.activity.chestLayout.setOnClickListener(clickListener);
            } else {
                owner.activity.showChestButton();
            }
        } else {
            owner.activity.chestImage.setVisibility(View.GONE);
        }

        // Refresh runs skip the sign-in load and the active-ads dialog that follows it.
        if (!owner.refresh && owner.activity.taskHeader != null) {
            owner.activity.taskHeader.loadSignInfo(false, new ActiveAdsCallback(this));
        }
    }
}
