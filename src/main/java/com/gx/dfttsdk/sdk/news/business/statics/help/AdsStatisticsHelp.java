/*
 * Turns ad interactions on a news item into statistics reports. reportAdOperate is the entry
 * point. It reads the item's Ads and StatisticsLog, applies once-only flags kept on the Ads, and
 * routes URL lists to one of two senders: reportShowUrls sends each URL as its own DSP report,
 * while reportUnionUrls joins the URLs into one tab-separated track list carried by a single union
 * request. reportUnionExpand also sends each URL on its own when the log's union-expand flag is
 * set. Click coordinates saved by applyAdLocation are later substituted into placeholders, and
 * every send goes through the StatisticsReporter singleton with a success handler that does
 * nothing.
 */
package com.gx.dfttsdk.sdk.news.business.statics.help;

import android.support.annotation.Nullable;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.Ads;
import com.gx.dfttsdk.sdk.news.bean.AdsLocationPoint;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.statics.StatisticsReporter;
import com.gx.dfttsdk.sdk.news.serverbean.DfttStateAndMsg;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * <p>
 * 功能描述：广告统计相关工具类
 * </p>
 */
public class AdsStatisticsHelp {

    /**
     * 新闻摘要广告位置点击区域信息替换
     *
     * @param url       点击地址
     * @param locPoints 位置信息
     * @return 点击地址
     */
    private static String replacePointPlaceholders(String url, AdsLocationPoint locPoints) {
        // A null or empty url is returned unchanged, so callers may pass possibly-missing fields
        // such as a type string.
        if (!StringUtils.isEmpty((CharSequence) url)) {
            // -999 is the value written for any coordinate that is unknown, either because no
            // point was given or because the stored value is negative.
            int upX = -999;
            int upY = -999;
            int downX = -999;
            int downY = -999;
            if (!ObjectUtils.isEmpty(locPoints)) {
                // Coordinates are cast to int. For example, upX 10, upY -1, downX 3 and downY 4
                // become "10", "-999", "3" and "4".
                upX = locPoints.getUpX() < 0 ? -999 : (int) locPoints.getUpX();
                upY = locPoints.getUpY() < 0 ? -999 : (int) locPoints.getUpY();
                downX = locPoints.getDownX() < 0 ? -999 : (int) locPoints.getDownX();
                downY = locPoints.getDownY() < 0 ? -999 : (int) locPoints.getDownY();
            }

            // Substitution is all-or-nothing: if even one of the four placeholders is missing, the
            // url is returned untouched and no placeholder is filled.
            boolean isReplaceable = StringUtils.contains((CharSequence) url, (CharSequence) "__UP_X__")
                    && StringUtils.contains((CharSequence) url, (CharSequence) "__UP_Y__")
                    && StringUtils.contains((CharSequence) url, (CharSequence) "__DOWN_X__")
                    && StringUtils.contains((CharSequence) url, (CharSequence) "__DOWN_Y__");
            if (isReplaceable) {
                // replaceEach swaps all four tokens in one pass. For example,
                // "ux=__UP_X__&uy=__UP_Y__&dx=__DOWN_X__&dy=__DOWN_Y__" with the point above gives
                // "ux=10&uy=-999&dx=3&dy=4".
                url = StringUtils.replaceEach(url,
                        new String[]{"__UP_X__", "__UP_Y__", "__DOWN_X__",
                                "__DOWN_Y__"},
                        new String[]{upX + "", upY + "", downX + "", downY + ""});
            }
        }

        return url;
    }

    /**
     * 拼接tracklist里面地址
     *
     * @param mAdsShowTrackUrls showtrackUrl列表
     * @return 拼接是之后地址
     */
    public static String joinTrackUrls(ArrayList<String> mAdsShowTrackUrls) {
        // A null or empty list yields "", not null.
        String trackUrl = "";
        if (!ObjectUtils.isEmpty(mAdsShowTrackUrls)) {
            StringBuilder trackUrlBuilder = new StringBuilder("");
            for (String item : mAdsShowTrackUrls) {
                // Every entry, including empty ones, gets a trailing tab. For example, ["a","b"]
                // builds "a\tb\t".
                trackUrlBuilder.append(item).append("\t");
            }

            // Drops the final tab so the separator only sits between entries: "a\tb\t" becomes
            // "a\tb", and [""] gives "".
            if (!StringUtils.isEmpty((CharSequence) trackUrlBuilder.toString())) {
                trackUrlBuilder.deleteCharAt(trackUrlBuilder.length() - 1);
            }

            trackUrl = trackUrlBuilder.toString();
        }

        return trackUrl;
    }

