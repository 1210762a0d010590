/*
 * Base for a startup screen: subclasses load content and attach an ad layout, and leaving starts
 * MainActivity and finishes the current activity.
 */
package com.oa.prirolin.presenter;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.oa.prirolin.MainActivity;
import com.oa.prirolin.util.JsonUtils;

public abstract class StartupPresenter {
    protected Activity activity;
    public boolean exitPending = false;

    
    public StartupPresenter(Activity activity) {
        this.activity = activity;
    }

    public abstract void load();

    public abstract void attachAdLayout(RelativeLayout viewById);

    // 跳转页面
    protected void goToMainAndFinish() {
        JsonUtils.startActivity(activity, MainActivity.class);
        activity.finish();
    }

    /**
     * The first call only sets exitPending; a later call starts MainActivity and finishes the
     * activity.
     */
    protected void handleBack() {
        if (exitPending) {
            // 逻辑和goToMainAndFinish差不多
            JsonUtils.startActivity(activity, MainActivity.class);
            activity.finish();
        } else {
            exitPending = true;
        }
    }

    public void setExitPending() {
        exitPending = true;
    }

    /**
     * Ignores presses until exitPending is set; after that, each press leaves for MainActivity.
     */
    public void onBackPressed() {
        if (exitPending) {
            handleBack();
        }
    }
}
