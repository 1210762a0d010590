package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the news SDK's detail, search and comment servers, from data/dftt/lists.json (the columns' sample
 * titles) and data/dftt/details.json:
 * the article pages (mini.newsportal.example /a/{id}.html: title, paragraphs, pictures, the #content the share reads,
 * a gallery's figures (one a paragraph, with the paragraph as caption), a script and a #news_check block the SDK strips), the search hot words (newsapi.dftt.example /newsapi/search/hotwords:
 * {data: [word]}), the search (/newsapi/search ?keywords=&page=: {data: [item]}, the sample titles of every column that
 * hold the words, PageSize a page, page 1 the first), and the comments of a news item (/newsapi/comment/list
 * ?newsid=&page=&pagesize=[&reviewto=]: {code, data: [comment], total}, newest first; a news item starts with
 * CommentsPerNews sample comments, the first of them with RepliesToFirst replies; reviewto names the comment
 * whose replies are listed), a comment or reply posted
 * (/newsapi/comment/post newsid, content, userid, username, userpic[, reviewto]: {code: 200, data: comment}; an empty
 * content is refused with code 400) and a like (/newsapi/comment/ding rowkey, userid: {stat: "200", ding}, once per user:
 * a second gets stat "201"). The server keeps what was posted and liked until ServerState.reset(); while
 * ServerState.newsDown is set the newsapi paths answer 500.
 */
final class DfttDetailRoutes {
    static final String NEWS_HOST = "newsapi.dftt.example";
    static final String PAGE_HOST = "mini.newsportal.example";

    private final ServerState state;

    DfttDetailRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(PAGE_HOST, "/a/*", this::article);
        routes.on(NEWS_HOST, "/newsapi/search/hotwords", r -> up(() -> ServerState.json(ServerState.map("data", details().get("HotWords")))));
        routes.on(NEWS_HOST, "/newsapi/search", r -> up(() -> search(r)));
        routes.on(NEWS_HOST, "/newsapi/comment/list", r -> up(() -> comments(r)));
        routes.on(NEWS_HOST, "/newsapi/comment/post", r -> up(() -> post(r)));
        routes.on(NEWS_HOST, "/newsapi/comment/ding", r -> up(() -> ding(r)));
    }

    /** While ServerState.newsDown is set the news server answers 500. */
    private Response up(java.util.function.Supplier<Response> answer) {
        return state.newsDown ? new Response(500, "text/plain", "news service down") : answer.get();
    }

    private JsonObject details() {
        return state.readJson("dftt/details.json").getAsJsonObject();
    }

    private JsonObject lists() {
        return state.readJson("dftt/lists.json").getAsJsonObject();
    }

    /** The title of an item id made by the list and search paths: {type}_p{page}_{i} or {type}_n{k}_{i}. */
    private String title(String id) {
        String[] parts = id.split("_");
        if (parts.length < 3) {
            return null;
        }
        JsonArray titles = lists().getAsJsonObject("News").getAsJsonArray(parts[0]);
        if (titles == null || titles.size() == 0) {
            return null;
        }
        try {
            int count = Math.min(lists().get("PageSize").getAsInt(), titles.size());
            int page = parts[1].startsWith("n") ? 1 - Integer.parseInt(parts[1].substring(1)) : Integer.parseInt(parts[1].substring(1));
            int n = (page - 1) * count + Integer.parseInt(parts[2]);
            return titles.get(Math.floorMod(n, titles.size())).getAsString().replace("{city}", "上海");
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Response article(Request r) {
        String id = r.path.substring("/a/".length()).replace(".html", "");
        String title = title(id);
        if (title == null) {
            return new Response(404, "text/html; charset=utf-8", "<html><body>404</body></html>");
        }
        StringBuilder body = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(ServerState.esc(title))
                .append("</title></head><body><h1>").append(ServerState.esc(title)).append("</h1><div id=\"content\">");
        JsonArray paragraphs = details().getAsJsonArray("Paragraphs");
        for (int i = 0; i < paragraphs.size(); i++) {
            body.append("<p>").append(ServerState.esc(paragraphs.get(i).getAsString())).append("</p>");
            if (i % 2 == 1) {
                body.append("<img src=\"https://img.dftt.example/pic/").append(id).append("_").append(i / 2).append(".jpg\">");
            }
        }
        body.append("</div>");
        // The pictures of a gallery item, each with its caption (the gallery screen reads these).
        for (int i = 0; i < paragraphs.size(); i++) {
            body.append("<figure class=\"section\"><img data-src=\"https://img.dftt.example/pic/").append(id).append("_g")
                    .append(i).append(".jpg\"><figcaption class=\"txt-wrap\">").append(ServerState.esc(paragraphs.get(i).getAsString()))
                    .append("</figcaption></figure>");
        }
        body.append("<div id=\"news_check\">查看原文</div><script>var stat = 1;</script></body></html>");
        return ServerState.html(body.toString());
    }

    private Response search(Request r) {
        String words = ServerState.param(r, "keywords").trim();
        int page = ServerState.intParam(r, "page", 1);
        List<Map<String, Object>> found = new ArrayList<>();
        JsonObject lists = lists();
        int pageSize = lists.get("PageSize").getAsInt();
        for (Map.Entry<String, JsonElement> column : lists.getAsJsonObject("News").entrySet()) {
            JsonArray titles = column.getValue().getAsJsonArray();
            int count = Math.min(pageSize, titles.size());
            for (int n = 0; n < titles.size() && !words.isEmpty(); n++) {
                String title = titles.get(n).getAsString().replace("{city}", "上海");
                if (title.contains(words)) {
                    String id = column.getKey() + "_p" + (n / count + 1) + "_" + (n % count);
                    found.add(ServerState.map("rowkey", id, "type", column.getKey(), "topic", title,
                            "source", ServerState.str(lists.getAsJsonObject("Sources"), column.getKey()),
                            "url", "https://" + PAGE_HOST + "/a/" + id + ".html",
                            "date", LocalDateTime.now().minusHours(n).format(ServerState.TIME),
                            "comment_count", "0", "isvideo", "0", "istuji", "0"));
                }
            }
        }
        return ServerState.json(ServerState.map("data", ServerState.page(found, page - 1, pageSize), "total", found.size()));
    }

    /** The news item's comments, seeded from the samples the first time the item is asked for. */
    private Map<String, JsonObject> commentsOf(String newsId) {
        Map<String, JsonObject> comments = state.dfttComments.get(newsId);
        if (comments == null) {
            comments = new LinkedHashMap<>();
            JsonObject details = details();
            JsonArray samples = details.getAsJsonArray("Comments");
            int total = details.get("CommentsPerNews").getAsInt();
            long now = System.currentTimeMillis();
            for (int i = 0; i < total; i++) {
                JsonObject sample = samples.get(i % samples.size()).getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("rowkey", newsId + "_c" + i);
                c.addProperty("newsid", newsId);
                c.addProperty("content", ServerState.str(sample, "content") + (i < samples.size() ? "" : "（" + (i + 1) + "）"));
                c.addProperty("userid", "u" + (i % samples.size()));
                c.addProperty("username", ServerState.str(sample, "user"));
                c.addProperty("userpic", "");
                c.addProperty("ctime", now - (i + 1) * 60_000L);
                c.addProperty("ding", i % 4);
                c.addProperty("reviewto", "");
                comments.put(ServerState.str(c, "rowkey"), c);
            }
            String first = newsId + "_c0";
            for (int i = 0; i < details.get("RepliesToFirst").getAsInt(); i++) {
                JsonObject sample = samples.get(i % samples.size()).getAsJsonObject();
                JsonObject reply = new JsonObject();
                reply.addProperty("rowkey", newsId + "_c" + comments.size());
                reply.addProperty("newsid", newsId);
                reply.addProperty("content", "回复（" + (i + 1) + "）");
                reply.addProperty("userid", "u" + (i % samples.size()));
                reply.addProperty("username", ServerState.str(sample, "user"));
                reply.addProperty("userpic", "");
                reply.addProperty("ctime", now - 30_000L - i * 1000L);
                reply.addProperty("ding", 0);
                reply.addProperty("reviewto", first);
                comments.put(ServerState.str(reply, "rowkey"), reply);
            }
            state.dfttComments.put(newsId, comments);
        }
        return comments;
    }

    private JsonObject find(String rowkey) {
        for (Map<String, JsonObject> comments : state.dfttComments.values()) {
            if (comments.containsKey(rowkey)) {
                return comments.get(rowkey);
            }
        }
        return null;
    }

    /** Newest first: the comments of the item (reviewto empty) or the replies to one comment. */
    private List<JsonObject> listed(String newsId, String reviewto) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : commentsOf(newsId).values()) {
            if (ServerState.str(c, "reviewto").equals(reviewto)) {
                all.add(c);
            }
        }
        all.sort((a, b) -> Long.compare(b.get("ctime").getAsLong(), a.get("ctime").getAsLong()));
        return all;
    }

    private JsonObject shown(JsonObject c) {
        JsonObject copy = c.deepCopy();
        copy.addProperty("revnum", listed(ServerState.str(c, "newsid"), ServerState.str(c, "rowkey")).size());
        return copy;
    }

    private Response comments(Request r) {
        String newsId = ServerState.param(r, "newsid");
        int page = ServerState.intParam(r, "page", 1);
        int size = ServerState.intParam(r, "pagesize", 20);
        List<JsonObject> all = listed(newsId, ServerState.param(r, "reviewto"));
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject c : ServerState.page(all, page - 1, size)) {
            data.add(shown(c));
        }
        return ServerState.json(ServerState.map("code", 200, "msg", "ok", "data", data, "total", all.size()));
    }

    private Response post(Request r) {
        String newsId = ServerState.param(r, "newsid");
        String content = ServerState.param(r, "content").trim();
        String reviewto = ServerState.param(r, "reviewto");
        if (newsId.isEmpty() || content.isEmpty()) {
            return ServerState.json(ServerState.map("code", 400, "msg", "评论内容不能为空"));
        }
        if (!reviewto.isEmpty() && find(reviewto) == null) {
            return ServerState.json(ServerState.map("code", 404, "msg", "评论不存在"));
        }
        Map<String, JsonObject> comments = commentsOf(newsId);
        JsonObject c = new JsonObject();
        c.addProperty("rowkey", newsId + "_c" + comments.size());
        c.addProperty("newsid", newsId);
        c.addProperty("content", content);
        c.addProperty("userid", ServerState.param(r, "userid"));
        c.addProperty("username", ServerState.param(r, "username"));
        c.addProperty("userpic", ServerState.param(r, "userpic"));
        c.addProperty("title", ServerState.param(r, "title"));
        c.addProperty("ctime", System.currentTimeMillis());
        c.addProperty("ding", 0);
        c.addProperty("reviewto", reviewto);
        comments.put(ServerState.str(c, "rowkey"), c);
        return ServerState.json(ServerState.map("code", 200, "msg", "ok", "data", shown(c)));
    }

    private Response ding(Request r) {
        String rowkey = ServerState.param(r, "rowkey");
        JsonObject c = find(rowkey);
        if (c == null) {
            return ServerState.json(ServerState.map("stat", "404", "msg", "评论不存在"));
        }
        Set<String> likers = state.dfttCommentLikes.computeIfAbsent(rowkey, k -> new HashSet<>());
        if (!likers.add(ServerState.param(r, "userid"))) {
            return ServerState.json(ServerState.map("stat", "201", "msg", "已赞过", "ding", c.get("ding").getAsInt()));
        }
        c.addProperty("ding", c.get("ding").getAsInt() + 1);
        return ServerState.json(ServerState.map("stat", "200", "msg", "ok", "ding", c.get("ding").getAsInt()));
    }
}