    /**
     * 对点击url进行替换并保存点击区域位置信息
     *
     * @param newsItem 新闻信息
     * @param point    点击区域
     */
    public static void applyAdLocation(News newsItem, AdsLocationPoint point) {
        // Only items whose link UI is AD are touched; any other item, or a missing point, leaves
        // the item unchanged.
        if (!ObjectUtils.isEmpty(newsItem) && !ObjectUtils.isEmpty(point) && NewsLinkUIEnum.AD == newsItem.getLinkUI()) {
            //直接保存点击的新地址
            String clickNewUrl = replacePointPlaceholders(newsItem.getUrl(), point);
            // The stored url is overwritten with the substituted one, so its placeholders are used
            // up, and a later call on the same item cannot change the coordinates again.
            newsItem.setUrl(clickNewUrl);
            Ads ads = newsItem.getAds();
            //保存位置信息
            if (!ObjectUtils.isEmpty(ads)) {
                // The point is kept on the Ads so that CLICK, download and install reports in
                // reportAdOperate can fill the same placeholders in their report URLs.
                ads.setLocationPoint(point);
            }
        }
    }

    /**
     * union的扩展广告url上报
     *
     * @param newsItem 新闻信息
     * @param point    点击区域
     * @param urls     上报地址列表
     */
    private static void reportUnionExpand(News newsItem, final AdsLocationPoint point,
                                          ArrayList<String> urls) {
        if (ObjectUtils.isEmpty(newsItem) || ObjectUtils.isEmpty(urls)) {
            return;
        }

        Ads ads = newsItem.getAds();
        if (ObjectUtils.isEmpty(ads)) {
            return;
        }

        StatisticsLog adsStaticsInfo = newsItem.getStatisticsLog();

        // Runs only when the log asks for union expansion and the ad is not DSP; DSP ads already
        // report each URL separately through dispatchAdUrls.
        if (!ObjectUtils.isEmpty(adsStaticsInfo) && adsStaticsInfo.isUnionExpand() && !ads.isDsp()) {
            for (String adsTrackUrl : urls) {
                //检测地址有效性
                if (!StringUtils.isEmpty((CharSequence) StringUtils.trim(adsTrackUrl))) {
                    String log = "Union Expand:\nreportUrl---before>>" + adsTrackUrl;
                    // Each non-blank URL gets its own coordinate substitution and its own request;
                    // blank or whitespace-only entries are skipped.
                    final String reportUrl = replacePointPlaceholders(adsTrackUrl, point);
                    log += "\nreportUrl---after>>" + reportUrl;
                    Logger.d(log);
                    StatisticsReporter.getInstance().reportUrl(reportUrl, new RequestCallback<String, DfttStateAndMsg>() {
                        @Override
                        public void onSuccess(String url, DfttStateAndMsg dfttStateAndMsg, @Nullable Response response) {

                        }
                    });
                }
            }
        }
    }

