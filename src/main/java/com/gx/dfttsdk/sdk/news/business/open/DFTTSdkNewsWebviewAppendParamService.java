/*
 * Exposes the SDK's global HTTP setup in forms a WebView host can use. Two methods copy the global
 * URL parameters from HttpConfig, leaving out keys that contain "ts", "code" or "key": one keeps
 * every value per key, the other keeps only the first. A third method copies the global headers.
 * The last pair builds a news-detail URL by appending session, config and list-position parameters
 * to a given link. Missing values in that URL become the literal text "null".
 */
package com.gx.dfttsdk.sdk.news.business.open;

import com.gx.dfttsdk.news.core_framework.common.net.UserSession;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.HttpConfig;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.utils.UrlUtils;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.help.ResponseCommonCallback;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.help.ResponseHelper;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.model.HttpHeaders;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.model.HttpParams;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DFTTSdkNewsWebviewAppendParamService {

    /**
     * TS, CODE and KEY are substrings matched against parameter names. Any name that contains one
     * of them is left out of the common-parameter maps.
     */
    private final static String TS = "ts";
    private final static String CODE = "code";
    private final static String KEY = "key";
    /**
     * Written in place of empty or null values in the detail URL, so every key still appears in
     * the query string.
     */
    private final static String NULL = "null";

    /**
     * 获取请求公共参数
     */
    public static Map<String, List<String>> getHttpRequesstCommonParamList() {
        // A LinkedHashMap keeps the same key order as the global urlParamsMap.
        Map<String, List<String>> resultMap = new LinkedHashMap<>();
        HttpConfig httpConfig = HttpConfig.getInstance();
        HttpParams httpParams = httpConfig.getParams();

        ResponseHelper helper = ResponseHelper.getInstance();
        ResponseCommonCallback.GlobalCallback callback = helper.getCallback();

        // If the global params, the ResponseHelper or its global callback is absent, an empty map
        // is returned rather than null.
        if (ObjectUtils.isNull(httpParams) | ObjectUtils.isNull(helper) | ObjectUtils.isNull(callback)) {
            return resultMap;
        }

        LinkedHashMap<String, List<String>> urlParamsMap = httpParams.urlParamsMap;

        if (ObjectUtils.isNull(urlParamsMap)) {
            return resultMap;
        }

        for (Map.Entry<String, List<String>> entity : urlParamsMap.entrySet()) {
            if (ObjectUtils.isNull(entity)) {
                continue;
            }
            // The match is by substring, not by exact name. For example, "barcode" is dropped
            // because it contains "code", and "monkey" is dropped because it contains "key".
            if (!StringUtils.contains(entity.getKey(), TS) &&
                    !StringUtils.contains(entity.getKey(), CODE) &&
                    !StringUtils.contains(entity.getKey(), KEY)
                    ) {
                List<String> value = entity.getValue();
                if (ObjectUtils.isNull(value)) {
                    // A null value list becomes an empty list, so callers always get a list for
                    // each kept key.
                    resultMap.put(entity.getKey(), new ArrayList<String>());
                } else {
                    // The config's own list object is stored, not a copy, so changing it through
                    // the result also changes the global params.
                    resultMap.put(entity.getKey(), value);
                }
            }
        }
        Logger.debug(resultMap);
        return resultMap;
    }


    /**
     * 获取请求公共参数
     */
    public static Map<String, String> getHttpRequesstCommonParams() {
        // Does the same filtering as getHttpRequesstCommonParamList, but flattens each key to a
        // single string value.
        Map<String, String> resultMap = new LinkedHashMap<>();
        HttpConfig httpConfig = HttpConfig.getInstance();
        HttpParams httpParams = httpConfig.getParams();

        ResponseHelper helper = ResponseHelper.getInstance();
        ResponseCommonCallback.GlobalCallback callback = helper.getCallback();

        if (ObjectUtils.isNull(httpParams) | ObjectUtils.isNull(helper) | ObjectUtils.isNull(callback)) {
            return resultMap;
        }

        LinkedHashMap<String, List<String>> urlParamsMap = httpParams.urlParamsMap;

        if (ObjectUtils.isNull(urlParamsMap)) {
            return resultMap;
        }

        for (Map.Entry<String, List<String>> entity : urlParamsMap.entrySet()) {
            if (ObjectUtils.isNull(entity)) {
                continue;
            }
            if (!StringUtils.contains(entity.getKey(), TS) &&
                    !StringUtils.contains(entity.getKey(), CODE) &&
                    !StringUtils.contains(entity.getKey(), KEY)
                    ) {
                List<String> value = entity.getValue();
                if (ObjectUtils.isNull(value)) {
                    // A null value list maps to an empty string.
                    resultMap.put(entity.getKey(), "");
                } else {
                    // Only the first value is kept. For example, key "os" with values
                    // ["android","x"] becomes "os" -> "android".
                    resultMap.put(entity.getKey(), value.get(0));
                }
            }
        }
        Logger.debug(resultMap);
        return resultMap;
    }


    /**
     * 获取请求头
     */
    public static Map<String, String> getHttpRequesstHeaders() {
        // Unlike the parameter methods, headers are not filtered by name.
        Map<String, String> resultMap = new LinkedHashMap<>();
        HttpConfig httpConfig = HttpConfig.getInstance();
        HttpHeaders headers = httpConfig.getHeaders();
        if (ObjectUtils.isNull(headers)) {
            return resultMap;
        }
        // Entries are copied into a new map, so adding or removing keys in the result leaves the
        // global headers unchanged.
        resultMap.putAll(headers.headersMap);
        Logger.debug(resultMap);
        return resultMap;
    }


    /**
     * @param url           详情页链接
     * @param fromID        详情页来源ID
     * @param index         1开始
     * @param pageNum       页码,1开始
     * @param isHot         是否热点新闻，0为普通新闻
     * @param recommendtype 推荐类型 (1 根据收藏、阅读历史推荐, 2 根据收藏、阅读历史中的标签推荐, 3 其他方式的推荐,
     *                      4 收藏文章，5 阅读历史，6 频道各子栏目)；push推荐类型为：7 后台推送, 8 本地推送
     * @return 返回拼接好的详情页链接
     */
    public static String getNewsDeatailsWebviewAppendUrl(String url, String fromID, String index, String pageNum,
                                                         String isHot, String recommendtype, String ispush) {
        // Passes null for pushTs and pushLabel, so the built URL carries pushts=null and
        // pushLabel=null.
        return getNewsDeatailsWebviewAppendUrl(url, fromID, index, pageNum, isHot, recommendtype, ispush, null, null);
    }


    /**
     * @param url           详情页链接
     * @param fromID        详情页来源ID
     * @param index         1开始
     * @param pageNum       页码,1开始
     * @param isHot         是否热点新闻，0为普通新闻
     * @param recommendtype 推荐类型 (1 根据收藏、阅读历史推荐, 2 根据收藏、阅读历史中的标签推荐, 3 其他方式的推荐,
     *                      4 收藏文章，5 阅读历史，6 频道各子栏目)；push推荐类型为：7 后台推送, 8 本地推送
     * @param pushTs        推送ts
     * @return 返回拼接好的详情页链接
     */
    public static String getNewsDeatailsWebviewAppendUrl(String url, String fromID, String index, String pageNum,
                                                         String isHot, String recommendtype, String ispush,
                                                         String pushTs, String pushLabel) {
        //ttaccid 登录账号
        //ime 操作系统
        //imei 设备id
        //ver 版本号
        //appqid
        //ttloginid
        //apptypeid 应用类型
        //appver
        //deviceid

        //qid 渠道号
        //fr 阅读来源
        //issdkqid SDK流量分配的方式进入的 0：不是 1:是

        //idx 新闻在列表中的下标
        //pgnum 新闻所在页码
        //ishot 是否是热点新闻 0 普通新闻

        //recommendtype 推荐类型 1 根据收藏、阅读历史推荐 2根据收藏、阅读历史中的标签推荐 3 其它方式的推荐
        //              4 收藏文章  5阅读历史  6 频道各子栏目
        //              7 后台推送   8 本地推送
        //ispush 是否是推送消息 0 不是 1 是
        //pushts 推送的ts，非推送消息可不传
        //pushLabel 推送的标签
        String ttloginid = DFTTSdkNews.getInstance().getUserId();
        // Insertion order sets the order of parameters in the appended query string.
        Map<String, String> params = new LinkedHashMap<>();
        DFTTSdkNewsConfig config = DFTTSdkNewsConfig.getInstance();
        UserSession userSession = UserSession.getInstance();
        String cacheUserId = ttloginid;
        // ttaccid and ttloginid both take the user id from DFTTSdkNews, each falling back to
        // "null" when empty.
        params.put("ttaccid", StringUtils.isEmpty(cacheUserId) ? NULL : cacheUserId);
        // ime and imei are both filled from the session IMEI.
        params.put("ime", StringUtils.isEmpty(userSession.getImei()) ? NULL : userSession.getImei());
        params.put("imei", StringUtils.isEmpty(userSession.getImei()) ? NULL : userSession.getImei());
        params.put("ver", StringUtils.isEmpty(userSession.getVersion()) ? NULL : userSession.getVersion());
        params.put("appqid", StringUtils.isEmpty(config.getAppQid()) ? NULL : config.getAppQid());
        params.put("ttloginid", StringUtils.isEmpty(ttloginid) ? NULL : ttloginid);
        params.put("apptypeid", StringUtils.isEmpty(userSession.getAppTypeId()) ? NULL :
                userSession.getAppTypeId());
        params.put("appver", StringUtils.isEmpty(userSession.getAppVersion()) ? NULL : userSession
                .getAppVersion());
        params.put("deviceid", StringUtils.isEmpty(userSession.getDeviceId()) ? NULL : userSession.getDeviceId());


        // qid is the ads qid from the SDK config, which is a different value from appqid above.
        params.put("qid", StringUtils.isEmpty(DFTTSdkNews.getInstance().getDfttSdkConfig().getAdsQid()) ? NULL :
                DFTTSdkNews.getInstance().getDfttSdkConfig().getAdsQid());
        // fr is the only value put without the "null" fallback, so fromID is passed to UrlUtils
        // exactly as given.
        params.put("fr", fromID);
        // Always "1" for URLs built here.
        params.put("issdkqid", "1");

        // index, pageNum and isHot are passed through as strings. Any empty one becomes "null"
        // rather than being left out.
        params.put("idx", StringUtils.isEmpty(index) ? NULL : index);
        params.put("pgnum", StringUtils.isEmpty(pageNum) ? NULL : pageNum);
        params.put("ishot", StringUtils.isEmpty(isHot) ? NULL : isHot);

        params.put("recommendtype", StringUtils.isEmpty(recommendtype) ? NULL : recommendtype);
        params.put("ispush", StringUtils.isEmpty(ispush) ? NULL : ispush);
        params.put("pushts", StringUtils.isEmpty(pushTs) ? NULL : pushTs);
        params.put("pushLabel", StringUtils.isEmpty(pushLabel) ? NULL : pushLabel);
        // UrlUtils.appendParams joins the ordered map onto the given detail URL.
        return UrlUtils.appendParams(url, params);
    }

}
