/*
 * Fetches the SDK's column and news lists over HTTP and turns the JSON answers into ColumnTag and
 * News beans. Every request goes through get, which adds the params to an HttpRequest and runs the
 * body through an AnswerParser inside the callback's convert step; the parser's two-element array
 * is split into onSuccess's two arguments. The public request methods only build a parameter map
 * and choose a parser: getNews and parseNews serve all list endpoints, while columns and topics
 * have their own parsers. toColumnTag and toNews are static mappers that other code can also call.
 */
package com.gx.dfttsdk.sdk.news.business.news.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.Pic;
import com.gx.dfttsdk.sdk.news.bean.Video;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.localcache.help.ColumnCacheHelper;
import com.gx.dfttsdk.sdk.news.common.net.callback.JsonCallbackCtx;
import com.gx.dfttsdk.sdk.news.serverbean.DfttColumn;
import com.gx.dfttsdk.sdk.news.serverbean.DfttNewsInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The news SDK's list data: the columns (kept in ColumnCacheHelper with the user's order) and the
 * news of a column page by page, from the news server (newsapi.dftt.example). Answers reach the
 * callbacks on the main thread: onSuccess(parsed, server beans, response) and the body through
 * onCallBackJsonData; a failed request or an unreadable answer reaches onError.
 */
public class NewsDataManager {
    /**
     * Every endpoint below is built on this host, so changing it moves all requests.
     */
    public static final String HOST = "https://newsapi.dftt.example";
    public static final String URL_COLUMNS = HOST + "/newsapi/columns";
    public static final String URL_NEWS_LIST = HOST + "/newsapi/newslist";
    public static final String URL_NUM_NEWS = HOST + "/newsapi/numnews";
    public static final String URL_RELATED = HOST + "/newsapi/related";
    public static final String URL_TOPIC = HOST + "/newsapi/topic";

    /**
     * Created lazily under getInstance's lock; the Gson field below is then shared by all parsers.
     */
    private static NewsDataManager instance;

    /**
     * Gson instances are thread-safe, so this single instance can parse answers on whatever thread
     * convert runs.
     */
    private final Gson gson = new Gson();

    public static synchronized NewsDataManager getInstance() {
        if (instance == null) {
            instance = new NewsDataManager();
        }
        return instance;
    }

    /** Turns a server answer into what onSuccess hands on: {parsed, server beans}. */
    public interface AnswerParser {
        /**
         * Must return exactly two elements, since get reads parsed[0] and parsed[1]; throwing
         * marks the answer as unreadable.
         */
        Object[] parse(String body) throws Exception;
    }

