/*
 * Makes the window transparent and builds a SwipeBackLayout in onActivityCreate, then wraps the
 * content in onPostCreate; the calls must come in that order.
 */
package com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.swipe;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.SwipeBackLayout;

/**
 * 把SwipeBackLayout接到Activity上：onCreate里建布局，onPostCreate里包住内容
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // A transparent window lets the activity beneath show through as the content slides away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        // Needs onActivityCreate first, as the layout is null until then.
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Searches only inside the layout, and answers null before onActivityCreate.
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
