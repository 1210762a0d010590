/*
 * Builds the Intent that opens a tapped news item. The item's linkUI picks the detail Activity,
 * falling back to the web detail screen, and the news, column tag and close flag go under the keys
 * the detail screens read. Ads first get their click location applied. Callers start the returned
 * Intent themselves; a null result means nothing should open.
 */
package com.gx.dfttsdk.sdk.news.business.news.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gx.dfttsdk.sdk.news.bean.AdsLocationPoint;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.ads.ui.AdsDetailsH5Activity;
import com.gx.dfttsdk.sdk.news.business.gallery.ui.NewsDetailsGalleryActivity;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsH5Activity;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsNormalActivity;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsTopicActivity;
import com.gx.dfttsdk.sdk.news.business.statics.help.AdsStatisticsHelp;
import com.gx.dfttsdk.sdk.news.business.video.ui.NewsDetailsVideoActivity;

/**
 * 按新闻的打开方式（linkUI）选出详情页，并填好详情页读取的参数（NEWS_INFO 新闻、NEWS_TAG 栏目、
 * NEWS_ISSHOWCLOSE 是否显示关闭）：
 * <ul>
 * <li>广告 → 广告网页；专题 → 专题页；视频 → 视频详情；图集 → 图集详情；</li>
 * <li>文章 → 普通详情（解析正文）；没有打开方式的 → 网页详情</li>
 * <li>“刷新列表”项不打开页面，返回null</li>
 * </ul>
 */
public class NewsIntentBuilder {

    /**
     * The detail screens read their arguments under these keys, so renaming one breaks every
     * screen that reads it.
     */
    public static final String EXTRA_NEWS_INFO = "NEWS_INFO";
    public static final String EXTRA_NEWS_TAG = "NEWS_TAG";
    public static final String EXTRA_NEWS_IS_SHOW_CLOSE = "NEWS_ISSHOWCLOSE";

    private NewsIntentBuilder() {
    }

    /**
     * @param context   发起页面
     * @param intent    要填写的intent
     * @param news      点击的新闻
     * @param newsTag   新闻所在栏目（详情页的 NEWS_TAG）
     * @param showClose 详情页是否显示关闭按钮
     * @return 填好的intent；没有可打开的页面时为null
     */
    public static Intent buildIntent(Context context, Intent intent, News news, String newsTag, boolean showClose) {
        // With no click point, an ad item still goes to the ad screen, and applyAdLocation gets
        // null.
        return buildIntent(context, intent, news, newsTag, null, showClose);
    }

    /**
     * 同上；广告另带点击位置，写进广告的点击地址
     */
    public static Intent buildIntent(Context context, Intent intent, News news, String newsTag,
                                     AdsLocationPoint point, boolean showClose) {
        // A missing context or news gives null, the same signal as a refresh-list item, so callers
        // treat both as nothing to open.
        if (context == null || news == null) {
            return null;
        }
        if (intent == null) {
            // A caller's intent keeps its own extras and flags; the class set below replaces any
            // earlier target.
            intent = new Intent();
        }
        NewsLinkUIEnum linkUI = news.getLinkUI();
        // The web detail screen is the default for a null linkUI and for any value the switch does
        // not name.
        Class<?> target = NewsDetailsH5Activity.class;
        if (linkUI != null) {
            switch (linkUI) {
                case REFRESH_LIST:
                    return null;
                case AD:
                    // This runs before the extras are written below.
                    AdsStatisticsHelp.applyAdLocation(news, point);
                    target = AdsDetailsH5Activity.class;
                    break;
                case TOPIC:
                    target = NewsDetailsTopicActivity.class;
                    break;
                case VIDEO:
                // Remote and local video items both open the video detail screen.
                case VIDEO_LOCAL:
                    target = NewsDetailsVideoActivity.class;
                    break;
                case GALLERY:
                    target = NewsDetailsGalleryActivity.class;
                    break;
                case NEWS:
                    target = NewsDetailsNormalActivity.class;
                    break;
                default:
                    break;
            }
        }
        intent.setClass(context, target);
        intent.putExtra(EXTRA_NEWS_INFO, news);
        intent.putExtra(EXTRA_NEWS_TAG, newsTag);
        intent.putExtra(EXTRA_NEWS_IS_SHOW_CLOSE, showClose);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context needs a new task, or Android
            // refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