    /**
     * 对广告的操作进行上报
     *
     * @param newsItem 新闻信息
     * @param status   SHOW 展示事件，INVIEW 入屏事件，CLICK 点击事件，
     *                 DOWNLOAD_START / DOWNLOAD_FINISH 下载事件，INSTALL_START / INSTALL_FINISH 安装事件
     */
    public static void reportAdOperate(News newsItem,
                                       AdsOperateEnum status) {
        if (ObjectUtils.isEmpty(newsItem)) {
            return;
        }

        Ads ads = newsItem.getAds();
        if (ObjectUtils.isEmpty(ads)) {
            return;
        }

        StatisticsLog adsStaticsInfo = newsItem.getStatisticsLog();

        // A missing log or a null status means nothing is reported, and no once-only flag is set.
        if (ObjectUtils.isEmpty(adsStaticsInfo) || ObjectUtils.isEmpty(status)) {
            return;
        }

        switch (status) {
            case SHOW:
                //展示只需要上报一次
                if (!ads.isShowReported()) {
                    // The flag is set before dispatching, so a SHOW whose URL list is empty or
                    // whose dispatch returns early still counts as reported and is never retried.
                    ads.setShowReported(true);
                    dispatchAdUrls(newsItem, "99", null, adsStaticsInfo.getShowUrls());
                }
                break;
            case INVIEW:
                //入屏只需要上报一次
                if (!ads.isInviewReported()) {
                    ads.setInviewReported(true);
                    // Inview passes no point. Any coordinate placeholders therefore become -999.
                    // For a non-DSP ad with union expansion, the same inview list is sent both
                    // merged and one URL at a time.
                    dispatchAdUrls(newsItem, "1", null, adsStaticsInfo.getInviewUrls());
                    reportUnionExpand(newsItem, null, adsStaticsInfo.getInviewUrls());
                }
                break;
            case CLICK:
                //已点击且配置为只上报一次时不再上报
                if (ads.isClickReported() && adsStaticsInfo.isClickReportOnce()) {
                    break;
                }
                // The point comes from applyAdLocation. If it was never called, a null point makes
                // every placeholder -999.
                AdsLocationPoint point = ads.getLocationPoint();
                ads.setClickReported(true);
                dispatchAdUrls(newsItem, "2", point, adsStaticsInfo.getClickUrls());
                reportUnionExpand(newsItem, point, adsStaticsInfo.getClickUrls());
                break;
            case DOWNLOAD_START:
                // Download and install events skip dispatchAdUrls, so they always take the merged
                // union path even for DSP ads, and they have no once-only flag.
                reportUnionUrls(newsItem, "3", ads.getLocationPoint(), adsStaticsInfo.getDownloadStartUrls());
                reportUnionExpand(newsItem, ads.getLocationPoint(), adsStaticsInfo.getDownloadStartUrls());
                break;
            case DOWNLOAD_FINISH:
                reportUnionUrls(newsItem, "4", ads.getLocationPoint(), adsStaticsInfo.getDownloadFinishUrls());
                reportUnionExpand(newsItem, ads.getLocationPoint(), adsStaticsInfo.getDownloadFinishUrls());
                break;
            case INSTALL_START:
                // Install start uses code "6" and install finish uses "5", the reverse of their
                // order in the enum.
                reportUnionUrls(newsItem, "6", ads.getLocationPoint(), adsStaticsInfo.getInstallStartUrls());
                reportUnionExpand(newsItem, ads.getLocationPoint(), adsStaticsInfo.getInstallStartUrls());
                break;
            case INSTALL_FINISH:
                reportUnionUrls(newsItem, "5", ads.getLocationPoint(), adsStaticsInfo.getInstallFinishUrls());
                reportUnionExpand(newsItem, ads.getLocationPoint(), adsStaticsInfo.getInstallFinishUrls());
                break;
            default:
                break;
        }
    }

    /**
     * adsitem事件发送
     *
     * @param newsItem 新闻信息
     * @param reqType  99 展示, 1 入屏, 2 点击, 3 下载开始, 4 下载完成, 6 安装开始, 5 安装完成
     * @param point    点击区域
     * @param urls     上报地址列表
     */
    private static void dispatchAdUrls(News newsItem, String reqType,
                                       AdsLocationPoint point, ArrayList<String> urls) {
        if (ObjectUtils.isEmpty(newsItem) || ObjectUtils.isEmpty(urls)) {
            return;
        }

        Ads ads = newsItem.getAds();
        if (ObjectUtils.isEmpty(ads)) {
            return;
        }

        StatisticsLog adsStaticsInfo = newsItem.getStatisticsLog();

        // A blank reqType stops the dispatch, since the union path needs it to label the request.
        if (ObjectUtils.isEmpty(adsStaticsInfo)
                || StringUtils.isEmpty((CharSequence) StringUtils.trim(reqType))) {
            return;
        }

        //DSP 广告逐条上报，其它广告走联盟上报
        if (ads.isDsp()) {
            reportShowUrls(newsItem, point, urls);
        } else {
            reportUnionUrls(newsItem, reqType, point, urls);
        }
    }

