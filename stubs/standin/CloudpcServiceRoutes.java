package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.CloudpcState.Cloud;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the cloud PC service's plan paths (cloud.example/home/..., /service/..., api.example/server/...,
 * /queue/..., /idc/..., /user/experience, log.example/log/rootSwitch and the test servers' /ping), computed from
 * {@link CloudpcServiceState} and the accounts of {@link CloudpcState}. Connecting: a user with no paid meal of the
 * plan is offered to buy one (status 105), and confirming answers that the order is unpaid (payment never completes
 * here); a paid meal connects at once when a machine is free (status 100 with the stream's address), else the user
 * queues (status 103). Answers are {"error":0,"msg":"...","status":n,"data":...}.
 */
final class CloudpcServiceRoutes {
    private static final String CLOUD = "cloud.example";
    private static final String API = "api.example";
    private final ServerState server;
    private final CloudpcServiceState state;

    CloudpcServiceRoutes(ServerState server) {
        this.server = server;
        this.state = server.cloudpcService;
    }

    void register(Routes routes) {
        routes.on(CLOUD, "/home/banner", r -> ok(banners(p(r, "position"))));
        routes.on(CLOUD, "/home/adText", r -> ok(list("AdTexts")));
        routes.on(CLOUD, "/home/kinds", r -> ok(ServerState.map("types", list("Types"), "data", list("Kinds"))));
        routes.on(CLOUD, "/home/recommend", this::recommend);
        routes.on(CLOUD, "/home/ofenUsed", this::ofenUsed);
        routes.on(CLOUD, "/home/checkUser", this::checkUser);
        routes.on(CLOUD, "/service/list", this::serviceList);
        routes.on(CLOUD, "/service/info", this::serviceInfo);
        routes.on(CLOUD, "/service/authority", r -> user(r, "uname") == null
                ? CloudpcRoutes.answer(1, 0, "请先登录", null) : ok(null));
        routes.on(CLOUD, "/service/checkMobile", this::checkMobile);
        routes.on(CLOUD, "/service/buy", this::buy);
        routes.on(API, "/service/add", this::addService);
        routes.on(API, "/user/experience", this::experience);
        routes.on(API, "/server/connect", this::connect);
        routes.on(API, "/server/ensureConsume", this::ensureConsume);
        routes.on(API, "/server/cancel", r -> ok(null));
        routes.on(API, "/queue/cancel", this::cancelQueue);
        routes.on(API, "/idc/list", r -> ok(list("Idcs")));
        routes.on(API, "/idc/change", this::changeIdc);
        routes.on(API, "/idc/selectMode", this::selectMode);
        routes.on("log.example", "/log/rootSwitch", this::rootSwitch);
        for (JsonElement idc : state.catalog.getAsJsonArray("Idcs")) {
            routes.on(ServerState.str(idc.getAsJsonObject(), "ip"), "/ping",
                    r -> new Response(200, "text/plain", "pong"));
        }
    }

    private static Response ok(Object data) {
        return CloudpcRoutes.answer(0, 1, "", data);
    }

    private static String p(Request r, String name) {
        return ServerState.param(r, name);
    }

    private Object list(String name) {
        return state.catalog.get(name);
    }

    /** The account a request names (by user name or phone), null for none or a visitor. */
    private Cloud user(Request r, String param) {
        String name = p(r, param);
        return server.cloudpc.accounts.containsKey(name) ? server.cloudpc.accounts.get(name) : server.cloudpc.byMobile(name);
    }

    private Object banners(String position) {
        JsonElement banners = state.catalog.getAsJsonObject("Banners").get(position);
        return banners == null ? new ArrayList<>() : banners;
    }

    /** A product as the lists show it. */
    private static Map<String, Object> brief(JsonObject product) {
        return ServerState.map("productcode", ServerState.str(product, "productcode"), "name", ServerState.str(product, "name"),
                "pic", ServerState.str(product, "pic"), "intro", ServerState.str(product, "intro"));
    }

    private Response recommend(Request r) {
        Map<String, List<Object>> tabs = new LinkedHashMap<>();
        for (JsonElement e : state.catalog.getAsJsonArray("Products")) {
            JsonObject product = e.getAsJsonObject();
            tabs.computeIfAbsent(ServerState.str(product, "recommend"), k -> new ArrayList<>()).add(brief(product));
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, List<Object>> tab : tabs.entrySet()) {
            data.add(ServerState.map("name", tab.getKey(), "products", tab.getValue()));
        }
        return ok(data);
    }

    private Response ofenUsed(Request r) {
        List<Object> data = new ArrayList<>();
        Cloud c = user(r, "uname");
        if (c != null) {
            for (String code : state.ofenUsed.getOrDefault(c.userName, new LinkedHashSet<>())) {
                data.add(brief(state.product(code)));
            }
        }
        return ok(data);
    }

    private Response checkUser(Request r) {
        Cloud c = user(r, "uname");
        return c == null ? CloudpcRoutes.answer(1, 0, "账号不存在", null)
                : ok(ServerState.map("uname", c.userName, "vip", c.vip, "yundou", c.yundou));
    }

    private Response serviceList(Request r) {
        String code = p(r, "service_code");
        String title = "全部套餐";
        for (JsonElement kind : state.catalog.getAsJsonArray("Kinds")) {
            if (ServerState.str(kind.getAsJsonObject(), "service_code").equals(code)) {
                title = ServerState.str(kind.getAsJsonObject(), "name");
            }
        }
        List<Object> products = new ArrayList<>();
        for (JsonElement e : state.catalog.getAsJsonArray("Products")) {
            if (code.isEmpty() || ServerState.str(e.getAsJsonObject(), "service_code").equals(code)) {
                products.add(brief(e.getAsJsonObject()));
            }
        }
        if (products.isEmpty()) return CloudpcRoutes.answer(1, 0, "该分类下暂无套餐", null);
        return ok(ServerState.map("service_name", title, "ad_banner", banners(code), "products", products));
    }

    private Response serviceInfo(Request r) {
        JsonObject product = state.product(p(r, "product_code"));
        if (product == null) return CloudpcRoutes.answer(1, 0, "套餐不存在", null);
        return ok(ServerState.map("name", ServerState.str(product, "name"), "intro", ServerState.str(product, "intro"),
                "desc", ServerState.str(product, "desc"), "pic_service_main", ServerState.str(product, "pic"),
                "pic_service_info", product.get("pics"), "service_code", ServerState.str(product, "service_code"),
                "roll_over", "0", "gameList", product.get("games"), "productFunc", product.get("funcs"),
                "popUpInfo", ServerState.map("pic_url", "http://img.cloud.example/ad_stream.png",
                        "click_url", "http://web.portal.example/activity.php?mod=stream"),
                "ser_meal", product.get("meals")));
    }

    private Response checkMobile(Request r) {
        Cloud c = user(r, "username");
        if (c == null) return CloudpcRoutes.answer(1, 0, "请先登录", null);
        return c.mobile.isEmpty() ? CloudpcRoutes.answer(1, 0, "开始游戏前请先绑定手机号", null) : ok(null);
    }

    /** The meal of a product by its attr code, null for none. */
    private JsonObject meal(JsonObject product, String attrCode) {
        for (JsonElement m : product.getAsJsonArray("meals")) {
            if (ServerState.str(m.getAsJsonObject(), "product_attr_code").equals(attrCode)) return m.getAsJsonObject();
        }
        return null;
    }

    /** Places an order; payment never completes here, so it stays unpaid. */
    private String order(Cloud c, String productCode, String attrCode) {
        state.orders.add(c.userName + "|" + productCode + "|" + attrCode + "|unpaid");
        return "O" + (1000 + state.orders.size());
    }

    private Response buy(Request r) {
        Cloud c = user(r, "uname");
        JsonObject product = state.product(p(r, "productcode"));
        if (c == null) return CloudpcRoutes.answer(1, 0, "请先登录", null);
        JsonObject meal = product == null ? null : meal(product, p(r, "product_attr_code"));
        if (meal == null) return CloudpcRoutes.answer(1, 0, "套餐不存在", null);
        String orderId = order(c, p(r, "productcode"), p(r, "product_attr_code"));
        return ok(ServerState.map("order_id", orderId, "state", "unpaid", "price", ServerState.str(meal, "price")));
    }

    private Response addService(Request r) {
        Cloud c = user(r, "uname");
        if (c == null) return CloudpcRoutes.answer(1, 0, "请先登录", null);
        if (state.product(p(r, "productcode")) == null) return CloudpcRoutes.answer(1, 0, "套餐不存在", null);
        state.ofenUsed.computeIfAbsent(c.userName, k -> new LinkedHashSet<>()).add(p(r, "productcode"));
        return ok(null);
    }

    private Response experience(Request r) {
        Cloud c = user(r, "uname");
        if (c == null) return CloudpcRoutes.answer(1, 0, "账号不存在", null);
        return ServerState.json(ServerState.map("error", 0, "status", 1, "msg", "",
                "explain_times", state.trialsLeft.getOrDefault(c.userName, 0),
                "productcode", state.catalog.get("Trial").getAsString()));
    }

    /** The connect flow's answer: {"error":0,"status":n,"msg":"...","data":{...}}; data is never null. */
    private static Response connectAnswer(int status, String msg, Object data) {
        return CloudpcRoutes.answer(0, status, msg, data == null ? new LinkedHashMap<>() : data);
    }

    private Response connect(Request r) {
        Cloud c = user(r, "uname");
        if (c == null) return connectAnswer(102, "登录已过期，请重新登录", null);
        String productCode = p(r, "productcode");
        JsonObject product = state.product(productCode);
        if (product == null) return connectAnswer(104, "套餐不存在", null);
        String waiting = c.userName + "|" + productCode;
        if (state.queue.contains(waiting)) {
            return connectAnswer(103, "排队中", ServerState.map("que_data", ServerState.map("order", state.queue.indexOf(waiting) + 1)));
        }
        List<Object> meals = new ArrayList<>();
        JsonObject stream = state.catalog.getAsJsonObject("Stream");
        for (JsonElement m : product.getAsJsonArray("meals")) {
            JsonObject meal = m.getAsJsonObject();
            if (state.owned.getOrDefault(c.userName, new LinkedHashSet<>()).contains(ServerState.str(meal, "product_attr_code"))) {
                String cid = "C" + UUID.randomUUID().toString().substring(0, 8);
                server.streamSessions.put(cid, new String[]{c.userName, "1", String.valueOf(System.currentTimeMillis())});
                meals.add(ServerState.map("pcode", "dlflow", "ip", ServerState.str(stream, "ip"),
                        "centport", stream.get("centport").getAsInt(), "videoport", stream.get("videoport").getAsInt(),
                        "audioport", stream.get("audioport").getAsInt(), "speed_port", stream.get("speed_port").getAsInt(),
                        "session_key", UUID.randomUUID().toString().replace("-", ""), "cid", cid,
                        "c_type", "1", "msg", ServerState.str(product, "name") + " " + ServerState.str(meal, "name"),
                        "product_vip", c.vip.isEmpty() ? 0 : Integer.parseInt(c.vip)));
            }
        }
        if (meals.isEmpty()) {
            JsonObject first = product.getAsJsonArray("meals").get(0).getAsJsonObject();
            return connectAnswer(105, "您还没有该套餐的时长，是否花费" + ServerState.str(first, "price") + "元购买"
                    + ServerState.str(first, "name") + "？", ServerState.map("c_data", productCode + "|" + ServerState.str(first, "product_attr_code")));
        }
        if (state.freeMachines <= 0) {
            state.queue.add(waiting);
            server.cloudpc.setConnection(c.userName, productCode, 1);
            return connectAnswer(103, "暂无空闲机器，已为您排队", ServerState.map("que_data", ServerState.map("order", state.queue.size())));
        }
        state.freeMachines--;
        state.ofenUsed.computeIfAbsent(c.userName, k -> new LinkedHashSet<>()).add(productCode);
        server.cloudpc.setConnection(c.userName, productCode, 2);
        return connectAnswer(100, "", ServerState.map("ser_data", meals));
    }

    /** Confirms buying what the 105 offer named: the order is placed, and stays unpaid. */
    private Response ensureConsume(Request r) {
        Cloud c = user(r, "uname");
        if (c == null) return connectAnswer(105, "登录已过期，请重新登录", null);
        String[] consume = p(r, "consume_data").split("\\|");
        JsonObject product = state.product(consume[0]);
        if (product == null || consume.length < 2 || meal(product, consume[1]) == null) {
            return connectAnswer(105, "套餐不存在", null);
        }
        order(c, consume[0], consume[1]);
        return connectAnswer(105, "订单未支付，请完成支付后再开始游戏", null);
    }

    private Response cancelQueue(Request r) {
        Cloud c = user(r, "uname");
        if (c == null) return CloudpcRoutes.answer(1, 0, "请先登录", null);
        boolean removed = state.queue.removeIf(w -> w.startsWith(c.userName + "|"));
        if (!removed) return CloudpcRoutes.answer(1, 0, "您当前未在排队", null);
        server.cloudpc.connections.remove(c.userName);
        return ok(null);
    }

    private Response changeIdc(Request r) {
        Cloud c = user(r, "uname");
        if (c == null) return CloudpcRoutes.answer(1, 0, "请先登录", null);
        for (JsonElement idc : state.catalog.getAsJsonArray("Idcs")) {
            if (ServerState.str(idc.getAsJsonObject(), "id").equals(p(r, "idc_id"))) {
                state.idcOf.put(c.userName, p(r, "idc_id"));
                return ok(null);
            }
        }
        return CloudpcRoutes.answer(1, 0, "线路不存在", null);
    }

    private Response selectMode(Request r) {
        Cloud c = user(r, "uname");
        if (c == null) return CloudpcRoutes.answer(1, 0, "请先登录", null);
        String mode = p(r, "speed_mode");
        if (!mode.equals("1") && !mode.equals("2")) return CloudpcRoutes.answer(1, 0, "参数错误", null);
        state.speedMode.put(c.userName, mode);
        return ok(null);
    }

    private Response rootSwitch(Request r) {
        Cloud c = user(r, "uname");
        state.rootReports.add((c == null ? p(r, "uname") : c.userName) + "|" + p(r, "root_mode"));
        return ok(null);
    }
}
