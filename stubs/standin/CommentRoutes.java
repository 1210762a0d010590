package standin;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import standin.ServerState.Account;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the program's comment server (comment.example): a comment with its replies page by page, a reply
 * sent to a comment, and likes ("ding"), each counted once per user. The comments start from data/comments.json.
 */
final class CommentRoutes {
    private static final String HOST = "comment.example";
    private static final String BASE = "/comment/v1/comment/";

    private final ServerState state;

    CommentRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(HOST, BASE + "getreview/*", this::replies);
        routes.on(HOST, BASE + "put/person", this::reply);
        routes.on(HOST, BASE + "ding", this::ding);
    }

    /** getreview/{rowkey}/{since}/{count}: the comment and the count replies after the reply since ("0": the newest). */
    private Response replies(Request r) {
        String[] parts = r.path.substring((BASE + "getreview/").length()).split("/");
        JsonObject comment = state.comments.get(parts[0]);
        String since = parts.length > 1 ? parts[1] : "0";
        int count = parts.length > 2 ? Integer.parseInt(parts[2]) : 20;
        if (comment == null) {
            return ServerState.json(ServerState.map("code", 404, "msg", "评论不存在", "data", new ArrayList<>(),
                    "endkey", "", "startkey", since, "isban", 0, "isblack", 0));
        }
        List<JsonObject> all = repliesTo(comment);
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (ServerState.str(all.get(i), "rowkey").equals(since)) from = i + 1;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            data.add(shown(all.get(i), i));
        }
        String end = from + count < all.size() ? ServerState.str(all.get(from + count - 1), "rowkey") : "";
        return ServerState.json(ServerState.map("code", 200, "msg", "ok", "data", data, "comment", shown(comment, 0),
                "endkey", end, "startkey", since, "isban", 0, "isblack", 0,
                "totalding", comment.get("ding").getAsInt(), "totalrev", all.size()));
    }

    /** put/person: a signed-in user's reply (content) to the comment rowkey. */
    private Response reply(Request r) {
        JsonObject comment = state.comments.get(ServerState.param(r, "rowkey"));
        String userId = ServerState.param(r, "userid");
        String content = ServerState.param(r, "content").trim();
        if (comment == null) return refused(404, "评论不存在");
        if (userId.isEmpty()) return refused(401, "请先登录");
        if (content.isEmpty()) return refused(400, "评论内容不能为空");
        Account a = state.accounts.get(userId);
        JsonObject reply = new JsonObject();
        String rowkey = ServerState.str(comment, "rowkey") + "-r" + state.comments.size();
        reply.addProperty("rowkey", rowkey);
        reply.addProperty("ck", "ck" + rowkey);
        reply.addProperty("aid", ServerState.str(comment, "aid"));
        reply.addProperty("reviewto", ServerState.str(comment, "ck"));
        reply.addProperty("userid", userId);
        reply.addProperty("username", a != null ? a.nickName : ServerState.param(r, "username"));
        reply.addProperty("userpic", ServerState.param(r, "userpic"));
        reply.addProperty("content", content);
        reply.addProperty("issyncart", ServerState.intParam(r, "issyncart", 0));
        reply.addProperty("ding", 0);
        reply.addProperty("cts", System.currentTimeMillis());
        state.comments.put(rowkey, reply);
        return ServerState.json(ServerState.map("code", 200, "msg", "ok", "isban", 0, "isblack", 0,
                "comment", shown(reply, 0)));
    }

    /** ding: a like for the comment rowkey, once per user (the signed-in user, else the device). */
    private Response ding(Request r) {
        JsonObject comment = state.comments.get(ServerState.param(r, "rowkey"));
        if (comment == null) return refused(404, "评论不存在");
        String userId = ServerState.param(r, "userid");
        String who = userId.isEmpty() ? "device:" + ServerState.param(r, "uid") : userId;
        if (!state.commentLikes.computeIfAbsent(ServerState.str(comment, "rowkey"), k -> new HashSet<>()).add(who)) {
            return refused(403, "已经赞过了");
        }
        comment.addProperty("ding", comment.get("ding").getAsInt() + 1);
        return ServerState.json(ServerState.map("code", 200, "msg", "ok", "ding", comment.get("ding").getAsInt()));
    }

    private static Response refused(int code, String message) {
        return ServerState.json(ServerState.map("code", code, "msg", message, "isban", 0, "isblack", 0));
    }

    /** The replies to comment, newest first. */
    private List<JsonObject> repliesTo(JsonObject comment) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : state.comments.values()) {
            if (ServerState.str(c, "reviewto").equals(ServerState.str(comment, "ck"))) list.add(c);
        }
        list.sort((x, y) -> Long.compare(time(y), time(x)));
        return list;
    }

    private static long time(JsonObject c) {
        return c.has("cts") ? c.get("cts").getAsLong()
                : System.currentTimeMillis() - c.get("MinutesAgo").getAsLong() * 60_000L;
    }

    /** A comment as the program reads it. */
    private Map<String, Object> shown(JsonObject c, int idx) {
        long cts = time(c);
        return ServerState.map("aid", ServerState.str(c, "aid"), "ck", ServerState.str(c, "ck"),
                "content", ServerState.str(c, "content"), "cts", cts,
                "date", ServerState.TIME.format(Instant.ofEpochMilli(cts).atZone(ZoneId.systemDefault())),
                "ding", c.get("ding").getAsInt(), "idx", idx, "isRoboot", 0, "isban", 0, "isblack", 0,
                "issyncart", c.has("issyncart") ? c.get("issyncart").getAsInt() : 0, "rev", repliesTo(c).size(),
                "reviewto", ServerState.str(c, "reviewto"), "rowkey", ServerState.str(c, "rowkey"),
                "userid", ServerState.str(c, "userid"), "username", ServerState.str(c, "username"),
                "userpic", c.has("userpic") ? ServerState.str(c, "userpic") : state.image("avatar"));
    }
}
