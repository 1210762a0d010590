package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the news SDK's list server (newsapi.dftt.example), from data/dftt/lists.json:
 * the columns (/newsapi/columns, /newsapi/video/columns, /newsapi/gallery/columns: [{type, name, columntype, isup}]),
 * the lists of a column (/newsapi/newslist, /newsapi/video/list, /newsapi/gallery/list ?type=&page=[&city=]:
 * {data: [item], newkey, endkey}, PageSize items a page, page 1 the first, pages 2.. older (load more), pages 0, -1..
 * newer (pull to refresh); items are numbered by page so each page's are new, their titles taken in turn from the
 * column's sample titles; a column's items past page 3 either way run out; the local column's titles name the city
 * asked for, else 上海), the news of a type within dates (/newsapi/numnews ?type=&begindate=&enddate= yyyy-MM-dd),
 * related news (/newsapi/related ?type=&key=[&num=]: the type's first page without the item whose url or rowkey
 * is key, at most num, else 5), a topic (/newsapi/topic ?url=: {topic: item, data: the first page of 推荐}),
 * the cities (/newsapi/cities: [{name, letter}]), and the ad server (/newsapi/adv, /newsapi/dspads), which has no
 * ads for this program ({data: [], positions: []}). While ServerState.newsDown is set every path answers 500.
 */
final class DfttListRoutes {
    static final String HOST = "newsapi.dftt.example";
    private static final int LAST_PAGE = 3;

    private final ServerState state;
    private JsonObject lists;

    DfttListRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(HOST, "/newsapi/columns", r -> down(r) ? error() : ServerState.json(lists().get("Columns")));
        routes.on(HOST, "/newsapi/video/columns", r -> down(r) ? error() : ServerState.json(lists().get("VideoColumns")));
        routes.on(HOST, "/newsapi/gallery/columns", r -> down(r) ? error() : ServerState.json(lists().get("GalleryColumns")));
        routes.on(HOST, "/newsapi/newslist", r -> list(r, ""));
        routes.on(HOST, "/newsapi/video/list", r -> list(r, "video"));
        routes.on(HOST, "/newsapi/gallery/list", r -> list(r, "gallery"));
        routes.on(HOST, "/newsapi/numnews", this::numNews);
        routes.on(HOST, "/newsapi/related", this::related);
        routes.on(HOST, "/newsapi/topic", this::topic);
        routes.on(HOST, "/newsapi/cities", r -> down(r) ? error() : ServerState.json(lists().get("Cities")));
        routes.on(HOST, "/newsapi/adv", r -> down(r) ? error() : ServerState.json(ServerState.map("data", new ArrayList<>(), "positions", new ArrayList<>())));
        routes.on(HOST, "/newsapi/dspads", r -> down(r) ? error() : ServerState.json(ServerState.map("data", new ArrayList<>())));
    }

    private JsonObject lists() {
        if (lists == null) {
            lists = state.readJson("dftt/lists.json").getAsJsonObject();
        }
        return lists;
    }

    private boolean down(Request r) {
        return state.newsDown;
    }

    private static Response error() {
        return new Response(500, "text/plain", "news service down");
    }

    private Response list(Request r, String kind) {
        if (down(r)) {
            return error();
        }
        String type = ServerState.param(r, "type");
        int page = ServerState.intParam(r, "page", 1);
        List<Map<String, Object>> items = new ArrayList<>();
        if (page <= LAST_PAGE && page > -LAST_PAGE) {
            items = items(type, page, kind, ServerState.param(r, "city"));
        }
        return ServerState.json(ServerState.map("data", items, "newkey", type + "_" + page, "endkey", type + "_" + page));
    }

    /** The page'th items of a column: ids by page, titles in turn from the column's sample titles. */
    private List<Map<String, Object>> items(String type, int page, String kind, String city) {
        List<Map<String, Object>> items = new ArrayList<>();
        JsonArray titles = lists().getAsJsonObject("News").getAsJsonArray(type);
        if (titles == null || titles.size() == 0) {
            return items;
        }
        int size = lists().get("PageSize").getAsInt();
        int count = Math.min(size, titles.size());
        for (int i = 0; i < count; i++) {
            int n = (page - 1) * count + i;
            String title = titles.get(Math.floorMod(n, titles.size())).getAsString()
                    .replace("{city}", city.isEmpty() ? "上海" : city);
            String id = type + "_" + (page <= 0 ? "n" + (1 - page) : "p" + page) + "_" + i;
            String source = ServerState.str(lists().getAsJsonObject("Sources"), type);
            List<Map<String, Object>> pics = new ArrayList<>();
            pics.add(ServerState.map("src", state.image("avatar"), "imgwidth", 228, "imgheight", 152));
            Map<String, Object> item = ServerState.map("rowkey", id, "type", type, "topic", title, "source", source,
                    "url", "https://mini.newsportal.example/a/" + id + ".html",
                    "date", LocalDateTime.now().minusHours(Math.max(0, n)).format(ServerState.TIME),
                    "miniimg", pics, "comment_count", String.valueOf(i * 3), "isvideo", "0", "istuji", "0");
            if ("video".equals(kind) || "shipin".equals(type)) {
                item.put("isvideo", "1");
                item.put("video_link", "https://video.dftt.example/v/" + id + ".mp4");
                item.put("videoalltime", String.valueOf(60000 + i * 15000));
            } else if ("gallery".equals(kind) || "tupian".equals(type)) {
                item.put("istuji", "1");
                item.put("picnums", "3");
                item.put("lbimg", pics);
            }
            items.add(item);
        }
        return items;
    }

    private Response numNews(Request r) {
        if (down(r)) {
            return error();
        }
        String begin = ServerState.param(r, "begindate");
        String end = ServerState.param(r, "enddate");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items(ServerState.param(r, "type"), 1, "", "")) {
            String day = String.valueOf(item.get("date")).substring(0, 10);
            if ((begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                found.add(item);
            }
        }
        return ServerState.json(ServerState.map("data", found));
    }

    private Response related(Request r) {
        if (down(r)) {
            return error();
        }
        String key = ServerState.param(r, "key");
        int num = ServerState.intParam(r, "num", 5);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items(ServerState.param(r, "type"), 1, "", "")) {
            if (found.size() < num && !key.equals(item.get("url")) && !key.equals(item.get("rowkey"))) {
                found.add(item);
            }
        }
        return ServerState.json(ServerState.map("data", found));
    }

    private Response topic(Request r) {
        if (down(r)) {
            return error();
        }
        String url = ServerState.param(r, "url");
        Map<String, Object> topic = ServerState.map("rowkey", "topic_" + Math.abs(url.hashCode()), "topic", "今日热点专题",
                "url", url, "source", ServerState.str(lists().getAsJsonObject("Sources"), "toutiao"));
        return ServerState.json(ServerState.map("topic", topic, "data", items("toutiao", 1, "", "")));
    }
}
