/*
 * The config route and the claim route share the account's watchVideoDay: a claim sets it to
 * today, which both hides the video in the config and turns a second claim that day into Success 0
 * with no coins.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.ServerState.Account;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the news feed's own paths: the column list the news page's channel tabs come from (GET
 * tjv1.guangsu.com/app/columns02: [{type (channel id), name, url, isup (1 shown at first)}] from data/news.json's
 * Columns), and the watch-video reward of the news feed (POST www.news-browser.example/api/GetWatchVideoConfig.aspx
 * and AddCoinsWatchVideo.aspx, UserName + FingerPrint = md5(UserName)): the config offers the video
 * (IsVideoUsable 1) to a signed account that has not had today's reward, with the apps to list in the feed; a claim
 * pays WatchVideoCoins once a day (Success 2 when that used up the day's reward, 0 when it was used up already).
 */
final class NewsRoutes {
    private static final String HOST = "www.news-browser.example";

    private final ServerState state;

    NewsRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on("tjv1.guangsu.com", "/app/columns02", this::columns);
        routes.on(HOST, "/api/GetWatchVideoConfig.aspx", this::watchConfig);
        routes.on(HOST, "/api/AddCoinsWatchVideo.aspx", this::watchCoins);
    }

    private Response columns(Request r) {
        List<Map<String, Object>> columns = new ArrayList<>();
        for (JsonElement e : state.news.getAsJsonArray("Columns")) {
            JsonObject o = e.getAsJsonObject();
            String id = ServerState.str(o, "Id");
            columns.add(ServerState.map("type", id, "name", ServerState.str(o, "Name"),
                    "url", "http://cpu.baidu.com/channel/" + id, "isup", o.get("Shown").getAsInt()));
        }
        return ServerState.json(columns);
    }

    private Response watchConfig(Request r) {
        Account a = signed(r);
        boolean usable = a != null && !LocalDate.now().equals(a.watchVideoDay);
        List<Map<String, Object>> apps = new ArrayList<>();
        for (JsonElement e : state.news.getAsJsonArray("Apps")) {
            JsonObject o = e.getAsJsonObject();
            apps.add(ServerState.map("Name", ServerState.str(o, "Name"), "Banner", state.image(ServerState.str(o, "Banner")),
                    "Position", ServerState.str(o, "Position"), "Url", ServerState.str(o, "Url"),
                    "Package", ServerState.str(o, "Package")));
        }
        return ServerState.json(ServerState.map("Success", 0, "Coins", coins(), "IsVideoUsable", usable ? 1 : 0,
                "AppList", usable ? apps : new ArrayList<>()));
    }

    private Response watchCoins(Request r) {
        Account a = signed(r);
        if (a == null || LocalDate.now().equals(a.watchVideoDay)) {
            return ServerState.json(ServerState.map("Success", 0, "Coins", 0));
        }
        a.watchVideoDay = LocalDate.now();
        state.addCoins(a, coins(), "观看视频奖励", true);
        return ServerState.json(ServerState.map("Success", 2, "Coins", coins()));
    }

    private int coins() {
        return state.news.get("WatchVideoCoins").getAsInt();
    }

    private Account signed(Request r) {
        Account a = state.account(r);
        return a != null && ServerState.signed(r, a.userName) ? a : null;
    }
}
