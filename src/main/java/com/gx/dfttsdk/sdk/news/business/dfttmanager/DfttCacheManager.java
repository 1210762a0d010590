/*
 * Signs the current user out of the news SDK on this device. It clears the stored user info, then
 * deletes that user's reading cache, and finally posts a clear-user-info event on the default
 * EventBus so that other components can react.
 */
package com.gx.dfttsdk.sdk.news.business.dfttmanager;

import android.content.Context;

import com.gx.dfttsdk.components.eventbus.ComponentsCustomerEvent;
import com.gx.dfttsdk.sdk.news.business.localcache.manager.LocalCacheManager;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import org.greenrobot.eventbus.EventBus;

public class DfttCacheManager {
    /**
     * 清空用户信息
     *
     * @param context
     */
    public static void delLoginInfo(Context context) {
        PrefsUtils.clearUserInfo(context);//清理cache数据
        // The user id is read from the SDK singleton at this point and used as the key for the
        // reading cache.
        LocalCacheManager.clearCache(context, DFTTSdkNews.getInstance().getUserId());//清除用户阅读缓存
        // The event object comes from getInstance, and its enum field is set just before posting,
        // so each post carries the value written here.
        ComponentsCustomerEvent baseEvent = ComponentsCustomerEvent.getInstance();
        EventBus bus = EventBus.getDefault();
        baseEvent.coreFrameworkEventEnum = "com.gx.dfttsdk.core.components.eventbus.CORE_FRAMEWORK_BRIDGE_CLEAR_USER_INFO";
        bus.post(baseEvent);
    }
}
