package standin;

import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the push SDK's server (push.dfttsdk.example): the server time with the signing parts
 * (data/dftt_push.json), and each device's push platform, push status and install/open reports, kept by GeTui client
 * id. A setting is taken only with a good signature: code = MD5(key + the first CodeLength digits of ts + secret +
 * salt); else {"status":0}.
 */
final class DfttPushRoutes {
    private static final String HOST = "push.dfttsdk.example";
    private final ServerState state;

    DfttPushRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(HOST, "/push/ts", this::ts);
        routes.on(HOST, "/push/platform", r -> setting(r, "platform"));
        routes.on(HOST, "/push/status", r -> setting(r, "status"));
        routes.on(HOST, "/push/statistics", this::statistics);
    }

    private Response ts(Request r) {
        JsonObject sign = state.readJson("dftt_push.json").getAsJsonObject();
        return ServerState.json(ServerState.map("ts", System.currentTimeMillis() / 1000,
                "key", ServerState.str(sign, "SignKey"), "secret", ServerState.str(sign, "SignSecret"),
                "salt", ServerState.str(sign, "SignSalt"), "codelength", sign.get("CodeLength").getAsInt()));
    }

    private Response setting(Request r, String name) {
        String clientId = ServerState.param(r, "clientid");
        if (!signed(r) || clientId.isEmpty()) {
            return ServerState.json(ServerState.map("status", 0));
        }
        (name.equals("platform") ? state.pushPlatforms : state.pushStatus).put(clientId, ServerState.param(r, name));
        return ServerState.json(ServerState.map("status", 1));
    }

    private Response statistics(Request r) {
        if (!signed(r)) {
            return ServerState.json(ServerState.map("stat", 0, "msg", "bad sign"));
        }
        String appInfo = ServerState.param(r, "appinfo");
        String device = appInfo.isEmpty() ? "" : ServerState.str(ServerState.GSON.fromJson(appInfo, JsonObject.class), "deviceid");
        state.pushReports.add(ServerState.param(r, "type") + "|" + device);
        return ServerState.json(ServerState.map("stat", 1, "msg", "ok"));
    }

    private boolean signed(Request r) {
        JsonObject sign = state.readJson("dftt_push.json").getAsJsonObject();
        String ts = ServerState.param(r, "ts");
        int length = Math.min(sign.get("CodeLength").getAsInt(), ts.length());
        return ServerState.md5(ServerState.str(sign, "SignKey") + ts.substring(0, length) + ServerState.str(sign, "SignSecret")
                + ServerState.str(sign, "SignSalt")).equalsIgnoreCase(ServerState.param(r, "code"));
    }
}