    /**
     * GETs url with params (tagged with tag, when one is given), with the SDK's common parameters and
     * signature, and hands the parsed answer to the callback on the main thread.
     */
    public void get(Object tag, String url, Map<String, String> params, final AnswerParser parser, final RequestCallback callback) {
        HttpRequest request = HttpRequest.get(url).tag(tag);
        // A null map sends no request-specific parameters. A null value is sent as an empty string
        // rather than dropped, so the server still sees the key.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                request.param(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        request.execute(new JsonCallbackCtx<Object[]>() {
            @Override
            public Object[] convert(String body) {
                try {
                    // convert cannot throw checked exceptions, so a parser failure is rethrown
                    // unchecked with its cause kept.
                    return parser.parse(body);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onResponseBody(Response response, String body) {
                // Hands the raw body on separately from the parsed result, so callers can keep or
                // inspect the JSON.
                callback.onCallBackJsonData(response, body);
            }

            @Override
            public void onSuccess(Object[] parsed, Call call, Response response) {
                // Element 0 carries the UI beans and element 1 the server beans.
                callback.onSuccess(parsed[0], parsed[1], response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The code is the HTTP status as text, or "-1" when no response arrived at all.
                callback.onError("" + call.request().url(), response == null ? "-1" : "" + response.code(), response, e);
            }
        });
    }

    /**
     * 请求栏目: the server's columns go into the column cache, which keeps the user's order and
     * choice; onSuccess gets the columns shown (in the user's order) and the server's list.
     */
    public void requestColumns(Context context, RequestCallback callback) {
        // Uses the default columns URL and always stores, so every answer updates the column
        // cache.
        requestColumns(URL_COLUMNS, true, callback);
    }

    /**
     * The columns at url as tags (a new cache when store is set), handed on as
     * onSuccess(LinkedList&lt;ColumnTag&gt;, ArrayList&lt;DfttColumn&gt;).
     */
    public void requestColumns(String url, final boolean store, RequestCallback callback) {
        get(null, url, null, new AnswerParser() {
            @Override
            public Object[] parse(String body) {
                // The body must be a bare JSON array of columns; a parse error here reaches
                // onError through convert.
                ArrayList<DfttColumn> columns = gson.fromJson(body, new TypeToken<ArrayList<DfttColumn>>() {
                }.getType());
                LinkedList<ColumnTag> tags = new LinkedList<>();
                for (DfttColumn column : columns) {
                    tags.add(toColumnTag(column));
                }
                // With store set, the server's tags are merged into ColumnCacheHelper and the
                // cache's list replaces them, so callers see the user's order and choices. Without
                // it, the tags keep the server's order.
                if (store) {
                    ColumnCacheHelper.getInstance().mergeServerColumns(tags);
                    tags = ColumnCacheHelper.getInstance().getColumnTags();
                }
                return new Object[]{tags, columns};
            }
        }, callback);
    }

    /**
     * 请求新闻列表: the news of newsType's page (page 1 the first, higher older, lower newer);
     * onSuccess gets the news and the server's items.
     */
    public void requestNews(Context context, final ColumnTag columnTag, String newsType, int pageIndex, int cursor,
                            RequestCallback callback) {
        // The plain list uses the default list URL and no city; columnTag is attached to each
        // parsed item.
        requestNews(URL_NEWS_LIST, columnTag, newsType, pageIndex, cursor, null, callback);
    }

    /** The news list at url (the news, video and gallery lists answer alike); city for the local column. */
    public void requestNews(String url, final ColumnTag columnTag, String newsType, int pageIndex, int cursor, String city,
                            RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // Keys are sent in insertion order. Example: newsType "x", pageIndex 2 and cursor 40 give
        // type=x, page=2, idx=40, followed by city only for the local column.
        params.put("type", newsType);
        params.put("page", "" + pageIndex);
        params.put("idx", "" + cursor);
        // An empty or null city leaves the key out entirely, unlike a null value in get, which is
        // sent empty.
        if (!StringUtils.isEmpty(city)) {
            params.put("city", city);
        }
        getNews(null, url, params, columnTag, callback);
    }

    /** 按类型和日期取新闻: the news of newsType dated from beginDate to endDate (yyyy-MM-dd). */
    public void loadNumNewsByType(Context context, String newsType, String beginDate, String endDate, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", newsType);
        params.put("begindate", beginDate);
        params.put("enddate", endDate);
        // No column tag is given, so these items carry a null ColumnTag.
        getNews(null, URL_NUM_NEWS, params, null, callback);
    }

    /**
     * 相关新闻: news of the same type as the one at key (its url or id), without it; at most num
     * (the server's count when num is 0). onSuccess(LinkedList&lt;News&gt;, ArrayList&lt;DfttNewsInfo&gt;).
     */
    public void requestRelatedNews(Object tag, final ColumnTag columnTag, String type, String key, int num,
                                   RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("key", key);
        // A num of 0 or less omits the key so the server picks the count; num 5 sends num=5.
        if (num > 0) {
            params.put("num", "" + num);
        }
        getNews(tag, URL_RELATED, params, columnTag, callback);
    }

    public void requestRelatedNews(Object tag, ColumnTag columnTag, String type, String url, RequestCallback callback) {
        // Passes 0 as num, so the server decides how many related items come back.
        requestRelatedNews(tag, columnTag, type, url, 0, callback);
    }

    /**
     * 专题: the topic at url (a news item whose link is TOPIC) and its news, handed on as
     * onPersonalSuccess(topic, LinkedList&lt;News&gt;) and then onSuccess(LinkedList&lt;News&gt;, null).
     */
    public void requestTopic(Context context, String url, final RequestCallback callback) {
        // The context also serves as the request's tag in get.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("url", url);
        get(context, URL_TOPIC, params, new AnswerParser() {
            @Override
            public Object[] parse(String body) {
                // The topic object sits under the top-level "topic" key, beside the "data" array
                // that parseNews reads from the same body; neither gets a ColumnTag.
                DfttNewsInfo info = gson.fromJson(JsonParser.parseString(body).getAsJsonObject().get("topic"), DfttNewsInfo.class);
                News topic = toNews(info, null);
                // toNews picks a link type from the video and gallery flags; this overrides it so
                // the topic opens the topic screen.
                topic.setLinkUI(NewsLinkUIEnum.TOPIC);
                return new Object[]{topic, parseNews(body, null)[0]};
            }
        }, new RequestCallback() {
            @Override
            public void onSuccess(Object topic, Object newsList, Response response) {
                // onPersonalSuccess runs first, so the caller has the topic before the list;
                // onSuccess then gets null where the server beans would be.
                callback.onPersonalSuccess(topic, newsList);
                callback.onSuccess(newsList, null, response);
            }

            @Override
            public void onError(String url, String code, Response response, Exception e) {
                callback.onError(url, code, response, e);
            }
        });
    }

    /** A news list at url: onSuccess(LinkedList&lt;News&gt;, ArrayList&lt;DfttNewsInfo&gt;). */
    private void getNews(Object tag, String url, Map<String, String> params, final ColumnTag columnTag, RequestCallback callback) {
        get(tag, url, params, new AnswerParser() {
            @Override
            public Object[] parse(String body) {
                // columnTag is captured here, so every item of this answer is tied to the
                // requesting column.
                return parseNews(body, columnTag);
            }
        }, callback);
    }

    /** {news, server items} of an answer {data: [item]}. */
    Object[] parseNews(String body, ColumnTag columnTag) {
        // The body must be a JSON object; a missing or non-array "data" yields two empty lists
        // rather than an error. Example: {"data":[a,b]} gives two News in the same order as the
        // two infos.
        JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
        ArrayList<DfttNewsInfo> infos = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            infos = gson.fromJson(data, new TypeToken<ArrayList<DfttNewsInfo>>() {
            }.getType());
        }
        LinkedList<News> newsList = new LinkedList<>();
        for (DfttNewsInfo info : infos) {
            // The News list and the info list stay index-aligned, so item i of one comes from item
            // i of the other.
            newsList.add(toNews(info, columnTag));
        }
        return new Object[]{newsList, infos};
    }

