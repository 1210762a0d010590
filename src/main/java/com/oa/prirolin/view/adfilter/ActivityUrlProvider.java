/*
 * Reads the main activity's current page through its page manager and asks that page's web
 * controller to describe the page for saving.
 */
package com.oa.prirolin.view.adfilter;

import com.oa.prirolin.MainActivity;
import com.oa.prirolin.domain.SaveUrlBO;
import com.oa.prirolin.view.WebViewPanel;

/**
 * Gives the page that the main screen shows now, as a SaveUrlBO to save it somewhere.
 */
public class ActivityUrlProvider {
    private final MainActivity activity;

    public ActivityUrlProvider(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Null while no web page with a title is showing.
     */
    public SaveUrlBO getSaveUrl() {
        // A missing link anywhere in the chain (page manager, page or controller) gives null
        // instead of a crash.
        if (activity.getPageManager() == null || !activity.isWebPageActive()) {
            return null;
        }
        WebViewPanel page = activity.getPageManager().getCurrentPage();
        if (page == null || page.getWebController() == null) {
            return null;
        }
        return page.getWebController().buildSaveUrl();
    }
}
