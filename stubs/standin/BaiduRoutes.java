/*
 * Serves the content-list route from the shared ServerState. Its newsDown and newsCutShort flags
 * give a 500 or a truncated JSON body before the request's signature is even checked.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the content list service the news feed and the search box read (POST cpu-openapi.baidu.com
 * /api/v2/data/list). The body is {appsid, timestamp, data, token, signature = md5(timestamp + token + data)}; data's
 * contentParams pick the items: listScene 13 the hot words ("hotkey"), listScene 12 the items related to contentId,
 * otherwise the feed of the catIds and content types (0 news, 1 image, 2 video), paged by pageIndex (from 1) and
 * pageSize (no item twice on a page) and running on endlessly. Each item's data is the item's JSON as a string.
 * Items come from data/news.json, hot words from data/hotwords.txt; without hot words the hot-word list fails (503).
 */
final class BaiduRoutes {
    private static final String[] TYPES = {"news", "image", "video"};

    private final ServerState state;

    BaiduRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on("cpu-openapi.baidu.com", "/api/v2/data/list", this::dataList);
    }

    private Response dataList(Request r) {
        if (state.newsDown) {
            return new Response(500, "text/plain", "content service down");
        }
        if (state.newsCutShort) {
            return new Response(200, "application/json", "{\"items\":[");
        }
        String body = new String(r.body, StandardCharsets.UTF_8);
        int dataAt = body.indexOf("\"data\":");
        int tokenAt = body.lastIndexOf(",\"token\":\"");
        String timestamp = find(body, "\"timestamp\":(\\d+)");
        String token = find(body, "\"token\":\"([^\"]*)\"");
        String signature = find(body, "\"signature\":\"([0-9a-fA-F]+)\"");
        if (dataAt < 0 || tokenAt < dataAt || timestamp == null || token == null || signature == null
                || !ServerState.md5(timestamp + token + body.substring(dataAt + 7, tokenAt)).equalsIgnoreCase(signature)) {
            return ServerState.json(ServerState.map("code", 1, "message", "signature mismatch"));
        }
        String data = body.substring(dataAt + 7, tokenAt);
        int scene = number(data, "listScene", 0);
        int pageIndex = Math.max(1, number(data, "pageIndex", 1));
        int pageSize = Math.max(1, number(data, "pageSize", 10));
        List<Map<String, Object>> items = new ArrayList<>();
        if (scene == 13 && state.hotWords.isEmpty()) {
            return new Response(503, "text/plain", "no hot words");
        }
        if (scene == 13) {
            for (int i = 0; i < Math.min(pageSize, state.hotWords.size()); i++) {
                int n = ((pageIndex - 1) * pageSize + i) % state.hotWords.size();
                items.add(item("hotkey", ServerState.map("hotId", n + 1, "hotWord", state.hotWords.get(n),
                        "score", 100.0 - n, "ctime", System.currentTimeMillis() / 1000)));
            }
        } else {
            List<Integer> pool = pool(data, scene);
            for (int i = 0; i < Math.min(pageSize, pool.size()); i++) {
                int index = pool.get(((pageIndex - 1) * pageSize + i) % pool.size());
                JsonObject o = state.news.getAsJsonArray("Items").get(index).getAsJsonObject();
                items.add(item(ServerState.str(o, "Type"), content(o, index, pageIndex)));
            }
        }
        return ServerState.json(ServerState.map("baiduid", ServerState.md5(find(body, "\"androidId\":\"([^\"]*)\"") + ""),
                "items", items, "ads", new ArrayList<>()));
    }

    /** The items (indexes) a request may show: scene 12 those of contentId's channel but that item, else by catIds and types. */
    private List<Integer> pool(String data, int scene) {
        Set<String> cats = new HashSet<>();
        String catIds = find(data, "\"catIds\":\\[([^\\]]*)\\]");
        for (String c : (catIds == null ? "" : catIds).split(",")) {
            if (!c.trim().isEmpty()) cats.add(c.trim().replace("\"", ""));
        }
        Set<String> types = new HashSet<>();
        Matcher m = Pattern.compile("\"(?:dataType|contentType)\":(\\d)").matcher(data);
        while (m.find()) types.add(TYPES[Math.min(2, Integer.parseInt(m.group(1)))]);
        String related = scene == 12 ? find(data, "\"contentId\":\"([^\"]*)\"") : null;
        String relatedCat = null;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : state.news.getAsJsonArray("Items")) all.add(e.getAsJsonObject());
        int relatedIndex = -1;
        if (related != null && related.matches("\\d+")) {
            relatedIndex = (int) (Long.parseLong(related) % 1000) - 1;
            if (relatedIndex >= 0 && relatedIndex < all.size()) relatedCat = ServerState.str(all.get(relatedIndex), "CatId");
        }
        List<Integer> pool = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i);
            String cat = ServerState.str(o, "CatId");
            boolean inCats = relatedCat != null ? cat.equals(relatedCat) && i != relatedIndex
                    : cats.isEmpty() || cats.contains(cat);
            if (inCats && (types.isEmpty() || types.contains(ServerState.str(o, "Type")))) pool.add(i);
        }
        return pool;
    }

    /** An item's id on a page: page * 1000 + its place in data/news.json (from 1). */
    private static long id(int index, int page) {
        return page * 1000L + index + 1;
    }

    /** The item's content in the bean shape of its type (NewsDataBean, ImagesDataBean, VideoDataBean). */
    private Map<String, Object> content(JsonObject o, int index, int page) {
        String type = ServerState.str(o, "Type");
        String cat = ServerState.str(o, "CatId");
        String catName = state.news.getAsJsonObject("Channels").has(cat)
                ? state.news.getAsJsonObject("Channels").get(cat).getAsString() : "";
        long id = id(index, page);
        Map<String, Object> c = ServerState.map("id", id, "title", ServerState.str(o, "Title"),
                "detailUrl", "http://m.news-site.example/article/" + id + ".html",
                "catInfo", ServerState.map("id", Integer.parseInt(cat), "name", catName),
                "isTop", o.has("IsTop") && page == 1 ? o.get("IsTop").getAsInt() : 0,
                "recommend", o.has("Recommend") ? o.get("Recommend").getAsInt() : 0,
                "readCounts", o.has("ReadCounts") ? o.get("ReadCounts").getAsInt() : 0,
                "updateTime", LocalDateTime.now().minusHours(index).format(ServerState.TIME));
        List<String> images = new ArrayList<>();
        if (o.has("Images")) {
            for (JsonElement img : o.getAsJsonArray("Images")) images.add(img.getAsString());
        }
        if ("news".equals(type)) {
            List<String> urls = new ArrayList<>();
            for (String img : images) urls.add(state.image(img));
            c.put("images", urls);
            c.put("source", ServerState.str(o, "Source"));
            c.put("createTime", c.get("updateTime"));
            c.put("ifImageNews", urls.size() >= 3 ? 1 : 0);
            c.put("ext", ServerState.map("outid", String.valueOf(id), "wapUrl", c.get("detailUrl")));
        } else if ("image".equals(type)) {
            List<Map<String, Object>> urls = new ArrayList<>();
            for (String img : images) urls.add(ServerState.map("imageUrl", state.secureImage(img)));
            c.put("imageList", urls);
            c.put("smallImageList", urls);
            c.put("colImageCount", urls.size());
            c.put("source", ServerState.map("id", Integer.parseInt(cat), "name", ServerState.str(o, "Source")));
        } else {
            c.put("thumbUrl", state.secureImage(ServerState.str(o, "Thumb")));
            c.put("duration", o.get("Duration").getAsInt());
            c.put("playCounts", o.get("PlayCounts").getAsInt());
            c.put("source", ServerState.map("id", Integer.parseInt(cat), "name", ServerState.str(o, "Source")));
        }
        return c;
    }

    private static Map<String, Object> item(String type, Map<String, Object> content) {
        return ServerState.map("type", type, "data", ServerState.GSON.toJson(content));
    }

    private static int number(String data, String name, int fallback) {
        String n = find(data, "\"" + name + "\":(\\d+)");
        return n == null ? fallback : Integer.parseInt(n);
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
