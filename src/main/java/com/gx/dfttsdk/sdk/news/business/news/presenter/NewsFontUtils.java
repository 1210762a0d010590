/*
 * Maps the stored font-size index to a WebView text-zoom percentage; a null WebView is ignored.
 */
package com.gx.dfttsdk.sdk.news.business.news.presenter;

import android.webkit.WebView;

import com.gx.dfttsdk.sdk.news.common.settings.SettingsHelper;

/**
 * 把保存的字号设置用到详情网页上
 */
public class NewsFontUtils {

    /** 小、标准、大、特大 对应的网页文字缩放 */
    private static final int[] TEXT_ZOOMS = {85, 100, 115, 130};

    private NewsFontUtils() {
    }

    public static void applyFontSize(WebView webView) {
        if (webView == null) {
            return;
        }
        int index = SettingsHelper.getSetting();
        // An index outside 0..3 falls back to the normal size: index 2 gives 115%, while 7 gives
        // the normal size's zoom.
        if (index < 0 || index >= TEXT_ZOOMS.length) {
            index = SettingsHelper.FONT_SIZE_NORMAL;
        }
        webView.getSettings().setTextZoom(TEXT_ZOOMS[index]);
    }
}
