/*
 * Keeps a per-placement cache of feed ads from the ad SDK and turns cached ads into news list
 * items. loadFeedAd requests ads for a placement id unless that id is already marked loading or
 * its cache still holds ads; it hands the result to a FeedAdLoadListener built with this manager
 * and the id. pollAd takes the first cached ad and forces a reload once the list drains. The fill
 * methods poll an ad and copy its text and images into an item through applyAdData. showAdView and
 * registerAdView attach an ad to views and register its click handling.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.comment.AdSdkHelper;
import com.oa.prirolin.entity.ImagesDataBean;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.entity.NewsDataBean;
import com.oa.prirolin.entity.VideoDataBean;
import com.oa.prirolin.mobiletool.NetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feed ad information manager.
 */

public class AdManager {

    /**
     * Cached ads keyed by placement id; pollAd consumes each list from the front.
     */
    HashMap<String, List<TTFeedAd>> adCache = new HashMap<>();

    /**
     * In-progress flags keyed by placement id; isLoading treats a missing key as false.
     */
    HashMap<String, Boolean> loadingFlags = new HashMap<>();

    private static AdManager instance;

    Context context;

    /**
     * Created on the first loadFeedAd call rather than in the constructor.
     */
    private TTAdNative adNative;

    private AdManager() {
        context = BaseApplication.getAppContext();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                instance = new AdManager();
            }
        }
        return instance;
    }

    /**
     * Drops the cache and the singleton, so the next getInstance call builds a new manager with
     * empty maps and no loader.
     */
    public void release() {
        adCache.clear();
        adNative = null;
        instance = null;
    }

    private boolean isLoading(String key) {
        Boolean flag = loadingFlags.get(key);
        if (flag != null) {
            return flag;
        }
        return false;
    }

    void setLoading(String key, boolean flag) {
        loadingFlags.put(key, flag);
    }

    /**
     * Returns at once while pid is marked loading. Otherwise it marks pid as loading. If force is
     * set or the cache is empty, it sends a request and returns with the flag still set, so later
     * calls for that id return early until the flag is set false again. If ads are cached and
     * force is false, it clears the flag and sends nothing.
     */
    public void loadFeedAd(boolean force, String pid) {
        if (adNative == null) {
            adNative = AdSdkHelper.getAdManager().createAdNative(context);
            AdSdkHelper.getAdManager().requestPermissionIfNecessary(context);
        }
        if (isLoading(pid)) {
            return;
        }
        setLoading(pid, true);
        List<TTFeedAd> list = adCache.get(pid);
        if (force || list == null || list.size() <= 0) {
            // The "909591418" placement asks for three ads per request; every other id asks for
            // one.
            int adCount = 1;
            if (pid.equals("909591418")) {
                adCount = 3;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(pid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(adCount)
                    .build();
            adNative.loadFeedAd(adSlot, new FeedAdLoadListener(this, pid));
            return;
        }
        setLoading(pid, false);
    }

    /**
     * An empty cache returns null and starts a forced reload, which is still skipped if the id is
     * marked loading. Modes -1, 5 and 3 each remove and return the first ad, reloading once the
     * list is empty. Any other mode returns null and leaves the cache alone. Example: with two
     * cached ads, the first poll returns ad one with no reload, and the second returns ad two and
     * triggers a reload.
     */
    public synchronized TTFeedAd pollAd(String pid, int imageMode) {
        TTFeedAd ad;
        List<TTFeedAd> list = adCache.get(pid);
        if (list == null || list.size() <= 0) {
            loadFeedAd(true, pid);
            return null;
        }
        if (imageMode == -1) {
            ad = list.get(0);
            list.remove(ad);
            if (list.size() == 0) {
                loadFeedAd(true, pid);
            }
            return ad;
        } else if (imageMode == 5) {
            ad = list.get(0);
            list.remove(ad);
            if (list.size() == 0) {
                loadFeedAd(true, pid);
            }
        } else if (imageMode == 3) {
            ad = list.get(0);
            list.remove(ad);
            if (list.size() == 0) {
                loadFeedAd(true, pid);
            }
        } else {
            return null;
        }
        return ad;
    }

    /**
     * Items without an ad are skipped. On Wi-Fi the ad's own view is shown. Otherwise adIcon is
     * shown. Either view is first detached from its old parent, because a view can belong to only
     * one parent.
     */
    public static void showAdView(NewsBean.ItemsBean newsItem, ViewGroup adLayout, ImageView adIcon) {
        if (newsItem.getTTFeedAd() == null) {
            return;
        }

        if (NetworkHelper.wifiConnected) {
            newsItem.getTTFeedAd().setVideoAdListener(new NoOpVideoAdListener());
            View adView = newsItem.getTTFeedAd().getAdView();
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adLayout.removeAllViews();
                adLayout.addView(adView);
            }
        } else if (adIcon != null) {
            if (adIcon.getParent() != null) {
                ((ViewGroup) adIcon.getParent()).removeView(adIcon);
            }
            adLayout.removeAllViews();
            adLayout.addView(adIcon);
        }
    }

    /**
     * When creativeView is null, the clickable view also serves as the creative view.
     */
    public void registerAdView(String type, Activity activity, TTFeedAd ttFeedAd, ViewGroup container, View clickableView, View creativeView) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickableView);
        List<View> creativeViews = new ArrayList<>();
        if (creativeView != null) {
            creativeViews.add(creativeView);
        } else {
            creativeViews.add(clickableView);
        }
        bindInteraction(type, activity, ttFeedAd, container, clickViews, creativeViews, new NativeAdInteractionListener(this));
    }

    public void bindInteraction(String type, Activity activity, TTFeedAd ttFeedAd, ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener listener) {
        ttFeedAd.registerViewForInteraction(container, clickViews, creativeViews, listener);
        // Only ads reporting interaction type 4 receive the activity through
        // setActivityForDownloadApp.
        if (ttFeedAd.getInteractionType() == 4) {
            ttFeedAd.setActivityForDownloadApp(activity);
        }
    }

    /**
     * Mode 5 reuses the placement id already stored as the item's type; mode 3 and the other modes
     * poll fixed placements.
     */
    public NewsBean.ItemsBean fillAdItem(final int imageMode, final NewsBean.ItemsBean item) {
        item.setAd(true);
        if (imageMode == 5) {
            String pid = item.getType();
            fillAd(pid, item);
        } else if (imageMode == 3) {
            fillTypeThreeAd(item);
        } else {
            fillVideoAd(imageMode, item);
        }
        return item;
    }

    public NewsBean.ItemsBean fillTypeThreeAd(NewsBean.ItemsBean item) {
        TTFeedAd ttFeedAd = getInstance().pollAd("909591641", 3);
        applyAdData(ttFeedAd, item, "909591641");
        return item;
    }

    /**
     * Always polls the "909591186" placement with mode 5. It then replaces the view type set by
     * applyAdData: 11 for imageMode 4, 10 otherwise.
     */
    public NewsBean.ItemsBean fillVideoAd(final int imageMode, NewsBean.ItemsBean item) {
        String pid = "909591186";
        TTFeedAd ttFeedAd = getInstance().pollAd(pid, 5);
        applyAdData(ttFeedAd, item, pid);
        if (imageMode == 4) {
            item.setViewType(11);
        } else {
            item.setViewType(10);
        }
        return item;
    }

    /**
     * Marks the item as an ad for pid with provider 2 before checking the ad, so a null ad still
     * yields an ad-flagged item with no data. The ad's image mode chooses the layout: modes 2 and
     * 4 become view type 1 with one or three image URLs, mode 3 becomes view type 3 with one
     * image, and mode 5 becomes view type 11 with a video thumbnail. Other modes get no data and
     * no ad attached. Mode 4 reads indexes 0–2, so its image list must hold at least three
     * entries.
     */
    private NewsBean.ItemsBean applyAdData(TTFeedAd ttFeedAd, NewsBean.ItemsBean item, String pid) {
        String sourceShow = "广告·了解详情";
        item.setAd(true);
        item.setType(pid);
        item.setAdOs(2);
        if (ttFeedAd == null) {
            return item;
        }
        if (ttFeedAd.getImageMode() == 2) {
            item.setTTFeedAd(ttFeedAd);
            item.setSourceShow("广告·了解详情");
            NewsDataBean adDetail = new NewsDataBean();
            adDetail.setTitle(ttFeedAd.getDescription());
            List<String> imgs = new ArrayList<>();
            imgs.add(ttFeedAd.getImageList().get(0).getImageUrl());
            adDetail.setImages(imgs);
            item.setViewType(1);
            item.setData(adDetail);
        } else if (ttFeedAd.getImageMode() == 4) {
            item.setTTFeedAd(ttFeedAd);
            item.setSourceShow("广告·了解详情");
            NewsDataBean adDetail = new NewsDataBean();
            adDetail.setTitle(ttFeedAd.getDescription());
            List<String> imgs = new ArrayList<>();
            TTImage image1 = ttFeedAd.getImageList().get(0);
            TTImage image2 = ttFeedAd.getImageList().get(1);
            TTImage image3 = ttFeedAd.getImageList().get(2);
            imgs.add(image1.getImageUrl());
            imgs.add(image2.getImageUrl());
            imgs.add(image3.getImageUrl());
            adDetail.setImages(imgs);
            item.setViewType(1);
            item.setData(adDetail);
        } else if (ttFeedAd.getImageMode() == 3) {
            item.setViewType(3);
            item.setSourceShow("广告·了解详情");
            ImagesDataBean adDetail = new ImagesDataBean();
            adDetail.setTitle(ttFeedAd.getDescription());
            ImagesDataBean.ImageListBean imageListBean = new ImagesDataBean.ImageListBean();
            imageListBean.setImageUrl(ttFeedAd.getImageList().get(0).getImageUrl());
            List<ImagesDataBean.ImageListBean> imgs = new ArrayList<>();
            imgs.add(imageListBean);
            adDetail.setImageList(imgs);
            item.setData(adDetail);
            item.setAd(true);
            item.setTTFeedAd(ttFeedAd);
        } else if (ttFeedAd.getImageMode() == 5) {
            item.setViewType(11);
            // A source of "X" gives "X·广告·了解详情"; an empty or null source keeps the default label.
            if (!TextUtils.isEmpty(ttFeedAd.getSource())) {
                sourceShow = ttFeedAd.getSource() + "·广告·了解详情";
            }
            item.setSourceShow(sourceShow);
            VideoDataBean video = new VideoDataBean();
            video.setTitle(ttFeedAd.getDescription());
            video.setThumbUrl(ttFeedAd.getImageList().get(0).getImageUrl());
            item.setData(video);
            item.setAd(true);
            item.setTTFeedAd(ttFeedAd);
        }
        return item;
    }

    /**
     * Mode -1 makes pollAd hand out the next cached ad whatever its layout.
     */
    public NewsBean.ItemsBean fillAd(String pid, NewsBean.ItemsBean item) {
        TTFeedAd ttFeedAd = getInstance().pollAd(pid, -1);
        applyAdData(ttFeedAd, item, pid);
        return item;
    }
}