    /**
     * 上报广告扩展事件
     *
     * @param newsItem        新闻信息
     * @param event_type_code 事件类型code
     * @param event_value     事件内容
     */
    public static void sendAdEvent(News newsItem,
                                   String event_type_code, String event_value) {
        if (ObjectUtils.isEmpty(newsItem)) {
            return;
        }

        Ads ads = newsItem.getAds();
        if (ObjectUtils.isEmpty(ads)) {
            return;
        }

        if (ads.isDsp()) {
            // DSP 广告不进行单独上报
            return;
        }

        // "null" is the literal text sent for any field that is missing, so the reporter never
        // receives an empty or null value.
        String aId = "null";
        String mfs = "null";
        String ep = "null";
        String dspWord = "null";
        StatisticsLog adsStaticsInfo = newsItem.getStatisticsLog();
        if (ObjectUtils.isEmpty(adsStaticsInfo)) {
            return;
        }

        // 添加不为空的验证，以免打印出null
        aId = StringUtils.isEmpty((CharSequence) newsItem.getAdId()) ? aId
                : newsItem.getAdId();

        // The index and page index are ints turned into text, so these strings are never empty and
        // the fallbacks below never apply.
        mfs = "" + adsStaticsInfo.getIndex();
        mfs = StringUtils.isEmpty((CharSequence) mfs) ? "null" : mfs;

        ep = "" + adsStaticsInfo.getPageIndex();
        ep = StringUtils.isEmpty((CharSequence) ep) ? "null" : ep;

        dspWord = StringUtils.isEmpty((CharSequence) newsItem.getDspWord()) ? dspWord
                : newsItem.getDspWord();
        // 发送广告扩展事件
        StatisticsReporter.getInstance().reportAdEvent(event_type_code, aId, mfs, ep, event_value, dspWord,
                new RequestCallback<String, DfttStateAndMsg>() {
                    @Override
                    public void onSuccess(String url, DfttStateAndMsg DfttStateAndMsg, @Nullable Response response) {

                    }
                });
    }

    /**
     * 发送联盟广告上报请求
     */
    private static void sendAdRequestDetailed(final String requestURL, final String adsAgent, final String methodName,
                                              final String aid, final String page, final String exState,
                                              final String event, final String value, final String dspmark, final boolean needSaveLocalWhenNetError, final String reqType) {
        StatisticsReporter.getInstance().reportUnion(requestURL, adsAgent, methodName, aid, page,
                exState, event, value, dspmark, needSaveLocalWhenNetError, reqType,
                new RequestCallback<String, DfttStateAndMsg>() {
                    @Override
                    public void onSuccess(String url, DfttStateAndMsg DfttStateAndMsg, @Nullable Response response) {

                    }
                });
    }

    /**
     * 发送 DSP 广告上报请求
     */
    private static void sendAdRequest(String requestURL, String adsAgent,
                                      String methodName, String aid, String page, String exState,
                                      String event, String value) {

        StatisticsReporter.getInstance().reportDsp(requestURL, adsAgent, methodName, aid, page, exState, event,
                value, new RequestCallback<String, DfttStateAndMsg>() {
                    @Override
                    public void onSuccess(String url, DfttStateAndMsg DfttStateAndMsg, @Nullable Response response) {

                    }
                });
    }


    /**
     * 多个url链接上报
     *
     * @param newsItem 新闻信息
     * @param point    点击区域
     * @param showUrl  上报地址列表
     */
    private static void reportShowUrls(News newsItem, AdsLocationPoint point,
                                       ArrayList<String> showUrl) {

        if (ObjectUtils.isEmpty(newsItem) || ObjectUtils.isEmpty(showUrl)) {
            return;
        }

        if (ObjectUtils.isEmpty(newsItem.getAds())) {
            return;
        }

        StatisticsLog adsStaticsInfo = newsItem.getStatisticsLog();
        if (ObjectUtils.isEmpty(adsStaticsInfo)) {
            return;
        }

        // adsAgent stays "null" when there is no parent news. Otherwise it is the parent's type,
        // or the parent's column tag type when that type is empty.
        String adsAgent = "null";
        News parentNews = adsStaticsInfo.getParentNews();
        if (!ObjectUtils.isEmpty(parentNews)) {
            adsAgent = parentNews.getType();
            if (StringUtils.isEmpty((CharSequence) adsAgent)) { // 当广告信息内没有广告来源时，取其父列表的信息
                ColumnTag parentTag = parentNews.getColumnTag();
                if (!ObjectUtils.isEmpty(parentTag)) {
                    adsAgent = parentTag.getType();
                } else {
                    // This fallback covers only a missing column tag. An empty tag type is passed
                    // on as it is.
                    adsAgent = "null";
                }
            }
        }

        String methodName = "null";
        methodName = StringUtils.isEmpty((CharSequence) newsItem.getType()) ? methodName
                : newsItem.getType();

        String aid = "null";
        aid = StringUtils.isEmpty((CharSequence) newsItem.getAdId()) ? aid : newsItem
                .getAdId();

        String page = "null";
        page = StringUtils.isEmpty((CharSequence) adsStaticsInfo.getPage()) ? page
                : adsStaticsInfo.getPage();

        String event = "" + adsStaticsInfo.getIndex();
        event = StringUtils.isEmpty((CharSequence) event) ? "null" : event;

        String value = "" + adsStaticsInfo.getPageIndex();
        value = StringUtils.isEmpty((CharSequence) value) ? "null" : value;

        String dspWord = "null";
        dspWord = StringUtils.isEmpty((CharSequence) adsStaticsInfo.getDspWord()) ? dspWord
                : adsStaticsInfo.getDspWord();

        String log;
        for (String item : showUrl) {
            // Each non-blank URL is substituted with the click point and sent as its own DSP
            // request. The same field values are reused for every URL.
            if (!StringUtils.isEmpty((CharSequence) StringUtils.trim(item))) {
                log = "dsp:\nshowReportUrl---before>>" + item;
                String reportUrl = replacePointPlaceholders(item, point);
                log += "\nshowReportUrl---after>>" + reportUrl;
                Logger.d(log);
                sendAdRequest(reportUrl, adsAgent, methodName, aid,
                        page, event, value, dspWord);
            }
        }
    }