    public static ColumnTag toColumnTag(DfttColumn column) {
        ColumnTag tag = new ColumnTag();
        // The column's type string serves as id, key, code and column id alike, so the four always
        // match.
        tag.setId(column.type);
        tag.setKey(column.type);
        tag.setCode(column.type);
        tag.setColumnId(column.type);
        tag.setName(column.name);
        // columntype fills both type and channel type; NewsListPage checks type for "NORMAL",
        // together with the special flag, to spot the local column.
        tag.setType(column.columntype);
        tag.setChannelType(column.columntype);
        tag.setUrl(column.url);
        // Only the value 1 counts as true; 0 or any other number gives false.
        tag.setSubscribed(column.isup == 1);
        tag.setSpecial(column.special == 1);
        return tag;
    }

    public static News toNews(DfttNewsInfo info, ColumnTag columnTag) {
        News news = new News();
        // rowkey is used as id, news id and row key, so the three always agree.
        news.setId(info.rowkey);
        news.setNewsId(info.rowkey);
        news.setRowKey(info.rowkey);
        news.setTitle(info.topic);
        news.setUrl(info.url);
        news.setSource(info.source);
        news.setType(info.type);
        news.setNewsType(info.type);
        news.setCreateTime(info.date);
        news.setDate(info.date);
        news.setCommentCount(info.comment_count);
        news.setColumnTag(columnTag);
        // Every item carries its statistics log; the lists fill in its page and index.
        StatisticsLog log = new StatisticsLog();
        log.setNewsType(info.type);
        news.setStatisticsLog(log);
        ArrayList<Pic> pics = new ArrayList<>();
        if (info.miniimg != null) {
            for (DfttNewsInfo.MiniimgBean img : info.miniimg) {
                Pic pic = new Pic();
                pic.setUrl(img.src);
                pics.add(pic);
            }
        }
        // An info without miniimg gets an empty list, not null.
        news.setPics(pics);
        if (!pics.isEmpty()) {
            // The first picture becomes the cover. This must happen before the video branch, which
            // copies the cover into the Video.
            news.setImageUrl(pics.get(0).getUrl());
        }
        news.setImageCount(info.picnums);
        // The flags are strings and only "1" counts. Video wins when both flags are set, and
        // anything else is a plain article.
        if ("1".equals(info.isvideo)) {
            Video video = new Video();
            video.setVideoUrl(info.video_link);
            video.setImageUrl(news.getImageUrl());
            video.setDuration(info.videoalltime);
            news.setVideo(video);
            news.setLinkUI(NewsLinkUIEnum.VIDEO_LOCAL);
        } else if ("1".equals(info.istuji)) {
            news.setLinkUI(NewsLinkUIEnum.GALLERY);
        } else {
            news.setLinkUI(NewsLinkUIEnum.NEWS);
        }
        return news;
    }
}
