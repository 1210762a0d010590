/*
 * Stores the detail font level as a string in preferences under one key, and announces each change
 * on an event bus. getSetting reads the level back through the SDK's application context and falls
 * back to FONT_SIZE_NORMAL.
 */
package com.gx.dfttsdk.sdk.news.common.settings;

import android.content.Context;

import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.enumparams.EventEnum;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页字号设置：保存的是档位（0 小、1 标准、2 大、3 特大）
 */
public class SettingsHelper {

    public static final int FONT_SIZE_NORMAL = 1;
    /**
     * The number of levels, so valid levels run from 0 to 3.
     */
    public static final int FONT_SIZE_COUNT = 4;
    private static final String KEY_FONT_SIZE = "gxcoreframework_detail_font_size";

    private SettingsHelper() {
    }

    /** 当前字号档位；没保存过为标准 */
    public static int getSetting() {
        Context context = DFTTSdkNews.getInstance().getContext();
        // Before the SDK has a context nothing is read, and the level is the default.
        String saved = context == null ? null : PrefsUtils.getString(context, KEY_FONT_SIZE);
        if (StringUtils.isEmpty(saved)) {
            return FONT_SIZE_NORMAL;
        }
        try {
            // Example: a saved "2" gives 2, and a saved "big" fails parsing and gives 1.
            return Integer.parseInt(saved);
        } catch (NumberFormatException e) {
            return FONT_SIZE_NORMAL;
        }
    }

    /** 保存档位并通知打开着的页面换字号 */
    public static void saveSetting(String id, Context context, EventBus eventBus) {
        // The id is stored as the text given, and the posted message carries that same string as
        // its data.
        PrefsUtils.putString(context, KEY_FONT_SIZE, id);
        // A fresh message for each call, so a message already posted is never changed afterwards.
        EventMessage message = new EventMessage();
        message.type = EventEnum.CONFIG_FONT_SIZE_CHANGE;
        message.data = id;
        eventBus.post(message);
    }
}
