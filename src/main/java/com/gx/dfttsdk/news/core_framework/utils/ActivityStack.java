/*
 * A lazily created singleton that holds a synchronized stack of activities; currentActivity
 * returns the last pushed activity that is still present.
 */
package com.gx.dfttsdk.news.core_framework.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The SDK's open activities, newest on top: each adds itself when created and is removed when it
 * closes.
 */
public final class ActivityStack {

    private static ActivityStack instance;

    /**
     * Holds strong references until removeActivity is called for each activity.
     */
    private final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.push(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes the oldest matching entry, so an activity pushed twice stays once; removing an
        // activity that is not held does nothing.
        activities.remove(activity);
    }

    /** The newest open activity, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }
}
