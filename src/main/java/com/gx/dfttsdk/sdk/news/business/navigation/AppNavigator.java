/*
 * Backs out of the SDK's screens by taking the newest Activity from ActivityStack, removing it
 * from the stack and finishing it; the singleton holds no state of its own.
 */
package com.gx.dfttsdk.sdk.news.business.navigation;

import android.app.Activity;

import com.gx.dfttsdk.news.core_framework.utils.ActivityStack;

/**
 * Moves back through the SDK's screens: going back closes the newest open screen.
 */
public class AppNavigator {
    private static AppNavigator instance;

    public static synchronized AppNavigator getInstance() {
        if (instance == null) {
            instance = new AppNavigator();
        }
        return instance;
    }

    /** Closes the newest open screen of the SDK. */
    public void goBack() {
        Activity current = ActivityStack.getInstance().currentActivity();
        if (current != null) {
            // After the removal the stack no longer reports this screen as current; with no screen
            // open goBack does nothing.
            ActivityStack.getInstance().removeActivity(current);
            current.finish();
        }
    }
}
