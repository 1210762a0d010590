/*
 * Keeps one shared list of activities in the order they were added, so they can be closed by class
 * name or all together.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open activities, oldest first (filled by BActivity).
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * The single instance is created on the first call.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        // Returns a copy, so callers and the finish loops below can iterate while the list itself
        // changes.
        return new ArrayList<>(activities);
    }

    public void finishActivity(String simpleName) {
        for (Activity activity : getActivities()) {
            // Matches every open activity of that class, not just the newest. Their entries stay
            // in the list until removeActivity is called for them.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
        activities.clear();
    }
}
