package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the game centre's server (pcgame.vendor.example): the game list of GameListActivity, made from the
 * catalogue of data/gamelist.json — the standard and senior games by their level, and each desk with its games in
 * the desk's order (GameDateList: StandardGame, SeniorGame, DeskList, SearchKeyList, SearchUrl).
 */
final class GameListRoutes {
    private final ServerState state;

    GameListRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on("pcgame.vendor.example", "/api/GetGameListEx.aspx", this::gameList);
    }

    private Response gameList(Request r) {
        JsonObject catalogue = state.readJson("gamelist.json").getAsJsonObject();
        Map<Integer, Map<String, Object>> games = new HashMap<>();
        List<Object> standard = new ArrayList<>();
        List<Object> senior = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("Games")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> game = ServerState.map("id", o.get("id").getAsInt(), "name", ServerState.str(o, "name"),
                    "package", ServerState.str(o, "package"), "icon", "", "tips", ServerState.str(o, "tips"),
                    "size", ServerState.str(o, "size"), "downcount", ServerState.str(o, "downcount"),
                    "detail", ServerState.str(o, "detail"));
            games.put(o.get("id").getAsInt(), game);
            String level = ServerState.str(o, "Level");
            if ("standard".equals(level)) standard.add(game);
            if ("senior".equals(level)) senior.add(game);
        }
        List<Object> desks = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("Desks")) {
            JsonObject o = e.getAsJsonObject();
            List<Object> apps = new ArrayList<>();
            for (JsonElement id : o.getAsJsonArray("Games")) {
                apps.add(games.get(id.getAsInt()));
            }
            desks.add(ServerState.map("Code", ServerState.str(o, "Code"), "Title", ServerState.str(o, "Title"),
                    "Url", ServerState.str(o, "Url"), "AppList", apps));
        }
        List<Object> keys = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("SearchKeys")) {
            keys.add(ServerState.map("Key", e.getAsString()));
        }
        return ServerState.json(ServerState.map("StandardGame", standard, "SeniorGame", senior, "DeskList", desks,
                "SearchKeyList", keys, "SearchUrl", ServerState.str(catalogue, "SearchUrl")));
    }
}