    /*
     * 联盟广告事件上报，上报地址列表合并后一起发送
     */
    private static void reportUnionUrls(News newsItem,
                                        String reqType, AdsLocationPoint point, ArrayList<String> urls) {
        if (ObjectUtils.isEmpty(newsItem) || ObjectUtils.isEmpty(urls)) {
            return;
        }

        if (ObjectUtils.isEmpty(newsItem.getAds())) {
            return;
        }

        String methodName = "null";
        String from = "null";
        String event = "null";
        String value = "null";
        StatisticsLog adsStaticsInfo = newsItem.getStatisticsLog();
        if (ObjectUtils.isEmpty(adsStaticsInfo)) {
            return;
        }

        // from and methodName take the parent news type and its column tag type with no empty
        // check, so they keep "null" only when the parent or tag is absent.
        News sampleNews = adsStaticsInfo.getParentNews();
        if (!ObjectUtils.isEmpty(sampleNews)) {
            from = sampleNews.getType();
            ColumnTag tag = sampleNews.getColumnTag();
            if (!ObjectUtils.isEmpty(tag)) {
                methodName = tag.getType();
            }
        }

        // The ad item's own type, or "null" when empty.
        String to = StringUtils.isEmpty((CharSequence) newsItem.getType()) ? "null"
                : newsItem.getType();
        String destination = "" + adsStaticsInfo.getIndex();
        event = StringUtils.isEmpty((CharSequence) destination) ? event
                : destination;

        String psi = "" + adsStaticsInfo.getPageIndex();
        value = StringUtils.isEmpty((CharSequence) psi) ? value : psi;

        // All URLs are merged into one tab-separated string and sent as a single request, unlike
        // the per-URL DSP path.
        String track_list = joinTrackUrls(urls);

        // The union request URL comes from the statistics log, not from the list; the list only
        // supplies the track list.
        String reportUrl = adsStaticsInfo.getReportUrl();
        String log = "union:" + "\nreqType>>" + reqType + "\nreportUrl-----before>>" + reportUrl;
        reportUrl = replacePointPlaceholders(reportUrl, point);
        log += "\nreportUrl-----after>>" + reportUrl;

        log += "\nfrom-----before>>" + from;
        // from and to also go through placeholder substitution. Since all four tokens must appear,
        // any shorter value passes through unchanged.
        from = replacePointPlaceholders(from, point);
        log += "\nfrom-----after>>" + from;

        log += "\nto-----before>>" + to;
        to = replacePointPlaceholders(to, point);
        log += "\nto-----after>>" + to;

        Logger.d(log);

        // The union-expand flag is passed as the needSaveLocalWhenNetError argument, and reqType
        // is passed through as given.
        sendAdRequestDetailed(newsItem.getAdId(), reportUrl, methodName, from,
                to, value, event, from, track_list,
                adsStaticsInfo.isUnionExpand(), reqType);
    }

    /**
     * 广告动作
     */
    public enum AdsOperateEnum {
        /**
         * Each constant selects a branch in reportAdOperate. Only SHOW and INVIEW are limited to
         * one report per Ads, and CLICK is limited only when the log sets click-once.
         */
        SHOW,/*展示 */
        INVIEW,/*入屏 */
        CLICK,/*点击 */
        DOWNLOAD_START,/*下载开始 */
        DOWNLOAD_FINISH,/*下载完成 */
        INSTALL_START,/*安装开始*/
        INSTALL_FINISH,/*安装完成 */
    }
}
