/*
 * Robolectric calls onSetupApplicationState before each test's Application, and newProcess puts
 * the static state of the program and its SDKs back. The first call snapshots the static non-final
 * fields of a list of holder classes. Every call then closes the websocket links, writes the
 * snapshot back, and nulls or replaces singletons and clears caches one group at a time. Every
 * reflective failure becomes an IllegalStateException, so a renamed or removed field stops the
 * setup instead of leaving state behind.
 */
package com.dorlatra.wnbrowser;

import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.TaskManager;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.signin.AdClickTracker;
import com.oa.prirolin.signin.AdDispatcher;
import com.oa.prirolin.signin.ChannelStore;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.news.BaiduSearchPresenter;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.AppUpdater;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.SearchParser;
import com.oa.prirolin.util.UiThreadRunner;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives every test the program's static state as a new process has it: Robolectric runs many Applications in one JVM,
 * whose static state would otherwise carry one test's config cache, preferences, storage paths and main-screen state
 * into the next.
 * Robolectric calls it before it creates each test's Application (registered in META-INF/services).
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    /**
     * Each holder field with the value it had at the first newProcess call; values are kept by
     * reference, so a mutable object stored in a field keeps any changes made to it.
     */
    private static Map<Field, Object> initialConfig;

    @Override
    public void onSetupApplicationState() {
        newProcess();
    }

    /**
     * Drops what the program keeps in static state (the config cache, AppConfig, the main screen's page state, the
     * signed-in account's cache, the preferences handle) as a new
     * process of it starts; the files stay. A test calls it before it starts the Application again.
     */
    public static synchronized void newProcess() {
        try {
            // The snapshot is taken once per JVM; later calls only restore it.
            if (initialConfig == null) {
                initialConfig = new HashMap<>();
                // BoundServices is among the holders, so its service and host return to their
                // snapshot values and connect builds a new service for the next Application.
                for (Class<?> holder : new Class<?>[] {AppConfig.class, PageHolder.class, MainActivity.class, JsonUtils.class,
                        AccountManager.class, BoundServices.class, UiThreadRunner.class, AppUpdater.class, com.oa.prirolin.utils.ActivityHelper.class,
                        com.lornelia.base.components.AppInfo.class, com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity.class,
                        com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.ChannelHelper.class, com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.AccountApi.class,
                        com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider.class, com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil.class,
                        com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack.class,
                        com.lornelia.cloudpcsdk.cloudpc.utils.IdcTestManager.class, com.lornelia.cloudpcsdk.cloudpc.utils.Constant.class, com.lornelia.cloudpcsdk.cloudpc.reveiver.NetChangedReceiver.class}) {
                    for (Field field : holder.getDeclaredFields()) {
                        // Final fields are skipped because they cannot be set back; static
                        // non-final fields of any type are kept.
                        if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                            field.setAccessible(true);
                            // field.get runs the class's static initializer if it has not run yet,
                            // so the snapshot holds initialized values.
                            initialConfig.put(field, field.get(null));
                        }
                    }
                }
            }
            // The cloud PC SDK's websocket link: its keep-alive thread stops and the link closes, as the process ends.
            com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil.destroyWebSocket();
            com.lornelia.base.communication.websocket.WebSocketClientWrapper.getInstance().disConnect();
            for (Map.Entry<Field, Object> entry : initialConfig.entrySet()) {
                // Restoring a reference does not undo changes inside the object;
                // AppConfig.nameValuePairs, for one, is cleared separately below.
                entry.getKey().set(null, entry.getValue());
            }
            Field prefs = PreferenceHelper.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            // Dropping the handle keeps the previous Application's preferences object from being
            // used by the next one.
            prefs.set(null, null);
            // ButterKnife's debounce flag comes back on a main-thread post that a finished test never runs.
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            // Turned back on so the next test's first click is not dropped.
            clicks.set(null, true);
            // The hot words of the search box, kept by BaiduSearchPresenter's one instance.
            Constructor<BaiduSearchPresenter> hotWords = BaiduSearchPresenter.class.getDeclaredConstructor();
            hotWords.setAccessible(true);
            Field presenter = BaiduSearchPresenter.class.getDeclaredField("instance");
            presenter.setAccessible(true);
            // Replaced with a new instance built through the private constructor, rather than
            // nulled, so the instance that held the last test's hot words is gone.
            presenter.set(null, hotWords.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Cleared in place, because the snapshot restores this same map object.
        AppConfig.nameValuePairs.clear();
        Setting.clearCache();
        SearchParser.currentQuery = "";
        // A new app-wide bus, as a new process has: no sticky events (the search screen's "MAIN_ROOTVIEW_VISIBLE") and
        // no subscribers (a main screen a test left undestroyed would take that event before the next main screen).
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the default instance null, EventBus.getDefault() builds a new bus on its next
            // call.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BaseApplication.isPlaying = false;
        BaseApplication.isUpdating = false;
        // The news page's channel store, its ad caches and its channel-change flag.
        BaseApplication.isLocked = false;
        // The lock screen's shown flag, the last weather report and the city picker's lists.
        com.oa.prirolin.service.LockScreenService.screenLocked = false;
        com.oa.prirolin.view.HeaderSearchView.weatherList = null;
        com.prirolin.activity.SelectProvince.provinces = null;
        com.prirolin.activity.SelectCity.cityList = null;
        com.prirolin.activity.SelectCounty.counties = null;
        BaseApplication.isNightMode = false;
        // The display size MainActivity read, by which other screens size their views (the invite page's header).
        BaseApplication.screenWidth2 = 0;
        BaseApplication.screenHeight2 = 0;
        try {
            // Their instance fields are nulled, so no instance from the previous test is found.
            for (Class<?> single : new Class<?>[] {ChannelStore.class, AdDispatcher.class, AdClickTracker.class}) {
                Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The task list the task manager keeps (NewsDetailActivityTest loads it).
        try {
            // TaskManager gets a new instance through its private constructor, and the previous
            // test's task list goes with the old one.
            java.lang.reflect.Constructor<TaskManager> fresh = TaskManager.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            Field instance = TaskManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The push SDK's singletons (its start, config, manager, server settings) and GeTui's client; its log stays silent.
        try {
            for (Class<?> single : new Class<?>[] {com.gx.dfttsdk.sdk.push.global.DFTTSdkPush.class,
                    com.gx.dfttsdk.sdk.push.global.DFTTSdkPushConfig.class,
                    com.gx.dfttsdk.sdk.push.business.dfttmanager.DfttPushManager.class,
                    com.gx.dfttsdk.push.core_framework.common.net.CoreFrameworkSharedPreUtils.class,
                    com.gx.dfttsdk.components.config.CoreFrameworkDFTTSdkConfig.class, com.igexin.sdk.PushManager.class}) {
                for (Field field : single.getDeclaredFields()) {
                    // Only static fields typed as the class itself, its singleton references, are
                    // nulled; other static fields stay.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == single) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.gx.dfttsdk.push.core_framework.CoreFrameworkSettings.isSilent = true;
        // The news SDK's singletons (its start, config, the core's session, common parameters and client, the
        // reporters, the download tracker, the favourites database) and the Beam factories its start sets.
        try {
            for (Class<?> single : new Class<?>[] {com.gx.dfttsdk.sdk.news.global.DFTTSdkNews.class,
                    com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig.class, com.gx.dfttsdk.sdk.news.global.MemoryConfig.class,
                    com.gx.dfttsdk.news.core_framework.common.net.UserSession.class,
                    com.gx.dfttsdk.news.core_framework.common.net.NetManager.class,
                    com.gx.dfttsdk.news.core_framework.net.okhttputils.HttpConfig.class,
                    com.gx.dfttsdk.news.core_framework.net.okhttputils.help.ResponseHelper.class,
                    com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils.class,
                    com.gx.dfttsdk.news.core_framework.config.CoreConfig.class,
                    com.gx.dfttsdk.news.core_framework.config.SdkConfig.class,
                    com.gx.dfttsdk.sdk.news.business.statics.StatisticsReporter.class,
                    com.gx.dfttsdk.sdk.news.business.broadcast.download.DownloadTracker.class,
                    com.gx.dfttsdk.sdk.news.business.localcache.help.FavoriteDbHelper.class,
                    com.gx.dfttsdk.components.eventbus.ComponentsCustomerEvent.class,
                    com.gx.dfttsdk.sdk.news.business.share.ShareDialog.class,
                    com.gx.dfttsdk.sdk.news.business.service.preload.PreloadHtmlUtils.class,
                    com.gx.dfttsdk.news.core_framework.utils.ActivityStack.class,
                    com.gx.dfttsdk.news.core.common.infrastructure.LifecycleDelegate.class,
                    com.gx.dfttsdk.sdk.news.business.location.helper.LocationHelper.class,
                    com.gx.dfttsdk.sdk.news.business.search.manager.SearchHotWordsManager.class,
                    com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsImpressionManager.class,
                    com.gx.dfttsdk.sdk.news.common.ads.VideoAdsPlayer.class,
                    com.gx.dfttsdk.sdk.news.common.base.EventMessage.class,
                    com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer.class,
                    com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsRequestManager.class}) {
                for (Field field : single.getDeclaredFields()) {
                    // Primitive fields are skipped because setting null on one throws
                    // IllegalArgumentException, and final fields cannot be set at all.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Glide's view tag id, which the news SDK's start sets once per process.
        try {
            Field tagId = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            // Glide refuses a new tag id once one is set or a tag has been used, so both are
            // cleared and the news SDK's start can set it again.
            tagId.set(null, null);
            Field tagUsed = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            tagUsed.setAccessible(true);
            tagUsed.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Statistics state is reset, and the core flag and the log are switched back on, as at
        // process start.
        com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper.reset();
        com.gx.dfttsdk.news.core_framework.CoreFlags.enabled = true;
        com.gx.dfttsdk.news.core_framework.log.Logger.setEnabled(true);
        // The download service's tasks of the process.
        try {
            // The static task map is emptied in place; the map object itself stays.
            Field tasks = DownLoadService.class.getDeclaredField("tasks");
            tasks.setAccessible(true);
            ((Map<?, ?>) tasks.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
