/*
 * Fetches, caches and places ad items for list pages, article detail pages and video pause,
 * through one process-wide instance. Each requestAds call first reports and removes expired cached
 * ads. prepareRequest then stores the request context and resets the position lists and try
 * counters that all flows share. A load step gets the position config and the first ads through
 * AdsModel.loadAds. A request step keeps dsp ads in the fetched list, moves the other ads into a
 * per-type cache, and repeats requestDspAds while the cache is below its threshold and retries
 * remain. deliverAds then builds the result from the configured positions, and a fill-only pass
 * may follow to top up the cache.
 */
package com.gx.dfttsdk.sdk.news.business.ads.presenter;

import android.app.Application;
import android.support.annotation.Nullable;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.NumberUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.Ads;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.Type;
import com.gx.dfttsdk.sdk.news.business.ads.model.AdsModel;
import com.gx.dfttsdk.sdk.news.business.statics.help.AdsStatisticsHelp;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;
import com.gx.dfttsdk.sdk.news.serverbean.DfttAdvertisment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

/**
 * <p><p>
 * 类描述：广告请求管理器。广告类型分为:List页信息流广告、详情页文章广告、详情页视频广告、视频暂停广告
 */
public class AdsRequestManager {
    /**
     * Created lazily by getInstance and kept for the life of the process, so every cache and
     * counter below is shared by all callers.
     */
    private static AdsRequestManager instance;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private AdsRequestManager() {
    }

