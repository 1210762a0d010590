package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the news SDK's core paths on its server (newsapi.dftt.example), from data/dftt/core.json:
 * the start answer (/newsapi/ts: {ts: now in seconds, signprefix, signkey, signsuffix, signlength, sharebaseurl}), the
 * cloud settings (/newsapi/cloudsetting: the CloudSetting object), and the reports: SDK events (/newsapi/statistics),
 * ad events (/newsapi/adevent), union and DSP ad reports (/newsapi/adreport, /newsapi/dspreport) and the ads' own
 * tracking urls (track.dftt.example/*). Each report is kept in ServerState.dfttReports with its parameters and
 * whether it was signed: code = md5(prefix + the first signlength digits of ts + key + suffix), with ts within ten
 * minutes of now. Reports answer {stat: "200"|"403", msg}; while ServerState.newsDown is set every path answers 500.
 */
final class DfttNewsRoutes {
    static final String HOST = "newsapi.dftt.example";
    static final String TRACK_HOST = "track.dftt.example";

    private final ServerState state;
    private JsonObject core;

    DfttNewsRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(HOST, "/newsapi/ts", this::ts);
        routes.on(HOST, "/newsapi/cloudsetting", r -> state.newsDown ? down() : ServerState.json(core().get("CloudSetting")));
        for (String path : new String[] {"/newsapi/statistics", "/newsapi/adevent", "/newsapi/adreport", "/newsapi/dspreport"}) {
            routes.on(HOST, path, this::report);
        }
        routes.on(TRACK_HOST, "/*", this::report);
    }

    private JsonObject core() {
        if (core == null) {
            core = state.readJson("dftt/core.json").getAsJsonObject();
        }
        return core;
    }

    private static Response down() {
        return new Response(500, "text/plain", "news service down");
    }

    private Response ts(Request r) {
        if (state.newsDown) {
            return down();
        }
        JsonObject sign = core().getAsJsonObject("Sign");
        return ServerState.json(ServerState.map("ts", System.currentTimeMillis() / 1000,
                "signprefix", ServerState.str(sign, "prefix"), "signkey", ServerState.str(sign, "key"),
                "signsuffix", ServerState.str(sign, "suffix"), "signlength", sign.get("length").getAsInt(),
                "sharebaseurl", ServerState.str(core(), "ShareBaseUrl")));
    }

    private Response report(Request r) {
        if (state.newsDown) {
            return down();
        }
        boolean signed = signed(r);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("host", r.host);
        report.put("path", r.path);
        report.put("params", new LinkedHashMap<>(r.params));
        report.put("signed", signed);
        state.dfttReports.add(report);
        // The ads' tracking urls are third parties' and take any request; the SDK's own reports must be signed.
        boolean ok = signed || TRACK_HOST.equalsIgnoreCase(r.host);
        return ServerState.json(ServerState.map("stat", ok ? "200" : "403", "msg", ok ? "ok" : "签名错误"));
    }

    private boolean signed(Request r) {
        JsonObject sign = core().getAsJsonObject("Sign");
        String ts = ServerState.param(r, "ts");
        int length = sign.get("length").getAsInt();
        long seconds;
        try {
            seconds = Long.parseLong(ts);
        } catch (NumberFormatException e) {
            return false;
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - seconds) > 600 || ts.length() < length) {
            return false;
        }
        String code = ServerState.md5(ServerState.str(sign, "prefix") + ts.substring(0, length)
                + ServerState.str(sign, "key") + ServerState.str(sign, "suffix"));
        return code.equalsIgnoreCase(ServerState.param(r, "code"));
    }
}
