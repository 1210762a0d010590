/*
 * The samples and the ledger messages go into one list that is sorted in descending order of its
 * Date text, so a ledger time and a sample day compare as plain strings before the page of ten is
 * cut.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.ServerState.Account;
import standin.ServerState.Entry;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the program's servers: the message centre. Type 0 is the user's messages (the samples of
 * data/messages.json and, for a signed-in account, one per entry of its ledger), type 1 the announcements; newest
 * first, ten a page.
 */
final class MessageRoutes {
    private final ServerState state;

    MessageRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on("www.appserver.example", "/api/GetMessages.aspx", this::messages);
    }

    /** MessageInfo: {"success":1,"messages":[{id,Title,Content,imgUrl,url,Date}]}. */
    private Response messages(Request r) {
        int type = ServerState.intParam(r, "Type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonElement e : state.readJson("messages.json").getAsJsonObject().getAsJsonArray(type == 1 ? "Notices" : "Messages")) {
            JsonObject o = e.getAsJsonObject();
            list.add(ServerState.map("id", o.get("id").getAsInt(), "Title", ServerState.str(o, "Title"),
                    "Content", ServerState.str(o, "Content"), "imgUrl", "", "url", ServerState.str(o, "url"),
                    "Date", today.minusDays(o.get("DaysAgo").getAsInt()).format(ServerState.DAY)));
        }
        Account a = state.account(r);
        if (type == 0 && a != null && ServerState.signed(r, a.userName)) {
            for (int i = 0; i < a.ledger.size(); i++) {
                Entry entry = a.ledger.get(i);
                String amount = entry.coins != 0 ? entry.coins + "金币" : ServerState.yuan(entry.money) + "元";
                list.add(ServerState.map("id", 1000 + i, "Title", entry.title, "Content", "账户变动：" + amount,
                        "imgUrl", "", "url", "", "Date", entry.time.format(ServerState.TIME)));
            }
        }
        list.sort((x, y) -> ((String) y.get("Date")).compareTo((String) x.get("Date")));
        return ServerState.json(ServerState.map("success", 1,
                "messages", ServerState.page(list, ServerState.intParam(r, "Page", 0), 10)));
    }
}
