/*
 * Runs on the main thread for the page's jumpDeal call: it opens another screen chosen by the
 * number, then finishes this activity.
 */
package com.oa.prirolin.message;

import android.app.Activity;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.TaskActivity;
import com.prirolin.activity.ExchangeActivity;
import com.oa.prirolin.util.JsonUtils;

class JumpRunnable implements Runnable {

    final IntegralActivity.JsBridge bridge;
    final int type;

    JumpRunnable(IntegralActivity.JsBridge bridge, int type) {
        this.bridge = bridge;
        this.type = type;
    }

    @Override
    public void run() {
        // Type 1 opens TaskActivity with no login check.
        if (type == 1) {
            JsonUtils.startActivity(bridge.activity, TaskActivity.class);
            bridge.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (type == 2) {
            // When checkNeedLogin returns true, the method returns before finish and the activity
            // stays open; type 3 works the same way.
            if (JsonUtils.checkNeedLogin(bridge.activity)) {
                return;
            }
            JsonUtils.startActivity(bridge.activity, ExchangeActivity.class);
            bridge.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (type == 3) {
            if (JsonUtils.checkNeedLogin(bridge.activity)) {
                return;
            }
            Activity ctx = bridge.activity;
            Intent worksIt = new Intent(ctx, MasterActivity.class);
            ctx.startActivity(worksIt);
            bridge.activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
        // Reached for types 1, 2 and 3 after their screen starts, and for any other number; for
        // example, jumpDeal(0) only finishes the activity.
        bridge.activity.finish();
    }
}
