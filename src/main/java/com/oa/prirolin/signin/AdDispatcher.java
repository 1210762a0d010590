/*
 * Routes feed-ad work to one of two providers by a numeric os code: 1 goes to AdClickTracker, 2
 * goes to AdManager, and any other value does nothing. checkAds preloads five placement ids
 * through AdManager. obtainAd builds a fresh list item filled from AdManager's cache. bindAd fills
 * an existing item using the provider stored on it by getAdOs.
 */
package com.oa.prirolin.signin;

import android.content.Context;
import android.util.Log;

import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.NewsBean;

/**
 * Ad dispatcher.
 */

public class AdDispatcher {

    private static AdDispatcher instance;
    Context context;

    private AdDispatcher() {
        context = BaseApplication.getAppContext();
    }

    /**
     * Creates the shared instance on the first call; the constructor captures the application
     * context.
     */
    public static AdDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdDispatcher.class) {
                instance = new AdDispatcher();
            }
        }
        return instance;
    }

    public void loadAd(int os, boolean force, String pid) {
        if (os == 1) {
            AdClickTracker.getInstance().requestAd(force, pid);
        } else if (os == 2) {
            AdManager.getInstance().loadFeedAd(force, pid);
        }
    }

    /**
     * The os value is fixed at 2, so every preload goes to AdManager.loadFeedAd with force false,
     * which sends no request for ids that already have cached ads.
     */
    public static void checkAds() {
        Log.e("dev", "检查广告");
        int os = 2;
        getInstance().loadAd(os, false, "909591418");
        getInstance().loadAd(os, false, "909591245");
        getInstance().loadAd(os, false, "909591595");
        getInstance().loadAd(os, false, "909591002");
        getInstance().loadAd(os, false, "909591641");
    }

    /**
     * For imageMode 5, os picks the placement id: os 1 selects "909591595", and any value outside
     * 0–2 keeps "909591418". Mode 3 and all other modes use AdManager's own placements. The item
     * can come back marked as an ad but without ad data when the cache was empty.
     */
    public NewsBean.ItemsBean obtainAd(final int imageMode, final int os){
        NewsBean.ItemsBean<String> adItem = new NewsBean.ItemsBean<>();
        if (imageMode == 5) {
            String type = "909591418";
            if (os == 0) {
                type = "909591245";
            } else  if (os == 1) {
                type = "909591595";
            } else  if (os == 2) {
                type = "909591002";
            }
            AdManager.getInstance().fillAd(type,adItem);
        } else if (imageMode == 3) {
            AdManager.getInstance().fillTypeThreeAd(adItem);
        } else {
            AdManager.getInstance().fillVideoAd(imageMode,adItem);
        }
        return adItem;
    }

    /**
     * Items whose adOs is neither 1 nor 2 are returned unchanged.
     */
    public void bindAd(int imageMode, NewsBean.ItemsBean item) {
        int adOs = item.getAdOs();
        if (adOs == 1) {
            AdClickTracker.getInstance().fillNewsItemAd(imageMode, item);
        } else if (adOs == 2) {
            AdManager.getInstance().fillAdItem(imageMode, item);
        }
    }


}
