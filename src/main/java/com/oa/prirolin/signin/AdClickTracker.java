/*
 * One shared store of native feed ads, keyed by placement id, which news items carry as their
 * type. requestAd starts a BaiduNative load with a BaiduAdLoadListener given this tracker, the pid
 * and force. fillNewsItemAd takes ads out of nativeAdCache and records each one by item title, and
 * trackClick and reportClick use that title map to pass a click on and to replace the used ad.
 */
package com.oa.prirolin.signin;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.NewsBean;

import java.util.HashMap;
import java.util.List;

/**
 * Baidu native feed ads (adOs 1): loads them per placement id, hands them to news items and
 * passes a click on an item to the ad it shows.
 */
public class AdClickTracker {

    private static AdClickTracker instance;

    /**
     * Loaded ads per placement id; fillNewsItemAd takes them from the front.
     */
    HashMap<String, List<NativeResponse>> nativeAdCache = new HashMap<>();

    /**
     * Per-pid flag for a load in flight; a missing entry counts as not loading.
     */
    private final HashMap<String, Boolean> loadingFlags = new HashMap<>();

    /**
     * The ad each item title shows, so a click on the item reaches its ad.
     */
    private final HashMap<String, NativeResponse> shownAds = new HashMap<>();

    Context context;

    private AdClickTracker() {
        context = BaseApplication.getAppContext();
    }

    public static AdClickTracker getInstance() {
        if (instance == null) {
            synchronized (AdClickTracker.class) {
                instance = new AdClickTracker();
            }
        }
        return instance;
    }

    void setLoading(String pid, boolean loading) {
        loadingFlags.put(pid, loading);
    }

    /**
     * Sends one request for pid unless one is out; without force only when nothing is cached.
     */
    public void requestAd(boolean force, String pid) {
        Boolean loading = loadingFlags.get(pid);
        // Allows only one load per placement at a time, even when force is set.
        if (loading != null && loading) {
            return;
        }
        List<NativeResponse> list = nativeAdCache.get(pid);
        // Without force, any cached ad suppresses the load. With force, a load starts even when
        // ads are still cached.
        if (force || list == null || list.isEmpty()) {
            setLoading(pid, true);
            new BaiduNative(context, pid, new BaiduAdLoadListener(this, pid, force)).makeRequest();
        }
    }

    /**
     * Gives the item the next cached ad of its placement; with none cached, the item stays
     * without an ad and a load starts.
     */
    public NewsBean.ItemsBean fillNewsItemAd(int imageMode, NewsBean.ItemsBean item) {
        String pid = item.getType();
        List<NativeResponse> list = nativeAdCache.get(pid);
        if (list == null || list.isEmpty()) {
            requestAd(true, pid);
            return item;
        }
        // Ads are handed out first in, first out, and each ad goes to one item only, since it
        // leaves the list.
        NativeResponse ad = list.remove(0);
        item.setNativeResponse(ad);
        if (item.getData() != null) {
            // Keyed by title, so two items with the same title share one entry and the later ad
            // replaces the earlier one.
            shownAds.put(item.getData().getTitle(), ad);
        }
        return item;
    }

    public void trackClick(String pid, String title, View view) {
        NativeResponse ad = shownAds.get(title);
        if (ad != null) {
            // A title with no recorded ad, or one already reported as clicked, does nothing. pid
            // is not used here.
            ad.handleClick(view);
        }
    }

    /**
     * A clicked ad is used up: it is forgotten and its placement loads a new one.
     */
    public void reportClick(String pid, String title) {
        // force reloads the placement even while ads are still cached, unless a load is already
        // running.
        shownAds.remove(title);
        requestAd(true, pid);
    }
}
