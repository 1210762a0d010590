package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the cloud server's game-stream paths (cloud.example/gamestream/...): the usage of a running session
 * (online time, money and points spent at the rates of data/gamestream.json, the discount slot) and each user's
 * hang-up time. Sessions are kept by cid in ServerState.streamSessions, opened by the cloud PC's connect; the balance
 * is the cloud account's (CloudpcState).
 * Answers are {"error":0,"msg":"","data":...}; error 1 with a message when refused.
 */
final class GameStreamRoutes {
    private static final String HOST = "cloud.example";
    private final ServerState state;

    GameStreamRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(HOST, "/gamestream/session_user_info", this::sessionUserInfo);
        routes.on(HOST, "/gamestream/hung_up_time", this::hungUpTime);
    }

    private JsonObject rates() {
        return state.readJson("gamestream.json").getAsJsonObject();
    }

    private static Response answer(int error, String msg, Object data) {
        return ServerState.json(ServerState.map("error", error, "msg", msg, "data", data));
    }

    private Response sessionUserInfo(Request r) {
        String[] session = state.streamSessions.get(ServerState.param(r, "cid"));
        if (session == null || !session[1].equals(ServerState.param(r, "c_type"))) {
            return answer(1, "会话不存在", null);
        }
        CloudpcState.Cloud cloud = state.cloudpc.accounts.get(session[0]);
        JsonObject rates = rates();
        long minutes = Math.max(0, (System.currentTimeMillis() - Long.parseLong(session[2])) / 60000);
        JsonObject slot = rates.getAsJsonObject("DiscountSlot");
        int hour = LocalTime.now().getHour();
        boolean inSlot = hour >= slot.get("FromHour").getAsInt() && hour < slot.get("ToHour").getAsInt();
        BigDecimal perHour = new BigDecimal(ServerState.str(rates, "PricePerHour"));
        String usedMoney = perHour.multiply(BigDecimal.valueOf(minutes))
                .divide(BigDecimal.valueOf(inSlot ? 120 : 60), 2, RoundingMode.HALF_UP).toPlainString();
        Map<String, Object> onlineTime = ServerState.map("title", inSlot ? "在线时长（折扣时段）" : "在线时长",
                "value", minutes / 60 + "小时" + minutes % 60 + "分钟", "time_slot_in", inSlot ? 1 : 0);
        return answer(0, "", ServerState.map("onlinetime", onlineTime, "timeSlotStatus", 1,
                "timeSlotMsg", ServerState.str(slot, "Msg"), "isShowUsedMoney", rates.get("ShowUsedMoney").getAsInt(),
                "usedMoney", usedMoney, "usedIntegral", minutes * rates.get("IntegralPerHour").getAsInt() / 60,
                "yundouAmount", cloud == null ? null : cloud.yundou));
    }

    /** GET lists the choices with the user's in force; POST takes one of them (minutes). */
    private Response hungUpTime(Request r) {
        String userName = ServerState.param(r, "username");
        if (userName.isEmpty()) {
            return answer(1, "请先登录", null);
        }
        JsonObject rates = rates();
        if ("POST".equals(r.method)) {
            int minutes = ServerState.intParam(r, "minutes", -1);
            boolean offered = false;
            for (JsonElement e : rates.getAsJsonArray("HungUpChoices")) {
                offered |= e.getAsJsonObject().get("Minutes").getAsInt() == minutes;
            }
            if (!offered) {
                return answer(1, "无效的挂机时长", null);
            }
            state.hungUpMinutes.put(userName, minutes);
        }
        Integer chosen = state.hungUpMinutes.get(userName);
        int inForce = chosen != null ? chosen : rates.get("DefaultHungUpMinutes").getAsInt();
        List<Map<String, Object>> choices = new ArrayList<>();
        for (JsonElement e : rates.getAsJsonArray("HungUpChoices")) {
            JsonObject o = e.getAsJsonObject();
            int minutes = o.get("Minutes").getAsInt();
            choices.add(ServerState.map("minutes", minutes, "content", ServerState.str(o, "Content"),
                    "tip", ServerState.str(o, "Tip"), "selected", minutes == inForce));
        }
        return answer(0, "", choices);
    }
}