    public static AdsRequestManager getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops a second thread that was waiting on the lock from creating another
        // instance.
        if (instance == null) {
            synchronized (AdsRequestManager.class) {
                if (instance == null) {
                    instance = new AdsRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Marks a threshold as not configured. Any threshold at or below zero makes the request
     * methods fetch again, while the "size < threshold" checks treat it as already satisfied.
     */
    private int unsetValue = -1;
    /**
     * Starting value for the per-type retry limits. With 5, a flow that keeps falling short makes
     * at most six dsp requests before it delivers.
     */
    private int defaultMaxTry = 5;
    /**
     * Holds the hashCode of the caller's tag, not the tag itself. It is passed to every AdsModel
     * request and to cancelTag.
     */
    private Object requestTag;
    /**
     * Type of the latest request. deliverAds and requestDspAds read it, not the type a callback
     * was started for.
     */
    private AdsRequestType requestType;
    private ColumnTag columnTag;
    /**
     * Request context fields, overwritten by each prepareRequest. They are sent with every ad
     * request and copied into statistics logs by fillLogNews.
     */
    String columnId;
    String newsId;
    String positionId;

    /**
     * =====================================数据源======================================
     */
    /**
     * 列表页的配置最大尝试请求次数，未限制即为5次
     */
    int listMaxTry = defaultMaxTry;
    /**
     * 列表页最小广告数，未设置即为-1
     */
    int listThreshold = unsetValue;
    /**
     * 用于存放列表页广告数据
     */
    CopyOnWriteArrayList<News> listCache = new CopyOnWriteArrayList<>();
    /**
     * 列表页广告位置的集合
     */
    ArrayList<Type> listTypes = new ArrayList<>();
    /**
     * 列表页的实际尝试请求次数
     */
    int listTryCount = 0;
    /**
     * 详情页文章广告的配置最大尝试请求次数，未限制即为5次
     */
    int normalDetailMaxTry = defaultMaxTry;
    /**
     * 详情页文章广告最小广告数，未设置即为-1
     */
    int normalDetailThreshold = unsetValue;
    /**
     * 用于存放详情页文章广告数据
     */
    CopyOnWriteArrayList<News> normalDetailCache = new CopyOnWriteArrayList<>();
    /**
     * 详情页文章广告位置的集合
     */
    ArrayList<Type> middleTypes = new ArrayList<>();
    /**
     * 详情页文章广告实际尝试请求次数
     */
    int normalDetailTryCount = 0;

    /**
     * 详情页列表广告的配置最大尝试请求次数，未限制即为5次
     */
    final int detailListMaxTry = defaultMaxTry;
    /**
     * 详情页列表广告最小广告数，未设置即为-1
     */
    int detailListThreshold = unsetValue;
    /**
     * 用于存放详情页列表广告数据
     */
    CopyOnWriteArrayList<News> detailListCache = new CopyOnWriteArrayList<>();
    /**
     * 详情页列表广告位置的集合
     */
    ArrayList<Type> detailTypes = new ArrayList<>();
    /**
     * 详情页列表广告实际尝试请求次数
     */
    int detailListTryCount = 0;

    /**
     * 视频详情页的配置最大尝试请求次数，未限制即为5次
     */
    private int videoDetailMaxTry = defaultMaxTry;
    /**
     * 视频详情页最小广告数，未设置即为-1
     */
    private int videoDetailThreshold = unsetValue;
    /**
     * 用于存放视频详情页广告数据
     */
    private CopyOnWriteArrayList<News> videoDetailCache = new CopyOnWriteArrayList<>();
    /**
     * 视频详情页广告位置的集合
     */
    private ArrayList<Type> videoDetailTypes = new ArrayList<>();
    /**
     * 视频详情页广告实际尝试请求次数
     */
    private int videoDetailTryCount = 0;

    /**
     * 视频暂停广告的配置最大尝试请求次数，未限制即为5次
     */
    int videoPauseMaxTry = defaultMaxTry;
    /**
     * 视频暂停广告最小广告数，未设置即为-1
     */
    int videoPauseThreshold = unsetValue;
    /**
     * 用于存放视频暂停广告数据
     */
    CopyOnWriteArrayList<News> videoPauseCache = new CopyOnWriteArrayList<>();
    /**
     * 视频暂停广告位置的集合
     */
    ArrayList<Type> videoPauseTypes = new ArrayList<>();
    /**
     * 视频暂停广告实际尝试请求次数
     */
    int videoPauseTryCount = 0;

    /**
     * 广告请求类型
     */
    public enum AdsRequestType {
        /**
         * 列表页广告
         */
        LIST("list"),
        /**
         * 详情页文章广告
         */
        NORMAL_DETAIL("detail"),
        /**
         * 详情页视频广告
         */
        VIDEO_DETAIL("videodetail"),
        /**
         * 视频暂停广告
         */
        VIDEO_PAUSE("video");
        /**
         * Lowercase name sent to AdsModel as the ad type of a request.
         */
        private String value;

        AdsRequestType(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Inner, non-static callback, so each instance is bound to this manager. The request flows use
     * it to pass merged results and threshold config between steps.
     */
    public abstract class AdsResultCallback {
        /**
         * deliveredNewss holds the merged ad list built by deliverAds. requestNewsList holds the
         * fetched ads, already reduced to dsp ads.
         */
        public abstract void onSuccess(ArrayList<News> deliveredNewss, ArrayList<News> requestNewsList);

        public abstract void onError(String code, String message);

        /**
         * Optional hook with an empty default body. requestDspAds calls it with the extra values
         * from onPersonalSuccess, whose first element the request flows parse as a cache
         * threshold.
         */
        public void configure(Object... args) {
        }
    }

    public interface AdsRequestListener {
        /**
         * Besides the ads, reports back the column, news and position ids and the request type,
         * taken from the shared fields at delivery time.
         */
        void onSuccess(ArrayList<News> deliveredNewss, ArrayList<News> requestNewsList, String mColumnId, String newsId, String positionId, AdsRequestType adsRequestType);

        void onError(String code, String message);
    }

    public interface AdsLoadCallback {
        /**
         * Returns the fetched ads together with the configured ad positions.
         */
        void onSuccess(ArrayList<News> list, ArrayList<Type> typeList);

        void onError(String code, String message);
    }

    /**
     * @param requestTag 做网络请求的tag
     * @param type       广告类型
     * @param listener   广告请求的回调
     */
    public void requestAds(Object requestTag, AdsRequestType type, ColumnTag tag, String columnId, String newsId, String positionId, AdsRequestListener listener) {
        // Passes fillCacheOnly as false, so results reach the listener.
        requestAds(requestTag, type, tag, columnId, newsId, positionId, false, listener);
    }

    /**
     * @param requestTag  做网络请求的tag
     * @param type        广告类型
     * @param listener    广告请求的回调
     * @param fillCacheOnly 只把请求到的广告填充到缓存当中，不进行下发
     */
    public void requestAds(Object requestTag, AdsRequestType type, ColumnTag tag, String columnId, String newsId, String positionId, boolean fillCacheOnly, AdsRequestListener listener) {
        // Runs before prepareRequest, so stale cached ads are reported and removed before any new
        // ads are added.
        reportExpiredCaches();
        // Throws IllegalArgumentException for a missing tag, type or listener, before anything is
        // loaded.
        prepareRequest(requestTag, type, tag, columnId, newsId, positionId, listener);
        DFTTSdkNewsConfig sdkConfig = DFTTSdkNews.getInstance().getDfttSdkConfig();
        // Video ads need both the global ad switch and the video ad switch to be on.
        boolean isNeedVideoAd = sdkConfig.isAdSWork() && sdkConfig.isVideoAdSWork();
        switch (type) {
            case LIST:
                loadListAds(fillCacheOnly, listener);
                break;
            case NORMAL_DETAIL:
                loadNormalDetailAds(fillCacheOnly, listener);
                break;
            case VIDEO_DETAIL:
                if (isNeedVideoAd) {
                    loadVideoDetailAds(fillCacheOnly, listener);
                } else {
                    // Reports the disabled switch through onError without making any request.
                    listener.onError("", "DfTTSdkConfig.isVideoAdSWork()=" + isNeedVideoAd);
                }
                break;
            case VIDEO_PAUSE:
                if (isNeedVideoAd) {
                    loadVideoPauseAds(fillCacheOnly, listener);
                } else {
                    listener.onError("", "DfTTSdkConfig.isVideoAdSWork()=" + isNeedVideoAd);
                }
                break;
        }
    }

    /**
     * 请求所需的动态字段赋值，重置广告位置集合与尝试次数，并取消该tag下的请求
     *
     * @param tag 做网络请求的tag
     * @param type         广告类型
     * @param listener     广告请求的回调
     */
    private void prepareRequest(Object tag, AdsRequestType type, ColumnTag ctag, String columnId, String newsId, String positionId, AdsRequestListener listener) {
        // All three checks go through ObjectUtils.isEmpty, so the request stops here before the
        // shared state is touched.
        if (ObjectUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag == null !!!");
        }
        if (ObjectUtils.isEmpty(type)) {
            throw new IllegalArgumentException("mAdsRequestType == null !!!");
        }
        if (ObjectUtils.isEmpty(listener)) {
            throw new IllegalArgumentException("mAdsRequestListener == null !!!");
        }
        // Only the tag's hashCode is stored and later passed to the model requests. cancelTag
        // below receives the same stored value.
        this.requestTag = tag.hashCode();
        // These fields outlive the call. Callbacks from earlier, still running requests read the
        // new values.
        this.requestType = type;
        this.columnTag = ctag;
        this.columnId = columnId;
        this.newsId = newsId;
        this.positionId = positionId;
        // Only positions and counters are reset. The ad caches keep their contents across
        // requests.
        listTypes.clear();
        listTryCount = 0;
        middleTypes.clear();
        normalDetailTryCount = 0;
        detailTypes.clear();
        detailListTryCount = 0;
        videoDetailTypes.clear();
        videoDetailTryCount = 0;
        videoPauseTypes.clear();
        videoPauseTryCount = 0;
        // Cancels OkHttp calls that carry the same stored hash, which drops earlier requests made
        // with an equal tag.
        OkHttpUtils.getInstance().cancelTag(this.requestTag);
    }

    /**
     * 清除广告缓存以及标记
     */
    private void clearCaches() {
        // Empties every cache along with its positions and counters, unlike prepareRequest, which
        // leaves the caches filled.
        listCache.clear();
        listTypes.clear();
        listTryCount = 0;
        normalDetailCache.clear();
        middleTypes.clear();
        normalDetailTryCount = 0;
        detailListCache.clear();
        detailTypes.clear();
        detailListTryCount = 0;
        videoDetailCache.clear();
        videoDetailTypes.clear();
        videoDetailTryCount = 0;
        videoPauseCache.clear();
        videoPauseTypes.clear();
        videoPauseTryCount = 0;
    }

    // =====================================列表页广告流程======================================

    /**
     * 请求列表页广告配置与广告，填充后回调给调用方，缓存不足时再补充缓存
     */
    private void loadListAds(boolean needOnlyFillCache, AdsRequestListener listener) {
        // Cleared here as well, because the success callback appends positions rather than
        // replacing them.
        listTypes.clear();
        // The current cache size is sent as the count, so the server sees how many list ads are
        // already held.
        loadAds(AdsRequestType.LIST, listCache.size(), new AdsLoadCallback() {
            @Override
            public void onSuccess(ArrayList<News> gdtAdsList, ArrayList<Type> typeList) {
                if (!ObjectUtils.isEmpty(typeList)) {
                    // Keeps the positions for addListAds. An empty or missing list leaves no
                    // positions, and the delivered list then has no ads.
                    listTypes.addAll(typeList);
                }
                // gdtAdsList is filtered in place by keepOrCache, so the newsList seen in the
                // callback is this same list, reduced to dsp ads.
                requestListAds(gdtAdsList, new AdsResultCallback() {
                    @Override
                    public void onSuccess(ArrayList<News> deliveredNews, ArrayList<News> newsList) {
                        Logger.debug(deliveredNews);
                        Logger.debug(newsList);
                        // Delivers first and only then starts any top-up, so the caller is not
                        // kept waiting for it.
                        listener.onSuccess(deliveredNews, newsList, columnId, newsId, positionId, AdsRequestType.LIST);
                        // Top-up pass: null list and callback with isOnlyFill true. keepOrCache
                        // ignores the null list and deliverAds returns before touching either
                        // value. With the threshold unset at -1, no top-up runs.
                        if (listCache.size() < listThreshold) {
                            requestListAds(null, null, true);
                        }
                        Logger.debug(listCache);
                    }

                    @Override
                    public void onError(String code, String value) {
                        listener.onError(code, value);
                        if (listCache.size() < listThreshold) {
                            requestListAds(null, null, true);
                        }
                    }
                }, needOnlyFillCache);
            }

            @Override
            public void onError(String code, String value) {
                // On a load error the top-up starts before the error is passed on.
                if (listCache.size() < listThreshold) {
                    requestListAds(null, null, true);
                }
                listener.onError(code, value);
            }
        });
    }

    /**
     * 广告与新闻数据的拼接逻辑
     */
    private void requestListAds(ArrayList<News> newsList, AdsResultCallback listener, boolean isOnlyFill) {
        // Moves the non-dsp ads of newsList into listCache. On a retry the list already holds only
        // dsp ads, so it is unchanged.
        keepOrCache(newsList, listCache);
        // Fetches when the cache is short or the threshold is unset. Example: threshold 4 and 4
        // cached ads go straight to delivery, while threshold -1 always fetches.
        if ((listCache.size() < listThreshold) || listThreshold <= 0) {
            // The cache size is sent as the count of ads already held.
            requestDspAds(listCache.size(), new AdsResultCallback() {
                @Override
                public void configure(Object... args) {
                    if (ObjectUtils.isEmpty(args)) {
                        // Without config values the threshold becomes unset, so later rounds do
                        // not retry on a shortfall.
                        listThreshold = -1;
                    } else {
                        String unionThresholdConfig = (String) args[0];
                        // The first config value is read as a decimal string with
                        // NumberUtils.toInt.
                        listThreshold = NumberUtils.toInt(unionThresholdConfig);
                    }
                }

                @Override
                public void onSuccess(ArrayList<News> unionAdsList, ArrayList<News> requestNewsList) {
                    if (!ObjectUtils.isEmpty(requestNewsList)) {
                        for (News item : requestNewsList) {
                            // Every returned ad is added to the cache whether or not it is dsp.
                            // The dsp ads in newsList come only from the load step.
                            listCache.add(item);
                        }
                        Logger.debug("THRESHOLD_LIST>>" + listThreshold + "\n" +
                                "mUnionAdsListCacheList.size()>>" + listCache.size());
                    }
                    // Retry rule: with threshold 3, max 5 and a cache that stays short,
                    // listTryCount climbs to 6 after the sixth fetch, 6 > 5, and the ads are
                    // delivered with what the cache holds.
                    if (listCache.size() < listThreshold) {
                        listTryCount++;
                        if (listTryCount > listMaxTry) {
                            deliverAds(newsList, listener, isOnlyFill);
                        } else {
                            Logger.debug("onSuccess:\n" + "listTryCount>>" + listTryCount);
                            Logger.debug(listCache);
                            // Recursion with the same list, callback and flag, so one callback
                            // finally gets a single delivery.
                            requestListAds(newsList, listener, isOnlyFill);
                        }
                    } else {
                        Logger.debug(listCache);
                        deliverAds(newsList, listener, isOnlyFill);
                    }
                }

                @Override
                public void onError(String reason, String errorTips) {
                    // Errors use the same counter and limit as successes, so failed fetches also
                    // use up the retry budget.
                    if (listCache.size() < listThreshold) {
                        listTryCount++;
                        if (listTryCount > listMaxTry) {
                            deliverAds(newsList, listener, isOnlyFill);
                        } else {
                            Logger.debug("onError:\n" + "listTryCount>>" + listTryCount);
                            Logger.debug(listCache);
                            requestListAds(newsList, listener, isOnlyFill);
                        }
                    } else {
                        Logger.debug(listCache);
                        deliverAds(newsList, listener, isOnlyFill);
                    }
                }
            });
        } else {
            // Cache already at or over a positive threshold, so no fetch is needed.
            deliverAds(newsList, listener, isOnlyFill);
        }
    }

    /**
     * 填充广告并下发广告流程
     */
    private void deliverAds(ArrayList<News> newsList, AdsResultCallback listener, boolean isOnlyFill) {
        // Resets the shared counters (the video detail counter is not among them) so the next flow
        // starts from zero.
        listTryCount = 0;
        normalDetailTryCount = 0;
        detailListTryCount = 0;
        videoPauseTryCount = 0;
        // 只填充缓存时不下发
        if (isOnlyFill) {
            Logger.debug("isFillCacheOnly>>" + isOnlyFill);
            // Fill-only passes stop here. This is why the top-up calls may pass null for both the
            // list and the callback.
            return;
        }
        ArrayList<News> adAndNewsList = new ArrayList<>();
        // Needs a non-null newsList here. Delivering calls pass the list from loadAds, which is
        // never null.
        adAndNewsList.addAll(newsList);

        // Layout is chosen from the shared requestType. Any type not listed keeps the plain copy
        // of newsList.
        switch (requestType) {
            case LIST:
                // The list and video pause layouts hold only placed ads, so the copy is dropped
                // first.
                adAndNewsList.clear();
                // 填充广告
                addListAds(adAndNewsList, newsList, listTypes, listCache);
                break;
            case NORMAL_DETAIL:
                adAndNewsList.clear();
                // 填充广告
                addDetailAds(adAndNewsList, newsList, middleTypes, normalDetailCache, detailTypes, detailListCache);
                break;
            case VIDEO_PAUSE:
                adAndNewsList.clear();
                addListAds(adAndNewsList, newsList, videoPauseTypes, videoPauseCache);
                // If no slot could be filled, the video pause result falls back to the fetched dsp
                // ads.
                if (ObjectUtils.isEmpty(adAndNewsList)) {
                    adAndNewsList.addAll(newsList);
                }
                break;
        }
        Logger.debug(adAndNewsList);
        listener.onSuccess(adAndNewsList, newsList);
    }

    /**
     * 添加广告数据到列表中的方法
     */
    private void addListAds(ArrayList<News> adAndNewsList, ArrayList<News> newsList, ArrayList<Type> typeList, CopyOnWriteArrayList<News> listCacheList) {
        // Next unused dsp ad in newsList. dsp slots take fetched ads in order, one each.
        int mSdkAdsIndex = 0;
        for (Type item : typeList) {
            // Only slots with a type and a numeric index are placed. Slots with text indexes such
            // as "middle" are skipped.
            if (!ObjectUtils.isEmpty(item)
                    && !StringUtils.isEmpty((CharSequence) item.getType())
                    && NumberUtils.isNumber(item.getIndexStr())) {      // 被设置的广告位置
                Logger.debug(item);
                switch (item.getType()) {
                    case "dsp":
                        // Once the fetched ads run out, this break leaves only the switch, so
                        // later union slots can still be filled.
                        if (mSdkAdsIndex >= newsList.size()) break;
                        News sdkAdNews = newsList.get(mSdkAdsIndex++);
                        Ads sdkAds = sdkAdNews.getAds();
                        // The slot's index is written into the ad and its log, so the result is in
                        // slot order and carries its target positions.
                        sdkAds.setIndex(item.getIndex());
                        sdkAds.setDsp(true);
                        StatisticsLog sdkStatisticsLog = sdkAdNews.getStatisticsLog();
                        // positionId is parsed from the request's string each time. The page type
                        // is "list" even when the video pause flow uses this method.
                        sdkStatisticsLog.setPositionId(NumberUtils.toInt(positionId));
                        sdkStatisticsLog.setIndex(item.getIndex());
                        sdkStatisticsLog.setIndexStr(item.getIndexStr());
                        sdkStatisticsLog.setPageType("list");
                        fillLogNews(sdkStatisticsLog);
                        sdkAdNews.setStatisticsLog(sdkStatisticsLog);
                        // A SHOW event is reported for each placed ad at delivery time, including
                        // ads that the caller may not render.
                        AdsStatisticsHelp.reportAdOperate(sdkAdNews, AdsStatisticsHelp.AdsOperateEnum.SHOW);
                        adAndNewsList.add(sdkAdNews);
                        break;
                    case "union":
                        if (ObjectUtils.isEmpty(listCacheList)) break;
                        // Union slots take the newest cached ad from the end, and the taken ad
                        // leaves the cache. Example: slots dsp@2, union@5, dsp@9 with one fetched
                        // dsp ad and three cached ads give two ads: the dsp ad at 2 and the last
                        // cached ad at 5.
                        News unionAdNews = listCacheList.remove(listCacheList.size() - 1);
                        Ads unionListAds = unionAdNews.getAds();
                        unionListAds.setIndex(item.getIndex());
                        unionListAds.setDsp(false);
                        StatisticsLog unionStatisticsLog = unionAdNews.getStatisticsLog();
                        unionStatisticsLog.setIndex(item.getIndex());
                        unionStatisticsLog.setPositionId(NumberUtils.toInt(positionId));
                        unionStatisticsLog.setPageType("list");
                        unionStatisticsLog.setIndexStr(item.getIndexStr());
                        fillLogNews(unionStatisticsLog);
                        unionAdNews.setStatisticsLog(unionStatisticsLog);
                        AdsStatisticsHelp.reportAdOperate(unionAdNews, AdsStatisticsHelp.AdsOperateEnum.SHOW);
                        adAndNewsList.add(unionAdNews);
                        break;
                }
            }
        }
    }

    //=====================================文章详情页广告流程======================================

    /**
     * 请求详情页文章广告配置与广告，按位置拆分后填充并回调
     */
    private void loadNormalDetailAds(boolean needOnlyFillCache, AdsRequestListener listener) {
        // Both position lists are rebuilt from the config returned by loadAds.
        middleTypes.clear();
        detailTypes.clear();
        loadAds(AdsRequestType.NORMAL_DETAIL, normalDetailCache.size(), new AdsLoadCallback() {
            @Override
            public void onSuccess(ArrayList<News> gdtAdsList, ArrayList<Type> typeList) {
                if (!ObjectUtils.isEmpty(typeList)) {
                    for (Type item : typeList) {
                        // Slots are split by index text: exactly "middle" goes to middleTypes, and
                        // any other non-empty value, such as a number, goes to detailTypes.
                        String posistion = item.getIndexStr();
                        if (!StringUtils.isEmpty((CharSequence) posistion)) {
                            switch (posistion) {
                                case "middle":
                                    middleTypes.add(item);
                                    break;
                                default:
                                    detailTypes.add(item);
                                    break;
                            }
                        }
                    }
                }
                requestDetailAds(gdtAdsList, new AdsResultCallback() {
                    @Override
                    public void onSuccess(ArrayList<News> deliveredNews, ArrayList<News> requestNewsList) {
                        Logger.debug(deliveredNews);
                        Logger.debug(requestNewsList);
                        // The article detail flow delivers before it tops up, like the list flow.
                        listener.onSuccess(deliveredNews, requestNewsList, columnId, newsId, positionId, AdsRequestType.NORMAL_DETAIL);
                        // A top-up runs when either detail cache is below its threshold. Unset
                        // thresholds of -1 never trigger it.
                        if (normalDetailCache.size() < normalDetailThreshold || detailListCache.size() < detailListThreshold) {
                            requestDetailAds(null, null, true);
                        }
                        Logger.info(normalDetailCache);
                        Logger.info(detailListCache);
                    }

                    @Override
                    public void onError(String code, String value) {
                        listener.onError(code, value);
                        if (normalDetailCache.size() < normalDetailThreshold || detailListCache.size() < detailListThreshold) {
                            requestDetailAds(null, null, true);
                        }
                    }
                }, needOnlyFillCache);
            }

            @Override
            public void onError(String errorCode, String errorTips) {
                if (normalDetailCache.size() < normalDetailThreshold || detailListCache.size() < detailListThreshold) {
                    requestDetailAds(null, null, true);
                }
                listener.onError(errorCode, errorTips);
            }
        });
    }

    /**
     * 广告与新闻数据的拼接逻辑
     */
    final void requestDetailAds(ArrayList<News> newsList, AdsResultCallback listener, boolean isOnlyFill) {
        // Dsp ads stay in newsList. Non-dsp ads positioned as "middle" go to normalDetailCache, and
        // those positioned as "list" go to detailListCache. Ads with any other position are
        // dropped from the list.
        splitByPosition(newsList, "middle", normalDetailCache, "list", detailListCache);
        // Fetches while either cache is short or either threshold is unset, so one unset threshold
        // is enough to trigger a fetch.
        if ((normalDetailCache.size() < normalDetailThreshold || normalDetailThreshold <= 0)
                || (detailListCache.size() < detailListThreshold || detailListThreshold <= 0)) {
            requestDspAds(listCache.size(), new AdsResultCallback() {
                @Override
                public void configure(Object... args) {
                    if (ObjectUtils.isEmpty(args)) {
                        normalDetailThreshold = -1;
                    } else {
                        String unionThresholdConfig = (String) args[0];
                        // A non-empty config sets both detail thresholds to the same parsed value.
                        // An empty config resets only the article threshold.
                        normalDetailThreshold = NumberUtils.toInt(unionThresholdConfig);
                        detailListThreshold = NumberUtils.toInt(unionThresholdConfig);
                    }
                }

                @Override
                public void onSuccess(ArrayList<News> unionAdsList, ArrayList<News> requestNewsList) {
                    if (!ObjectUtils.isEmpty(requestNewsList)) {
                        for (News item : requestNewsList) {
                            Ads tempAds = item.getAds();
                            if (!ObjectUtils.isEmpty(tempAds) && !StringUtils.isEmpty((CharSequence) tempAds.getPosition())) {
                                // Returned ads are sorted into the two caches by position. Ads
                                // with no position or another position are not kept.
                                switch (tempAds.getPosition()) {
                                    case "middle":
                                        normalDetailCache.add(item);
                                        break;
                                    case "list":
                                        detailListCache.add(item);
                                        break;
                                }
                            }
                        }
                    }
                    if ((normalDetailCache.size() < normalDetailThreshold)
                            || (detailListCache.size() < detailListThreshold)) {
                        // Only one counter rises per round: the article counter while its cache is
                        // short, otherwise the detail list counter.
                        if (normalDetailCache.size() < normalDetailThreshold) {
                            normalDetailTryCount++;
                        } else {
                            detailListTryCount++;
                        }
                        // On success the retries continue while both counters are still within their
                        // maximums. The retry goes through requestDetailAds with the same list,
                        // callback and flag.
                        if (normalDetailTryCount <= normalDetailMaxTry && detailListTryCount <= detailListMaxTry) {
                            Logger.debug("onSuccess:\n" + "normalDetailTryCount>>" + normalDetailTryCount + " \n" + "detailListTryCount>>" + detailListTryCount);
                            Logger.debug(normalDetailCache);
                            Logger.debug(detailListCache);
                            requestDetailAds(newsList, listener, isOnlyFill);
                        } else {
                            // A counter has passed its maximum, so delivery goes ahead with
                            // whatever the caches hold.
                            deliverAds(newsList, listener, isOnlyFill);
                        }
                    } else {
                        deliverAds(newsList, listener, isOnlyFill);
                    }
                }

                @Override
                public void onError(String reason, String errorTips) {
                    if ((normalDetailCache.size() < normalDetailThreshold)
                            || (detailListCache.size() < detailListThreshold)) {
                        if (normalDetailCache.size() < normalDetailThreshold) {
                            normalDetailTryCount++;
                        } else {
                            detailListTryCount++;
                        }
                        // On error the ads are delivered once either counter has passed its
                        // maximum. Otherwise another round is started.
                        if ((normalDetailTryCount > normalDetailMaxTry) || (detailListTryCount > detailListMaxTry)) {
                            deliverAds(newsList, listener, isOnlyFill);
                        } else {
                            Logger.debug("onError:\n" + "normalDetailTryCount>>" + normalDetailTryCount + " \n" + "detailListTryCount>>" + detailListTryCount);
                            Logger.debug(normalDetailCache);
                            Logger.debug(detailListCache);
                            requestDetailAds(newsList, listener, isOnlyFill);
                        }
                    } else {
                        deliverAds(newsList, listener, isOnlyFill);
                    }
                }
            });
        } else {
            deliverAds(newsList, listener, isOnlyFill);
        }
    }

    /**
     * 添加广告数据到详情页列表中的方法
     */
    private void addDetailAds(ArrayList<News> adAndNewsList, ArrayList<News> newsList, ArrayList<Type> middleTypeList, CopyOnWriteArrayList<News> detailCacheList, ArrayList<Type> detailListTypeList, CopyOnWriteArrayList<News> listCacheList) {
        // Middle slots are filled first, so the delivered list starts with the middle ad or ads,
        // followed by the numbered list slots.
        for (Type item : middleTypeList) {
            if (ObjectUtils.isEmpty(item)) continue;
            if (StringUtils.equalsIgnoreCase((CharSequence) item.getIndexStr(), (CharSequence) "middle") && !StringUtils.isEmpty((CharSequence) item.getType())) {
                switch (item.getType()) {
                    case "dsp":
                        // Takes the first fetched ad whose position is "middle"
                        // (case-insensitive). The inner break stops after one, so every dsp middle
                        // slot picks that same ad.
                        for (News itemNews : newsList) {
                            if (ObjectUtils.isEmpty(itemNews)) continue;
                            Ads sdkAds = itemNews.getAds();
                            if (!ObjectUtils.isEmpty(sdkAds) && StringUtils.equalsIgnoreCase((CharSequence) "middle", (CharSequence) sdkAds.getPosition())) {
                                sdkAds.setPosition("middle");
                                sdkAds.setDsp(true);
                                StatisticsLog sdkStatisticsLog = itemNews.getStatisticsLog();
                                // Detail logs use -1 as the position id instead of the request's
                                // positionId.
                                sdkStatisticsLog.setPositionId(-1);
                                sdkStatisticsLog.setPageType("detail");
                                sdkStatisticsLog.setIndexStr("middle");
                                fillLogNews(sdkStatisticsLog);
                                itemNews.setStatisticsLog(sdkStatisticsLog);
                                AdsStatisticsHelp.reportAdOperate(itemNews, AdsStatisticsHelp.AdsOperateEnum.SHOW);
                                adAndNewsList.add(itemNews);
                                break;
                            }
                        }
                        break;
                    case "union":
                        // 联盟缓存为空时结束填充，详情页列表广告也不再填充
                        if (ObjectUtils.isEmpty(detailCacheList)) {
                            // Leaves the whole method, so the detail list slots below are not
                            // filled in that case.
                            return;
                        }
                        // Walks the cache from its end and removes entries until one with an Ads
                        // object is placed. Entries without Ads are removed along the way and are
                        // not delivered.
                        for (int j = detailCacheList.size() - 1; j >= 0; j--) {
                            News itemNews = detailCacheList.remove(j);
                            if (ObjectUtils.isEmpty(itemNews)) continue;
                            Ads unionAds = itemNews.getAds();
                            if (!ObjectUtils.isEmpty(unionAds)) {
                                unionAds.setDsp(false);
                                unionAds.setPosition("middle");
                                StatisticsLog unionStatisticsLog = itemNews.getStatisticsLog();
                                unionStatisticsLog.setPositionId(-1);
                                unionStatisticsLog.setPageType("detail");
                                unionStatisticsLog.setIndexStr("middle");
                                fillLogNews(unionStatisticsLog);
                                itemNews.setStatisticsLog(unionStatisticsLog);
                                AdsStatisticsHelp.reportAdOperate(itemNews, AdsStatisticsHelp.AdsOperateEnum.SHOW);
                                adAndNewsList.add(itemNews);
                                break;
                            }
                        }
                        break;
                }
            }
        }
        // Collects fetched ads positioned as "list". The break keeps at most one, so only one dsp
        // list slot can be filled.
        LinkedList<News> listNewsList = new LinkedList<>();
        for (News item : newsList) {
            if (!ObjectUtils.isEmpty(item)) {
                Ads sdkAds = item.getAds();
                if (!ObjectUtils.isEmpty(sdkAds) && StringUtils.equalsIgnoreCase((CharSequence) "list", (CharSequence) sdkAds.getPosition())) {
                    listNewsList.add(item);
                    break;
                }
            }
        }
        for (Type item : detailListTypeList) {
            // List slots need a numeric index and a type. Other slots are skipped.
            if (ObjectUtils.isEmpty(item) || !NumberUtils.isNumber(item.getIndexStr()) || StringUtils.isEmpty((CharSequence) item.getType()))
                continue;
            switch (item.getType()) {
                case "dsp":
                    if (!ObjectUtils.isEmpty(listNewsList)) {
                        News itemNews = listNewsList.removeFirst();
                        Ads sdkAds = itemNews.getAds();
                        sdkAds.setIndex(item.getIndex());
                        sdkAds.setDsp(true);
                        StatisticsLog sdkStatisticsLog = itemNews.getStatisticsLog();
                        sdkStatisticsLog.setPositionId(-1);
                        sdkStatisticsLog.setIndex(item.getIndex());
                        sdkStatisticsLog.setPageType("detail");
                        sdkStatisticsLog.setIndexStr(item.getIndexStr());
                        fillLogNews(sdkStatisticsLog);
                        itemNews.setStatisticsLog(sdkStatisticsLog);
                        AdsStatisticsHelp.reportAdOperate(itemNews, AdsStatisticsHelp.AdsOperateEnum.SHOW);
                        adAndNewsList.add(itemNews);
                    }
                    break;
                case "union":
                    if (!ObjectUtils.isEmpty(listCacheList)) {
                        // Union list slots take the newest ad from the detail list cache, which
                        // then leaves the cache.
                        News itemNews = listCacheList.remove(listCacheList.size() - 1);
                        Ads unionAds = itemNews.getAds();
                        unionAds.setIndex(item.getIndex());
                        unionAds.setDsp(false);
                        StatisticsLog unionStatisticsLog = itemNews.getStatisticsLog();
                        unionStatisticsLog.setPositionId(-1);
                        unionStatisticsLog.setIndex(item.getIndex());
                        unionStatisticsLog.setPageType("detail");
                        unionStatisticsLog.setIndexStr(item.getIndexStr());
                        fillLogNews(unionStatisticsLog);
                        itemNews.setStatisticsLog(unionStatisticsLog);
                        AdsStatisticsHelp.reportAdOperate(itemNews, AdsStatisticsHelp.AdsOperateEnum.SHOW);
                        adAndNewsList.add(itemNews);
                    }
                    break;
            }
        }
    }

    /**
     * 按广告位置将新闻列表中的非dsp广告拆分至对应的缓存当中，新闻列表只保留dsp广告
     */
    private void splitByPosition(ArrayList<News> newsList, String adPosition, CopyOnWriteArrayList<News> sourceList, String filterAdPosition, CopyOnWriteArrayList<News> targetList) {
        // Items that are null, have no Ads, or have a non-dsp ad with no position or an unknown
        // position are left out of both caches and removed from the list.
        if (!ObjectUtils.isEmpty(newsList)) {
            ArrayList<News> noAdNewslist = new ArrayList<>();
            for (News item : newsList) {
                if (ObjectUtils.isEmpty(item)) continue;
                Ads tempAds = item.getAds();
                if (!ObjectUtils.isEmpty(tempAds)) {
                    if (tempAds.isDsp()) {
                        noAdNewslist.add(item);
                    } else if (!ObjectUtils.isEmpty(tempAds) && !StringUtils.isEmpty((CharSequence) tempAds.getPosition())) {
                        // Positions are compared case-sensitively here, while addDetailAds
                        // compares them without case.
                        if (StringUtils.equals((CharSequence) adPosition, (CharSequence) tempAds.getPosition())) {
                            sourceList.add(item);
                        } else if (StringUtils.equals((CharSequence) filterAdPosition, (CharSequence) tempAds.getPosition())) {
                            targetList.add(item);
                        }
                    }
                }
            }
            // Rewrites the caller's list in place, so later steps holding the same reference see
            // only dsp ads.
            newsList.clear();
            newsList.addAll(noAdNewslist);
        }
    }

    //=====================================视频详情页广告流程======================================

    /**
     * 视频详情页广告直接回调空错误
     */
    private void loadVideoDetailAds(boolean needOnlyFillCache, AdsRequestListener listener) {
        // No request and no cache change: every video detail request ends with an error carrying
        // empty code and message.
        listener.onError("", "");
    }

    //=====================================视频暂停广告流程======================================

    /**
     * 请求视频暂停广告配置与广告，填充后回调给调用方，缓存不足时再补充缓存
     */
    private void loadVideoPauseAds(boolean needOnlyFillCache, AdsRequestListener listener) {
        // Cleared before loading, like the other flows, because positions are appended on success.
        videoPauseTypes.clear();
        loadAds(AdsRequestType.VIDEO_PAUSE, videoPauseCache.size(), new AdsLoadCallback() {
            @Override
            public void onSuccess(ArrayList<News> gdtAdsList, ArrayList<Type> typeList) {
                if (!ObjectUtils.isEmpty(typeList)) {
                    videoPauseTypes.addAll(typeList);
                }
                // gdtAdsList is never null here, because loadAds replaces a null list with an
                // empty one.
                for (News item : gdtAdsList) {
                    if (!ObjectUtils.isEmpty(item)) {
                        Ads ads = item.getAds();
                        if (!ObjectUtils.isEmpty(ads)) {
                            // Every fetched ad is tagged with the "video" position before it is
                            // split into list and cache.
                            ads.setPosition("video");
                        }
                    }
                }
                requestVideoPauseAds(gdtAdsList, new AdsResultCallback() {
                    @Override
                    public void onSuccess(ArrayList<News> deliveredNews, ArrayList<News> newsList) {
                        Logger.debug(deliveredNews);
                        Logger.debug(newsList);
                        listener.onSuccess(deliveredNews, newsList, columnId, newsId, positionId, AdsRequestType.VIDEO_PAUSE);
                        if (videoPauseCache.size() < videoPauseThreshold) {
                            // Fill-only top-up with null list and callback, safe for the same
                            // reasons as in the list flow.
                            requestVideoPauseAds(null, null, true);
                        }
                    }

                    @Override
                    public void onError(String reason, String errorTips) {
                        listener.onError(reason, errorTips);
                        if (videoPauseCache.size() < videoPauseThreshold) {
                            requestVideoPauseAds(null, null, true);
                        }
                    }
                }, needOnlyFillCache);
            }

            @Override
            public void onError(String errorCode, String errorTips) {
                if (videoPauseCache.size() < videoPauseThreshold) {
                    requestVideoPauseAds(null, null, true);
                }
                listener.onError(errorCode, errorTips);
            }
        });
    }

    /**
     * 广告与新闻数据的拼接逻辑
     */
    final void requestVideoPauseAds(ArrayList<News> newsList, AdsResultCallback listener, boolean isOnlyFill) {
        // Non-dsp ads go into videoPauseCache, and only dsp ads stay in newsList.
        keepOrCache(newsList, videoPauseCache);
        // Same fetch rule as the list flow: fetch while the cache is short or the threshold is
        // unset.
        if ((videoPauseCache.size() < videoPauseThreshold) || videoPauseThreshold <= 0) {
            requestDspAds(videoPauseCache.size(), new AdsResultCallback() {
                @Override
                public void configure(Object... args) {
                    if (ObjectUtils.isEmpty(args)) {
                        videoPauseThreshold = -1;
                    } else {
                        String unionThresholdConfig = (String) args[0];
                        videoPauseThreshold = NumberUtils.toInt(unionThresholdConfig);
                    }
                }

                @Override
                public void onSuccess(ArrayList<News> unionAdsList, ArrayList<News> requestNewsList) {
                    if (!ObjectUtils.isEmpty(requestNewsList)) {
                        // All returned ads enter the cache, whatever their dsp flag.
                        videoPauseCache.addAll(requestNewsList);
                    }
                    if (videoPauseCache.size() < videoPauseThreshold) {
                        videoPauseTryCount++;
                        // With the limit of 5, a shortfall after the sixth fetch makes the counter
                        // 6 and ends the retries.
                        if (videoPauseTryCount > videoPauseMaxTry) {
                            deliverAds(newsList, listener, isOnlyFill);
                        } else {
                            Logger.debug("onSuccess:\n" + "videoPauseTryCount>>" + videoPauseTryCount);
                            Logger.debug(videoPauseCache);
                            requestVideoPauseAds(newsList, listener, isOnlyFill);
                        }
                    } else {
                        deliverAds(newsList, listener, isOnlyFill);
                    }
                }

                @Override
                public void onError(String reason, String errorTips) {
                    if (videoPauseCache.size() < videoPauseThreshold) {
                        videoPauseTryCount++;
                        if (videoPauseTryCount > videoPauseMaxTry) {
                            deliverAds(newsList, listener, isOnlyFill);
                        } else {
                            Logger.debug("onError:\n" + "videoPauseTryCount>>" + videoPauseTryCount);
                            Logger.debug(videoPauseCache);
                            requestVideoPauseAds(newsList, listener, isOnlyFill);
                        }
                    } else {
                        deliverAds(newsList, listener, isOnlyFill);
                    }
                }
            });
        } else {
            deliverAds(newsList, listener, isOnlyFill);
        }
    }

    //=====================================公用方法======================================

    /**
     * 新闻列表只保留dsp广告，其余广告放入缓存
     */
    private void keepOrCache(ArrayList<News> newsList, CopyOnWriteArrayList<News> sourceList) {
        // Null or empty lists are left as they are, which lets top-up passes pass null.
        if (!ObjectUtils.isEmpty(newsList)) {
            ArrayList<News> noAdNewslist = new ArrayList<>();
            for (News item : newsList) {
                if (ObjectUtils.isEmpty(item)) continue;
                Ads tempAds = item.getAds();
                if (!ObjectUtils.isEmpty(tempAds)) {
                    // dsp ads stay in the list. Every other ad that has an Ads object goes to the
                    // cache, whatever its position.
                    if (tempAds.isDsp()) {
                        noAdNewslist.add(item);
                    } else {
                        // No duplicate check: the same object given twice ends up in the cache
                        // twice.
                        sourceList.add(item);
                    }
                }
            }
            // Rewrites the caller's list in place instead of returning a new one.
            newsList.clear();
            newsList.addAll(noAdNewslist);
        }
    }

    /**
     * 为统计日志填充新闻及栏目信息
     */
    private void fillLogNews(StatisticsLog sdkStatisticsLog) {
        if (!ObjectUtils.isEmpty(sdkStatisticsLog)) {
            // A new News per log carries only the request's news id and column, not a shared
            // object.
            News logNews = new News();
            logNews.setId(newsId);
            // Without a ColumnTag from the caller, a stand-alone tag whose type is the columnId
            // string is built for the log.
            if (ObjectUtils.isEmpty(columnTag)) {
                ColumnTag ctag = new ColumnTag();
                ctag.setType(columnId);
                logNews.setColumnTag(ctag);
            } else {
                logNews.setColumnTag(columnTag);
            }
            sdkStatisticsLog.setNews(logNews);
        }
    }

    /**
     * =====================================广告请求======================================
     */

    /**
     * 请求dsp的数据
     */
    private void requestDspAds(int count, AdsResultCallback resultCallBack) {
        Application context = DFTTSdkNews.getInstance().getContext();
        // The ad type comes from the shared requestType, and the count is sent as a decimal
        // string.
        AdsModel.getInstance().requestDspAds(requestTag, context, requestType.getValue(), columnTag, columnId, newsId, positionId, count + "", new RequestCallback() {
            public void handleSuccess(ArrayList<News> list, DfttAdvertisment dfttAdvertisment, @Nullable Response remoteResponse) {
                // deliveredNewss is null. The flows read only the returned list.
                resultCallBack.onSuccess(null, list);
            }

            @Override
            public void onSuccess(Object data, Object appResultData, @Nullable Response remoteResponse) {
                // Casts the untyped payload to the ad list before handing it on.
                handleSuccess((ArrayList<News>) data, (DfttAdvertisment) appResultData, remoteResponse);
            }

            @Override
            public void onError(String errorCode, String errorTips, @Nullable Response remoteResponse, @Nullable Exception e) {
                resultCallBack.onError(errorCode, errorTips);
            }

            @Override
            public void onPersonalSuccess(Object... args) {
                // Passes the extra values on as config. The flows read args[0] as a threshold
                // string.
                resultCallBack.configure(args);
            }
        });
    }

    /**
     * 请求新闻后台广告配置以及广告接口
     */
    private void loadAds(AdsRequestType adsRequestType, int count, AdsLoadCallback adsLoadCallback) {
        Application context = DFTTSdkNews.getInstance().getContext();
        AdsModel.getInstance().loadAds(requestTag, context, adsRequestType.getValue(), columnTag, columnId, newsId, positionId, count + "", new RequestCallback() {
            // Empty body: a plain success reaches adsLoadCallback neither as success nor as error.
            // Results come only through onPersonalSuccess.
            public void handleSuccess(ArrayList<News> datas, DfttAdvertisment appResultData, @Nullable Response remoteResponse) {
            }

            @Override
            public void onSuccess(Object data, Object appResultData, @Nullable Response remoteResponse) {
                handleSuccess((ArrayList<News>) data, (DfttAdvertisment) appResultData, remoteResponse);
            }

            @Override
            public void onError(String errorCode, String errorTips, @Nullable Response remoteResponse, @Nullable Exception e) {
                adsLoadCallback.onError(errorCode, errorTips);
            }

            @Override
            public void onPersonalSuccess(Object... data) {
                // With no payload at all the load counts as failed.
                if (ObjectUtils.isEmpty(data)) {
                    adsLoadCallback.onError("", "can't get dsp Ads !!!");
                    return;
                }
                // data[0] is the ad list. null is replaced with an empty list so the flows can
                // iterate it.
                ArrayList<News> gdtAdsList = (ArrayList<News>) data[0];
                if (gdtAdsList == null) gdtAdsList = new ArrayList<>();
                ArrayList<Type> allTypeList = new ArrayList<>();
                // Positions are read only when exactly two values arrive.
                if (data.length == 2) {
                    ArrayList<Type> typeList = (ArrayList<Type>) data[1];
                    if (!ObjectUtils.isEmpty(typeList)) {
                        Type typeForLog;
                        int index = 0;
                        for (Type item : typeList) {
                            // Only slots with a numeric index are shifted. Text slots such as
                            // "middle" keep their values and do not advance the offset.
                            if (!ObjectUtils.isEmpty(item)
                                    && NumberUtils.isNumber(item.getIndexStr())) {
                                typeForLog = item;
                                // Each numeric slot gains the number of numeric slots before it.
                                // Example: indexes 3, 3, 7 become 3, 4, 9, and both the int and
                                // the string form are updated.
                                int newIndexValue = typeForLog.getIndex() + index;
                                index++;
                                typeForLog.setIndex(newIndexValue);
                                typeForLog.setIndexStr("" + newIndexValue);
                            }
                        }
                        // The whole list, shifted and unshifted slots alike, is returned as the
                        // position list.
                        allTypeList.addAll(typeList);
                    }
                }
                // Success needs either ads or positions. Only when both are empty does the load
                // fail.
                if (!ObjectUtils.isEmpty(gdtAdsList) || !ObjectUtils.isEmpty(allTypeList)) {
                    adsLoadCallback.onSuccess(gdtAdsList, allTypeList);
                } else {
                    adsLoadCallback.onError("", "can't get dsp ads and insert postion list !!!");
                }
            }
        });
    }

    //=====================================缓存广告过期举报和删除======================================

    /**
     * 举报自然过期广告
     */
    private void reportExpiredCaches() {
        // Each cache is reported under its own place id string, passed to sendAdEvent with each
        // removal.
        String adPlcaId = "ALIST";
        reportExpired(listCache, adPlcaId);
        adPlcaId = "ADETAILBIGIMG";
        reportExpired(normalDetailCache, adPlcaId);
        adPlcaId = "ADETAILLIST";
        reportExpired(detailListCache, adPlcaId);
        adPlcaId = "AVIDEOPAUSE";
        reportExpired(videoDetailCache, adPlcaId);
        // The video detail and video pause caches share one place id.
        reportExpired(videoPauseCache, adPlcaId);
    }

    //=====================================缓存广告过期举报和删除======================================

    /**
     * 在缓存动态增加的情况下判断是否有缓存过期
     */
    private void reportExpired(CopyOnWriteArrayList<News> sourceList, String adPosition) {
        // One timestamp, taken before the loop, is used for every item.
        long currentSystemTime = System.currentTimeMillis();
        if (!ObjectUtils.isEmpty(sourceList)) {
            // A CopyOnWriteArrayList iterator works on a snapshot, so removing items inside the
            // loop does not disturb it.
            for (News item : sourceList) {
                if (ObjectUtils.isEmpty(item)) {
                    // reportAndRemove does nothing for a null item, so null entries stay in the
                    // cache.
                    reportAndRemove(sourceList, item, adPosition);
                    continue;
                }
                Ads tempAds = item.getAds();
                if (ObjectUtils.isEmpty(tempAds)) {
                    reportAndRemove(sourceList, item, adPosition);
                    continue;
                }
                if (!StringUtils.isEmpty((CharSequence) tempAds.getCacheTime())
                        && !StringUtils.isEmpty((CharSequence) tempAds.getValidTime())) {
                    // Both times are read as milliseconds. Example: cached at 1000 with valid time
                    // 600000, at 700000 the age is 699000 > 600000, so the ad is reported and
                    // removed.
                    if (currentSystemTime - NumberUtils.toLong(tempAds.getCacheTime()) > NumberUtils.toLong(tempAds.getValidTime())) {
                        reportAndRemove(sourceList, item, adPosition);
                    }
                } else {
                    // Ads without both a cache time and a valid time count as expired.
                    reportAndRemove(sourceList, item, adPosition);
                }
            }
        }
    }

    /**
     * 上报缓存过期的广告，并将其从缓存中删除
     */
    private void reportAndRemove(CopyOnWriteArrayList<News> sourceList, News expiredItem, String adPosition) {
        if (!ObjectUtils.isEmpty(sourceList) && !ObjectUtils.isEmpty(expiredItem)) {
            // Reports only when an item was really removed. The event carries the remaining cache
            // size as a string.
            if (sourceList.remove(expiredItem)) {
                AdsStatisticsHelp.sendAdEvent(expiredItem, adPosition, "" + sourceList.size());
            }
        }
    }
}
