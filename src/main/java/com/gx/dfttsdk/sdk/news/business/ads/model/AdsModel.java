/*
 * Fetches ads from the news server through NewsDataManager and turns each entry of the answer's
 * data array into a News item marked with the AD link type. Both requests build the same query
 * map. loadAds also reads the answer's positions array into Type items and reports ads and places
 * through onPersonalSuccess. requestDspAds's parser returns null for the places and hands the
 * caller's callback on unchanged.
 */
package com.gx.dfttsdk.sdk.news.business.ads.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Type;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.serverbean.DfttNewsInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The news SDK's ad requests to its ad server: the news server's ads with their places in a list
 * (loadAds: onPersonalSuccess(ads, places)) and the DSP's ads (requestDspAds: onSuccess(ads, null)).
 * Each ad comes as a news item whose link is AD.
 */
public class AdsModel {
    public static final String URL_ADS = NewsDataManager.HOST + "/newsapi/adv";
    public static final String URL_DSP_ADS = NewsDataManager.HOST + "/newsapi/dspads";

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from making
     * two instances.
     */
    private static AdsModel instance;

    private final Gson gson = new Gson();

    public static synchronized AdsModel getInstance() {
        if (instance == null) {
            instance = new AdsModel();
        }
        return instance;
    }

    /**
     * Builds the query map shared by both requests, with keys kept in insertion order. The ad type
     * goes under "adtype" and the column id under "type".
     */
    private Map<String, String> params(String type, ColumnTag columnTag, String columnId, String newsId, String positionId,
                                       String count) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("adtype", type);
        params.put("type", columnId);
        params.put("newsid", newsId);
        params.put("position", positionId);
        params.put("num", count);
        return params;
    }

    /**
     * A missing or non-array data field gives an empty list rather than null, so callers can
     * iterate without a check. Every parsed entry is converted and then set to the AD link type,
     * whatever the conversion gave it.
     */
    private ArrayList<News> ads(JsonObject answer) {
        ArrayList<News> ads = new ArrayList<>();
        JsonElement data = answer.get("data");
        if (data != null && data.isJsonArray()) {
            ArrayList<DfttNewsInfo> infos = gson.fromJson(data, new TypeToken<ArrayList<DfttNewsInfo>>() {
            }.getType());
            for (DfttNewsInfo info : infos) {
                News ad = NewsDataManager.toNews(info, null);
                ad.setLinkUI(NewsLinkUIEnum.AD);
                ads.add(ad);
            }
        }
        return ads;
    }

    /** The news server's ads for a list or a detail page, with the places they go. */
    public void loadAds(Object tag, Context context, String type, ColumnTag columnTag, String columnId, String newsId,
                        String positionId, String count, final RequestCallback callback) {
        NewsDataManager.getInstance().get(tag, URL_ADS, params(type, columnTag, columnId, newsId, positionId, count),
                new NewsDataManager.AnswerParser() {
                    @Override
                    public Object[] parse(String body) {
                        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                        ArrayList<Type> places = new ArrayList<>();
                        // Each positions entry is read as a string into a Type's index string, and
                        // a missing key leaves the list empty. Example: positions [3, 8] gives two
                        // Types with index strings "3" and "8".
                        JsonElement positions = answer.get("positions");
                        if (positions != null && positions.isJsonArray()) {
                            for (JsonElement position : positions.getAsJsonArray()) {
                                Type place = new Type();
                                place.setIndexStr(position.getAsString());
                                places.add(place);
                            }
                        }
                        // Ads come first and places second, the order in which the callback below
                        // names its two values.
                        return new Object[]{ads(answer), places};
                    }
                }, new RequestCallback() {
                    @Override
                    public void onSuccess(Object ads, Object places, okhttp3.Response response) {
                        // Success reaches the caller through onPersonalSuccess, not onSuccess, so
                        // callers of loadAds must handle that method.
                        callback.onPersonalSuccess(ads, places);
                    }

                    @Override
                    public void onError(String url, String code, okhttp3.Response response, Exception e) {
                        callback.onError(code, url, response, e);
                    }
                });
    }

    /** The DSP's ads. */
    public void requestDspAds(Object tag, Context context, String type, ColumnTag columnTag, String columnId, String newsId,
                              String positionId, String count, RequestCallback callback) {
        NewsDataManager.getInstance().get(tag, URL_DSP_ADS, params(type, columnTag, columnId, newsId, positionId, count),
                new NewsDataManager.AnswerParser() {
                    @Override
                    public Object[] parse(String body) {
                        // Parses data the same way as loadAds but has no places, so the second
                        // value is always null.
                        return new Object[]{ads(JsonParser.parseString(body).getAsJsonObject()), null};
                    }
                }, callback);
    }
}
