/*
 * Holds the news SDK's shared state and runs its start-up in two stages. Stage one,
 * initNewsDFTTSdk, stores the application and config, installs the Beam delegate and presenter
 * factories and sets the Glide tag id once. Stage two runs from sdkHasInitTsFromNetSuccess: it
 * starts the location service, caches the config, loads cloud settings, statistics and cache, then
 * notifies the registered OnDFTTInitListener objects and starts watching activity lifecycle for
 * returns from the background. sdkHasInitTsFromNetError only records the failure and notifies.
 * Both outcome flags are also replayed to listeners that register late, while display and
 * news-detail options are plain fields behind chained setters.
 */
package com.gx.dfttsdk.sdk.news.global;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.request.target.ViewTarget;
import com.gx.dfttsdk.news.core.common.infrastructure.LifecycleDelegate;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.Presenter;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.PresenterFactory;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.BeamBaseActivity;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegateFactory;
import com.gx.dfttsdk.news.core.common.presenter.NewsPresenter;
import com.gx.dfttsdk.news.core_framework.config.CoreConfig;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils;
import com.gx.dfttsdk.news.core_framework.sdk.CoreFrameworkSdk;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.business.service.LocationServer;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.common.utils.AppStateUtils;
import com.gx.dfttsdk.sdk.news.common.utils.ConfigCache;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.common.base.NewsActivityDelegate;
import com.gx.dfttsdk.sdk.news.common.videocache.HttpProxyCacheServer;
import com.gx.dfttsdk.sdk.news.global.listener.OnDFTTInitListener;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsNewsDFTTSdk extends CoreFrameworkSdk {

    private static final String TAG = AbsNewsDFTTSdk.class.getSimpleName();

    private Application mContext;
    private DFTTSdkNewsConfig dfttSdkConfig;
    private MemoryConfig dfttSdkNewsMemoryConfig;
    private HttpProxyCacheServer proxy;
    /**
     * Non-null once the location service has been started: initMapLocation treats it as the
     * started marker, and stopService uses it as the intent to stop.
     */
    private Intent locationServerIntent;

    private boolean isShowErrorPage = true;
    private int errorPagePic = 0;
    private String errorPageProm;
    private boolean isShowProgressPage = true;
    private int progressPagePic = 0;
    private int themeResId = R.style.STYLE_DEFAULT_NEWS;

    private boolean newsDetailLocal = false;
    private boolean newsDetailH5 = true;
    private boolean newsDetailNet = false;

    private boolean adsSourceShow = true;
    private boolean isShowCommentReplyView = false;
    private boolean isShowCommentLogic = false;
    private boolean isUserJumpNewsInfoPages = true;

    /**
     * 1024 * 1024 * 1024 is evaluated in int arithmetic, giving 1073741824 bytes (1 GiB), which
     * still fits below Integer.MAX_VALUE before widening to long; a product of 2048 MiB or more
     * written the same way would overflow.
     */
    private static final long VIDEO_CACHE_MAX_SIZE = 1024 * 1024 * 1024;    //1G
    private static final int VIDEO_CACHE_MAX_FILES_COUNT = 200;

    private String userId;

    /**
     * Copy-on-write list, so notification loops can iterate while other threads register or remove
     * listeners; adds are also synchronized on the list itself.
     */
    private CopyOnWriteArrayList<OnDFTTInitListener> onDFTTInitListenerList = new CopyOnWriteArrayList<OnDFTTInitListener>();

    /**
     * Makes the Glide ViewTarget tag id be set at most once per instance, even if init runs again.
     */
    private boolean isHasInitGlideTag = false;

    /*
     * sdk init
     */
    private boolean isHasInitTsFromNetSuccess = false;
    /**
     * Outcome flags of the network init stage. They are set and never cleared, so if the error
     * path runs and the success path runs later, a listener registered afterwards receives both
     * callbacks.
     */
    private boolean isHasInitTsFromNetError = false;

    /**
     * 缓存新闻类SDK参数
     *
     * @param dfttSdkNews
     */
    private void cacheDFTTSdkConfigs(Application dfttSdkNews) {
        // Does nothing without an application; otherwise it falls back to the DFTTSdkNewsConfig
        // singleton when init gave no config, then hands both to ConfigCache.
        if (!ObjectUtils.isEmpty((Object) dfttSdkNews)) {
            if (dfttSdkConfig == null) {
                dfttSdkConfig = DFTTSdkNewsConfig.getInstance();
            }
            ConfigCache.cacheConfig(dfttSdkNews, dfttSdkConfig);
        }
    }

    /**
     * 初始化图片加载功能
     *
     * @param dfttSdkNews
     */
    private void initImageLoader(Application dfttSdkNews) {
        // Requires dfttSdkConfig to be set first, which is why initNewsDFTTSdkSimple stores the
        // config before calling this; when the config turns off isUseSdkGlideTagId, the tag id is
        // left as Glide has it.
        if (!ObjectUtils.isEmpty(dfttSdkConfig) && dfttSdkConfig.isUseSdkGlideTagId() && !isHasInitGlideTag) {
            ViewTarget.setTagId(R.id.shdsn_sdk_news_glide_tag);
            isHasInitGlideTag = true;
        }
    }

    /**
     * Runs the simple init only while the application or the config is still unset, so a second
     * call after both are stored keeps the first values; initThirdPlatform runs on every call.
     * Returns this for chaining.
     */
    protected AbsNewsDFTTSdk initNewsDFTTSdk(Application mContext, DFTTSdkNewsConfig dfttSdkNewsConfig) {
        if (ObjectUtils.isEmpty((Object) this.mContext) || ObjectUtils.isEmpty(dfttSdkConfig)) {
            initNewsDFTTSdkSimple(mContext, dfttSdkNewsConfig);
        }
        initThirdPlatform();
        return this;
    }

    /**
     * An empty argument keeps the previously stored value, and the inherited debug flag follows
     * the config only when a config is given. The Beam factories are installed on every call,
     * replacing any set before.
     */
    protected void initNewsDFTTSdkSimple(Application mContext, DFTTSdkNewsConfig dfttSdkNewsConfig) {
        if (!ObjectUtils.isEmpty((Object) mContext)) {
            this.mContext = mContext;
        }
        if (!ObjectUtils.isEmpty(dfttSdkNewsConfig)) {
            this.dfttSdkConfig = dfttSdkNewsConfig;
            debug = this.dfttSdkConfig.isDebug();
        }
        initCoreBeam();
        initImageLoader(mContext);
    }

    /**
     * 初始化beam
     */
    public void initCoreBeam() {
        // The factories are global to LifecycleDelegate: each BeamBaseActivity gets a
        // NewsActivityDelegate and each activity asking for a presenter gets a NewsPresenter, and
        // a later call replaces both.
        LifecycleDelegate.setActivityDelegateFactory(new ActivityDelegateFactory() {
            @Override
            public ActivityDelegate createDelegate(BeamBaseActivity activity) {
                return new NewsActivityDelegate(activity);
            }
        });
        LifecycleDelegate.setPresenterFactory(new PresenterFactory() {
            @Override
            public Presenter createPresenter(Activity activity) {
                return new NewsPresenter(activity);
            }
        });
    }

    private void initThirdPlatform() {
    }

    /**
     * 初始化定位服务
     */
    final void initMapLocation() {
        try {
            // Starts LocationServer only when an application is present and no intent is stored,
            // so repeated calls start it at most once until the intent is cleared.
            if (!ObjectUtils.isEmpty((Object) mContext) && ObjectUtils.isEmpty(locationServerIntent)) {
                locationServerIntent = new Intent(mContext, LocationServer.class);
                mContext.startService(locationServerIntent);
            }
        } catch (Exception e) {
            // If startService throws, for example because background starts are not allowed, it is
            // retried every 5000 ms on the OkHttpUtils handler until it succeeds.
            // locationServerIntent is cleared first, so the retry can start it.
            locationServerIntent = null;
            OkHttpUtils.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMapLocation();
                }
            }, 5000);
        }
    }


    /**
     * 此方法需在该SDK初始化成功后并在sdkHasInitTsFromNetSuccess()中调用
     */
    private void requestCloudSetting() {
        // The MemoryConfig singleton is fetched lazily and shared with requestCache, whichever of
        // the two runs first.
        if (dfttSdkNewsMemoryConfig == null) {
            dfttSdkNewsMemoryConfig = MemoryConfig.getInstance();
        }
        dfttSdkNewsMemoryConfig.loadCloudSetting();
    }

    /**
     * 统计
     *
     * @param dfttSdkNews
     */
    private void statics(Application dfttSdkNews) {
        if (!ObjectUtils.isEmpty((Object) dfttSdkNews)) {
            // Statistics are initialised and one resume is reported at start-up; later resumes are
            // reported only by the lifecycle callbacks when the app comes back from the
            // background.
            StatisticsHelper.init(dfttSdkNews);

            //统计
            StatisticsHelper.onResume(dfttSdkNews);
        }
    }

    private void requestCache() {
        if (dfttSdkNewsMemoryConfig == null) {
            dfttSdkNewsMemoryConfig = MemoryConfig.getInstance();
        }
        dfttSdkNewsMemoryConfig.loadCache();
    }

    @Override
    public Application getContext() {
        return mContext;
    }

    public DFTTSdkNewsConfig getDfttSdkConfig() {
        return dfttSdkConfig;
    }

    public int getErrorPagePic() {
        return errorPagePic;
    }

    public String getErrorPageProm() {
        return errorPageProm;
    }

    public int getProgressPagePic() {
        return progressPagePic;
    }

    public HttpProxyCacheServer getProxy() {
        // Built on first use and cached. When no application is stored, newProxy returns null,
        // nothing is cached, and the next call tries again.
        return ((proxy == null) ? (proxy = newProxy()) : proxy);
    }

    private HttpProxyCacheServer newProxy() {
        // Caches video data in CoreConfig's cache path, bounded to 1 GiB and 200 files.
        return ObjectUtils.isEmpty((Object) mContext) ? null : new HttpProxyCacheServer.Builder(mContext)
                .maxCacheSize(VIDEO_CACHE_MAX_SIZE)
                .maxCacheFilesCount(VIDEO_CACHE_MAX_FILES_COUNT)
                .cacheDirectory(new File(CoreConfig.getInstance().getCachePath()))
                .build();
    }


    public int getThemeResId() {
        return themeResId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAdsSourceShow() {
        return adsSourceShow;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    public boolean isNewsDetailH5() {
        return newsDetailH5;
    }

    public boolean isNewsDetailLocal() {
        return newsDetailLocal;
    }

    public boolean isNewsDetailNet() {
        return newsDetailNet;
    }

    public boolean isShowCommentLogic() {
        return isShowCommentLogic;
    }

    public boolean isShowCommentReplyView() {
        return isShowCommentReplyView;
    }

    public boolean isShowErrorPage() {
        return isShowErrorPage;
    }

    public boolean isShowProgressPage() {
        return isShowProgressPage;
    }

    public boolean isUserJumpNewsInfoPages() {
        return isUserJumpNewsInfoPages;
    }

    public void onTerminate() {
        // Listeners are dropped first so nothing is notified after termination, then the location
        // service is stopped.
        unRegisterDFTTInitListenerAll();
        stopService();
    }

    /**
     * Adds without checking for duplicates, so a listener registered twice is notified twice, and
     * a null listener is stored as well.
     */
    public void registerDFTTInitListener(OnDFTTInitListener onDFTTInitListener) {
        synchronized (onDFTTInitListenerList) {
            onDFTTInitListenerList.add(onDFTTInitListener);
        }

        // Replays an outcome that already happened, so a listener that registers after init
        // finished still gets its callback, right away on the caller's thread.
        if (onDFTTInitListener != null && isHasInitTsFromNetSuccess) {
            onDFTTInitListener.onDFTTInitSuccess();
        }

        if (onDFTTInitListener != null && isHasInitTsFromNetError) {
            onDFTTInitListener.onDFTTInitError();
        }
    }

    @Override
    public void sdkHasInitTsFromNetError() {
        // The flag is set before notifying because onDFTTInitError only notifies when it is true.
        isHasInitTsFromNetError = true;

        onDFTTInitError();
    }

    @Override
    public void sdkHasInitTsFromNetSuccess() {
        // Without an application, the success is turned into the error path and none of the steps
        // below run.
        Application dfttSdkNews = getContext();
        if (ObjectUtils.isEmpty((Object) dfttSdkNews)) {
            sdkHasInitTsFromNetError();
            return;
        }
        /**初始化位置信息服务*/
        initMapLocation();
        /**缓存SDK参数*/
        cacheDFTTSdkConfigs(dfttSdkNews);
        /**请求云控*/
        requestCloudSetting();
        /**统计*/
        statics(dfttSdkNews);
        /**缓存**/
        requestCache();

        // Set only after all steps above and before notifying, because onDFTTInitSuccess and late
        // registrations both check this flag.
        isHasInitTsFromNetSuccess = true;

        onDFTTInitSuccess();

        // Each call registers a new callbacks object on the application, so running this method
        // twice reports each return from the background twice.
        registerActivityLifecycleCallbacks(dfttSdkNews);
    }

    /**
     * Starts true so the first activity resume after init does not report a second statistics
     * resume on top of the one sent by statics.
     */
    boolean isAppForeground = true;

    private void registerActivityLifecycleCallbacks(final Application dfttSdkNews) {
        if (!ObjectUtils.isEmpty((Object) dfttSdkNews)) {
            dfttSdkNews.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.info("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    Logger.info("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Reports a resume only when the previous lifecycle event left the app in the
                    // background. For example, the user leaves the app, onActivityStopped stores
                    // false if AppStateUtils reports background, the user comes back, this resume
                    // reports to StatisticsHelper, and the flag is then recomputed.
                    if (!isAppForeground) {
                        StatisticsHelper.onResume(dfttSdkNews);
                        Logger.info("isAppForeground>>" + isAppForeground);
                    }
                    Logger.info("activity>>" + activity.getClass().getSimpleName());
                    isAppForeground = AppStateUtils.isForeground(dfttSdkNews);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Each lifecycle event below recomputes the flag from AppStateUtils instead of
                    // counting started activities.
                    isAppForeground = AppStateUtils.isForeground(dfttSdkNews);
                    Logger.info("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    isAppForeground = AppStateUtils.isForeground(dfttSdkNews);
                    Logger.info("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    isAppForeground = AppStateUtils.isForeground(dfttSdkNews);
                    Logger.info("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    isAppForeground = AppStateUtils.isForeground(dfttSdkNews);
                    Logger.info("activity>>" + activity.getClass().getSimpleName());
                }
            });
        }
    }

    public AbsNewsDFTTSdk setAdsSourceShow(boolean adsSourceShow) {
        this.adsSourceShow = adsSourceShow;
        return this;
    }

    public AbsNewsDFTTSdk setErrorPagePic(int errorPagePic) {
        this.errorPagePic = errorPagePic;
        return this;
    }

    public AbsNewsDFTTSdk setErrorPageProm(String errorPageProm) {
        this.errorPageProm = errorPageProm;
        return this;
    }

    public AbsNewsDFTTSdk setNewsDetailH5(boolean newsDetailH5) {
        this.newsDetailH5 = newsDetailH5;
        return this;
    }

    public AbsNewsDFTTSdk setNewsDetailLocal(boolean newsDetailLocal) {
        this.newsDetailLocal = newsDetailLocal;
        return this;
    }

    public AbsNewsDFTTSdk setNewsDetailNet(boolean newsDetailNet) {
        this.newsDetailNet = newsDetailNet;
        return this;
    }

    /**
     * Kept for older callers; it adds the listener rather than replacing an earlier one.
     */
    @Deprecated
    public void setOnDFTTInitListener(OnDFTTInitListener onDFTTInitListener) {
        registerDFTTInitListener(onDFTTInitListener);
    }

    public AbsNewsDFTTSdk setProgressPagePic(int progressPagePic) {
        this.progressPagePic = progressPagePic;
        return this;
    }

    public AbsNewsDFTTSdk setShowCommentLogic(boolean showCommentLogic) {
        isShowCommentLogic = showCommentLogic;
        return this;
    }

    public AbsNewsDFTTSdk setShowCommentReplyView(boolean showCommentReplyView) {
        isShowCommentReplyView = showCommentReplyView;
        return this;
    }

    public AbsNewsDFTTSdk setShowErrorPage(boolean showErrorPage) {
        isShowErrorPage = showErrorPage;
        return this;
    }

    public AbsNewsDFTTSdk setShowProgressPage(boolean showProgressPage) {
        isShowProgressPage = showProgressPage;
        return this;
    }

    public AbsNewsDFTTSdk setThemeResId(int themeResId) {
        this.themeResId = themeResId;
        return this;
    }

    public AbsNewsDFTTSdk setUserId(String userId) {
        // Ignored when no application is stored or the id is empty, leaving any earlier id in
        // place; otherwise the id is kept in memory and saved as a User through PrefsUtils.
        if (ObjectUtils.isEmpty((Object) mContext) || StringUtils.isEmpty((CharSequence) userId)) {
            return this;
        }
        this.userId = userId;

        User user = new User();
        user.setId(userId);

        PrefsUtils.saveUser(mContext, user);
        return this;
    }

    public void stopService() {
        try {
            // Any exception from stopService is swallowed. The intent is not cleared, so a later
            // initMapLocation will not start the service again.
            if (!ObjectUtils.isEmpty((Object) mContext) && !ObjectUtils.isEmpty(locationServerIntent)) {
                mContext.stopService(locationServerIntent);
            }
        } catch (Exception e) {
        }
    }


    public void unRegisterDFTTInitListener(OnDFTTInitListener onDFTTInitListener) {
        // CopyOnWriteArrayList.remove drops only the first matching entry, so a listener added
        // twice needs two calls.
        if (!ObjectUtils.isEmpty(onDFTTInitListenerList) && onDFTTInitListener != null) {
            onDFTTInitListenerList.remove(onDFTTInitListener);
        }
    }

    private void unRegisterDFTTInitListenerAll() {
        if (!ObjectUtils.isEmpty(onDFTTInitListenerList)) {
            onDFTTInitListenerList.clear();
        }
    }

    private void onDFTTInitSuccess() {
        if (!ObjectUtils.isEmpty(onDFTTInitListenerList)) {
            // Notifies only once success has been recorded; called before that, nothing happens.
            if (isHasInitTsFromNetSuccess) {
                // These loops iterate a snapshot of the copy-on-write list, so removals during
                // notification skip no one. A null listener that was registered would throw
                // NullPointerException here.
                for (OnDFTTInitListener onDFTTInitListener : onDFTTInitListenerList) {
                    onDFTTInitListener.onDFTTInitSuccess();
                }
            }
        }
    }

    private void onDFTTInitError() {
        if (!ObjectUtils.isEmpty(onDFTTInitListenerList)) {
            if (isHasInitTsFromNetError) {
                for (OnDFTTInitListener onDFTTInitListener : onDFTTInitListenerList) {
                    onDFTTInitListener.onDFTTInitError();
                }
            }
        }
    }
}
