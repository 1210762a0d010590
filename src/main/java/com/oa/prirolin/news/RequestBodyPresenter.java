/*
 * Builds the signed JSON request bodies that are sent through RetrofitClient. Each builder
 * assembles a "data" object from device, network and sometimes GPS fields read from AppInfo and
 * BaseApplication, plus its own contentParams. It then wraps that object in a shared envelope:
 * appsid, a timestamp in seconds, the data object, the token, and an MD5 hex signature over
 * timestamp, token and data. Every call overwrites the static AppInfo.startTime, so the timestamp
 * of the latest request is shared state. Values are joined into the JSON text without escaping, so
 * string inputs must not contain quotes or backslashes.
 */
package com.oa.prirolin.news;

import android.support.annotation.NonNull;

import com.oa.prirolin.api.http.AppInfo;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseContract;
import com.oa.prirolin.util.AppConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.codec.digest.DigestUtils;

public class RequestBodyPresenter<T extends BaseContract.BaseView> extends BasePresenterImpl<T> {

    /**
     * Request for a single item. pageSize and pageIndex are fixed at 1, contentType is 2,
     * listScene is 12 and adCount is 0. contentId is sent as a quoted string.
     */
    @NonNull
    protected okhttp3.RequestBody buildCategoryRequest(String contentId, String catIds) {
        // catIds is placed between brackets exactly as given, so the caller supplies
        // comma-separated text: "3,7" becomes [3,7] and an empty string becomes [].
        String json = "{\"device\":{\"deviceType\":" + AppInfo.osVersion +
                ",\"osType\":" + AppInfo.networkType +
                ",\"osVersion\":\"" + AppInfo.deviceUuid + "\"" +
                ",\"vendor\":\"" + AppInfo.brand + "\"" +
                ",\"model\":\"" + AppInfo.model + "\"" +
                ",\"screenSize\":{\"width\":" + BaseApplication.screenWidth2 +
                ",\"height\":" + BaseApplication.screenHeight2 + "}" +
                ",\"udid\":{\"imei\":\"" + AppInfo.imei +
                "\",\"imeiMd5\":\"" + AppInfo.imeiMd5 +
                "\",\"androidId\":\"" + AppInfo.userAgent + "\"}" +
                "},\"network\":{\"ipv4\":\"" + AppInfo.deviceId + "\"" + ",\"connectionType\":" + AppInfo.maxConnections +
                ",\"operatorType\":" + AppInfo.channelId + "},\"contentParams\":{\"pageSize\":1" + ",\"pageIndex\":1" +
                ",\"contentType\":2" +
                ",\"listScene\":12" +
                ",\"contentId\":\"" + contentId + "\"" +
                ",\"catIds\":[" + catIds + "]" +
                ",\"adCount\":0" +
                "}}";
        // startTime must be set before both the signature and the envelope are built, so the
        // timestamp that is hashed and the one that is sent are the same value.
        AppInfo.startTime = System.currentTimeMillis() / 1000;
        // signature = md5(timestamp + token + data)
        String signature = DigestUtils.md5Hex(AppInfo.startTime + AppInfo.token + json);
        // data is embedded as raw JSON, not as a quoted string, and it is the exact text that was
        // hashed. Any change to json after signing would make the signature disagree with the
        // body.
        String body = "{\"appsid\":\"" + AppInfo.appVersion + "\",\"timestamp\":" + AppInfo.startTime + ",\"data\":" + json + ",\"token\":\"" + AppInfo.token + "\",\"signature\":\"" + signature + "\"}";
        // Creating the body from a String with this MediaType encodes the text in UTF-8, so
        // non-ASCII values such as a vendor name are kept intact.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * Request used by BaiduSearchPresenter: listScene 13 with paging and no category fields.
     * contentIndex is sent as pageIndex and boxWidth as pageSize. Unlike buildCategoryRequest, it
     * adds gps and wifiAps blocks and omits screenSize.
     */
    @NonNull
    protected RequestBody buildVideoRequest(int contentIndex, int boxWidth) {
        // The gps timestamp is computed here, separately from startTime further down, and cast to
        // int. If the clock ticks over a second between the two reads, they can differ by one.
        String json = "{\"contentParams\":{\"listScene\":13,\"pageIndex\":" + contentIndex +
                ",\"pageSize\":" + boxWidth + "}" +
                ",\"device\":{\"deviceType\":" + AppInfo.osVersion +
                ",\"model\":\"" + AppInfo.model + "\"" +
                ",\"osType\":" + AppInfo.networkType +
                ",\"osVersion\":\"" + AppInfo.deviceUuid + "\"" +
                ",\"udid\":{\"androidId\":\"" + AppInfo.userAgent + "\"" +
                ",\"imei\":\"" + AppInfo.imei + "\"" +
                ",\"imeiMd5\":\"" + AppInfo.imeiMd5 + "\"" +
                "},\"vendor\":\"" + AppInfo.brand + "\"" +
                "},\"gps\":{\"coordinateType\":2" +
                ",\"timestamp\":" + (int) (System.currentTimeMillis() / 1000) +
                ",\"latitude\":" + AppInfo.screenHeight +
                ",\"longitude\":" + AppInfo.screenWidth +
                "}" +
                ",\"network\":{\"connectionType\":" + AppInfo.maxConnections + "" +
                ",\"ipv4\":\"" + AppInfo.deviceId + "\"" +
                ",\"operatorType\":" + AppInfo.channelId +
                ",\"wifiAps\":{\"apMac\":\"" + AppInfo.appSignature + "\"" +
                ",\"isConnected\":1" +
                ",\"rssi\":" + AppInfo.screenDpi +
                "}" +
                "}" +
                "}";
        AppInfo.startTime = System.currentTimeMillis() / 1000;
        String signature = DigestUtils.md5Hex(AppInfo.startTime + AppInfo.token + json);
        // appsid is filled from AppInfo.appVersion, and the token travels in plain text next to
        // the signature that covers it.
        String body = "{\"appsid\":\"" + AppInfo.appVersion + "\",\"timestamp\":" + AppInfo.startTime + ",\"data\":" + json + ",\"token\":\"" + AppInfo.token + "\",\"signature\":\"" + signature + "\"}";
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * Paged channel list with listScene 0. AppConfig.useContentTypeInfos chooses the content
     * filter. When true, two contentTypeInfos entries with dataType 2 and dataType 0 share the
     * same catIds; when false, a single contentType 0 carries catIds. With catIds "5" and the flag
     * true, the output is
     * "contentTypeInfos":[{"dataType":2,"catIds":[5]},{"dataType":0,"catIds":[5]}].
     */
    @NonNull
    protected RequestBody buildChannelRequest(int contentIndex, int boxWidth, String catIds) {
        // The braces appended at the end must match the nesting opened along the way.
        // contentParams closes inline, then the braces close udid, device, gps, wifiAps, network
        // and finally the outer object, in that order.
        String json = new StringBuilder()
                .append("{\"contentParams\":{")
                .append(AppConfig.useContentTypeInfos ? "\"contentTypeInfos\":[{\"dataType\":2,\"catIds\":[" + catIds + "]},{\"dataType\":0,\"catIds\":[" + catIds + "]}]," : "\"contentType\":0,\"catIds\":[" + catIds + "],")
                .append("\"listScene\":0,\"pageIndex\":" + contentIndex + ",\"pageSize\":" + boxWidth + "}")
                .append(",\"device\":{\"deviceType\":" + AppInfo.osVersion)
                .append(",\"model\":\"" + AppInfo.model + "\"")
                .append(",\"osType\":" + AppInfo.networkType)
                .append(",\"osVersion\":\"" + AppInfo.deviceUuid + "\"")
                .append(",\"udid\":{\"androidId\":\"" + AppInfo.userAgent + "\"")
                .append(",\"imei\":\"" + AppInfo.imei + "\"")
                .append(",\"imeiMd5\":\"" + AppInfo.imeiMd5 + "\"")
                .append("},\"vendor\":\"" + AppInfo.brand + "\"")
                .append("},\"gps\":{\"coordinateType\":2")
                .append(",\"timestamp\":" + (int) (System.currentTimeMillis() / 1000))
                .append(",\"latitude\":" + AppInfo.screenHeight)
                .append(",\"longitude\":" + AppInfo.screenWidth)
                .append("}")
                .append(",\"network\":{\"connectionType\":" + AppInfo.maxConnections)
                .append(",\"ipv4\":\"" + AppInfo.deviceId + "\"")
                .append(",\"operatorType\":" + AppInfo.channelId)
                .append(",\"wifiAps\":{\"apMac\":\"" + AppInfo.appSignature + "\"")
                .append(",\"isConnected\":1")
                .append(",\"rssi\":" + AppInfo.screenDpi)
                .append("}")
                .append("}")
                .append("}")
                .toString();

        // As in the other builders, the envelope timestamp and the signature both come from this
        // one startTime value.
        AppInfo.startTime = System.currentTimeMillis() / 1000;
        String signature = DigestUtils.md5Hex(AppInfo.startTime + AppInfo.token + json);
        String body = "{\"appsid\":\"" + AppInfo.appVersion + "\",\"timestamp\":" + AppInfo.startTime + ",\"data\":" + json + ",\"token\":\"" + AppInfo.token + "\",\"signature\":\"" + signature + "\"}";
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * Paged list by categories with contentType 2 and adCount 0. contentIndex is sent as pageIndex
     * and boxWidth as pageSize.
     */
    @NonNull
    protected okhttp3.RequestBody buildContentRequest(int contentIndex, int boxWidth, String catIds) {
        // This layout uses screenSize from BaseApplication and has no gps or wifiAps block, unlike
        // buildVideoRequest and buildChannelRequest.
        String json = "{\"device\":{\"deviceType\":" + AppInfo.osVersion +
                ",\"osType\":" + AppInfo.networkType +
                ",\"osVersion\":\"" + AppInfo.deviceUuid + "\"" +
                ",\"vendor\":\"" + AppInfo.brand + "\"" +
                ",\"model\":\"" + AppInfo.model + "\"" +
                ",\"screenSize\":{\"width\":" + BaseApplication.screenWidth2 +
                ",\"height\":" + BaseApplication.screenHeight2 + "}" +
                ",\"udid\":{\"imei\":\"" + AppInfo.imei +
                "\",\"imeiMd5\":\"" + AppInfo.imeiMd5 +
                "\",\"androidId\":\"" + AppInfo.userAgent + "\"}" +
                "},\"network\":{\"ipv4\":\"" + AppInfo.deviceId + "\"" + ",\"connectionType\":" + AppInfo.maxConnections +
                ",\"operatorType\":" + AppInfo.channelId +
                "},\"contentParams\":{\"pageSize\":" + boxWidth + ",\"pageIndex\":" + contentIndex + ",\"contentType\":2,\"catIds\":[" + catIds + "]" +
                ",\"adCount\":" + 0 +
                "}}";
        AppInfo.startTime = System.currentTimeMillis() / 1000;
        String signature = DigestUtils.md5Hex(AppInfo.startTime + AppInfo.token + json);
        String body = "{\"appsid\":\"" + AppInfo.appVersion + "\",\"timestamp\":" + AppInfo.startTime + ",\"data\":" + json + ",\"token\":\"" + AppInfo.token + "\",\"signature\":\"" + signature + "\"}";
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * Same layout as buildChannelRequest, except that the caller chooses listScene and wifiAps
     * also carries an empty apName. VideoRewardPresenter passes 3 here.
     */
    @NonNull
    protected okhttp3.RequestBody buildSceneRequest(int contentIndex, int boxWidth, String catIds, int listScene) {
        String json = new StringBuilder()
                .append("{\"contentParams\":{")
                .append(AppConfig.useContentTypeInfos ? "\"contentTypeInfos\":[{\"dataType\":2,\"catIds\":[" + catIds + "]},{\"dataType\":0,\"catIds\":[" + catIds + "]}]," : "\"contentType\":0,\"catIds\":[" + catIds + "],")
                .append("\"listScene\":" + listScene + ",\"pageIndex\":" + contentIndex + ",\"pageSize\":" + boxWidth + "}")
                .append(",\"device\":{\"deviceType\":" + AppInfo.osVersion)
                .append(",\"model\":\"" + AppInfo.model + "\"")
                .append(",\"osType\":" + AppInfo.networkType)
                .append(",\"osVersion\":\"" + AppInfo.deviceUuid + "\"")
                .append(",\"udid\":{\"androidId\":\"" + AppInfo.userAgent + "\"")
                .append(",\"imei\":\"" + AppInfo.imei + "\"")
                .append(",\"imeiMd5\":\"" + AppInfo.imeiMd5 + "\"")
                .append("},\"vendor\":\"" + AppInfo.brand + "\"")
                .append("},\"gps\":{\"coordinateType\":2")
                .append(",\"timestamp\":" + (int) (System.currentTimeMillis() / 1000))
                .append(",\"latitude\":" + AppInfo.screenHeight)
                .append(",\"longitude\":" + AppInfo.screenWidth)
                .append("}")
                .append(",\"network\":{\"connectionType\":" + AppInfo.maxConnections)
                .append(",\"ipv4\":\"" + AppInfo.deviceId + "\"")
                .append(",\"operatorType\":" + AppInfo.channelId)
                .append(",\"wifiAps\":{\"apMac\":\"" + AppInfo.appSignature + "\"")
                .append(",\"apName\":\"\"")
                .append(",\"isConnected\":1")
                .append(",\"rssi\":" + AppInfo.screenDpi)
                .append("}}}")
                .toString();

        AppInfo.startTime = System.currentTimeMillis() / 1000;
        String signature = DigestUtils.md5Hex(AppInfo.startTime + AppInfo.token + json);
        String body = "{\"appsid\":\"" + AppInfo.appVersion + "\",\"timestamp\":" + AppInfo.startTime + ",\"data\":" + json + ",\"token\":\"" + AppInfo.token + "\",\"signature\":\"" + signature + "\"}";
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * Paged list with contentType 1 and an empty catIds array, so no category is requested.
     * Otherwise it is laid out like buildContentRequest.
     */
    @NonNull
    protected okhttp3.RequestBody buildPagedRequest(int contentIndex, int boxWidth) {
        String json = "{\"device\":{\"deviceType\":" + AppInfo.osVersion +
                ",\"osType\":" + AppInfo.networkType +
                ",\"osVersion\":\"" + AppInfo.deviceUuid + "\"" +
                ",\"vendor\":\"" + AppInfo.brand + "\"" +
                ",\"model\":\"" + AppInfo.model + "\"" +
                ",\"screenSize\":{\"width\":" + BaseApplication.screenWidth2 +
                ",\"height\":" + BaseApplication.screenHeight2 + "}" +
                ",\"udid\":{\"imei\":\"" + AppInfo.imei +
                "\",\"imeiMd5\":\"" + AppInfo.imeiMd5 +
                "\",\"androidId\":\"" + AppInfo.userAgent + "\"}" + "},\"network\":{\"ipv4\":\"" + AppInfo.deviceId + "\"" + ",\"connectionType\":" + AppInfo.maxConnections +
                ",\"operatorType\":" + AppInfo.channelId +
                "},\"contentParams\":{\"pageSize\":" + boxWidth + ",\"pageIndex\":" + contentIndex + ",\"contentType\":1" +
                ",\"catIds\":[]" +
                ",\"adCount\":" + 0 +
                "}}";
        AppInfo.startTime = System.currentTimeMillis() / 1000;
        String signature = DigestUtils.md5Hex(AppInfo.startTime + AppInfo.token + json);
        String body = "{\"appsid\":\"" + AppInfo.appVersion + "\",\"timestamp\":" + AppInfo.startTime + ",\"data\":" + json + ",\"token\":\"" + AppInfo.token + "\",\"signature\":\"" + signature + "\"}";
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }
}
