/*
 * start sends one interface-start report for MainActivity and sets tracked, so later calls do
 * nothing until tracked is set back to false.
 */
package com.oa.prirolin.manager;

import com.oa.prirolin.base.BaseActivity;

/**
 * Reports that the main screen has been opened, once per visit: leaving by the Home key or the
 * screen lock clears tracked, so the next start is reported again.
 */
public class StartupManager {

    public static boolean tracked = false;

    public static void start() {
        if (!tracked) {
            tracked = true;
            BaseActivity.addInterfaceStart("MainActivity");
        }
    }
}
