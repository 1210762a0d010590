package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.ServerState.Account;
import standin.ServerState.Entry;
import standin.ServerState.TaskMark;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the program's servers: the task center. The task list with each task's state for the account,
 * coins for tasks (a "direct" task pays each time up to its daily limit, a "reward" task becomes ready and is claimed
 * in the task center), the treasure chest, the daily sign-in and app logs. Tasks come from data/tasks.json.
 */
final class TaskRoutes {
    private static final String APPSERVER = "www.appserver.example";
    private static final String NEWSAPP = "www.newsapp.example";

    private final ServerState state;

    TaskRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(APPSERVER, "/api/GetTaskList.aspx", this::taskList);
        routes.on(NEWSAPP, "/api/GetTaskList.aspx", this::taskList);
        routes.on(NEWSAPP, "/api/AddCoins.aspx", this::addCoins);
        routes.on(NEWSAPP, "/api/SetAppLog.aspx", this::appLog);
        routes.on("www.portal.example", "/api/GetRewards.aspx", this::reward);
        routes.on(APPSERVER, "/api/GetChest.aspx", this::chest);
        routes.on(APPSERVER, "/api/OpenChest.aspx", this::openChest);
        routes.on(APPSERVER, "/api/Sign.aspx", this::sign);
        routes.on(APPSERVER, "/api/GetSignInfo.aspx", this::signInfo);
        routes.on(APPSERVER, "/api/GetMakeMoneyInfo.aspx", this::makeMoneyInfo);
    }

    /**
     * TaskInfo: NewerTask and DailyTask with their Status for the account (0 open, 1 done, 2 reward ready; done newer
     * tasks are left out), and ExchangeTips from the latest paid exchanges of all accounts.
     */
    private Response taskList(Request r) {
        Account a = state.account(r);
        if (a != null && !ServerState.signed(r, a.userName)) a = null;
        List<Map<String, Object>> newer = new ArrayList<>();
        List<Map<String, Object>> daily = new ArrayList<>();
        for (JsonElement e : state.tasks) {
            JsonObject t = e.getAsJsonObject();
            int status = a == null ? 0 : status(a, t);
            boolean isDaily = "DailyTask".equals(ServerState.str(t, "TaskSort"));
            if (!isDaily && status == 1) continue;
            (isDaily ? daily : newer).add(ServerState.map("TaskCode", ServerState.str(t, "TaskCode"),
                    "TaskSort", ServerState.str(t, "TaskSort"), "Name", ServerState.str(t, "Name"),
                    "Detail", ServerState.str(t, "Detail"), "Coins", t.get("Coins").getAsInt(),
                    "Money", ServerState.str(t, "Money"), "Status", status, "StatusIcon", "",
                    "TipsIcon", t.has("TipsIcon") ? state.image(ServerState.str(t, "TipsIcon")) : "",
                    "ButtonName", ServerState.str(t, "ButtonName"),
                    "ReadMinutes", t.has("ReadMinutes") ? t.get("ReadMinutes").getAsInt() : 0,
                    "SearchCount", t.has("SearchCount") ? t.get("SearchCount").getAsInt() : 0));
        }
        List<Entry> exchanges = new ArrayList<>();
        List<String> who = new ArrayList<>();
        for (Account other : state.accounts.values()) {
            for (Entry e : other.ledger) {
                if ("exchange".equals(e.kind) && "审核完成".equals(e.status)) {
                    exchanges.add(e);
                    who.add(other.phone);
                }
            }
        }
        List<Map<String, Object>> tips = new ArrayList<>();
        List<Entry> sorted = new ArrayList<>(exchanges);
        sorted.sort((x, y) -> y.time.compareTo(x.time));
        for (Entry e : sorted.subList(0, Math.min(5, sorted.size()))) {
            tips.add(ServerState.map("Tips", "用户" + ServerState.maskPhone(who.get(exchanges.indexOf(e)))
                    + "成功提现" + ServerState.yuan(-e.money) + "元"));
        }
        return ServerState.json(ServerState.map("NewerTask", newer, "DailyTask", daily, "ExchangeTips", tips));
    }

    private int status(Account a, JsonObject t) {
        TaskMark m = state.mark(a, t);
        if ("direct".equals(ServerState.str(t, "Claim"))) return m.count >= limit(t) ? 1 : 0;
        return m.status;
    }

    private static int limit(JsonObject t) {
        return t.has("DailyLimit") ? t.get("DailyLimit").getAsInt() : 1;
    }

    /**
     * TaskResult for a task done (TaskCode): 1 coins paid, or the reward made ready; 2 the task is done for today;
     * 0 refused; 3 not signed in. IsDirectReceive=1 pays a reward task at once.
     */
    private Response addCoins(Request r) {
        Account a = state.account(r);
        String code = ServerState.param(r, "TaskCode");
        if (a == null) return result(3, "请先登录", 0, 1);
        if (!ServerState.signed(r, a.userName, code)) return result(0, "参数校验失败", a.coins, 1);
        JsonObject t = state.task(code);
        if (t == null) return result(0, "任务不存在", a.coins, 1);
        TaskMark m = state.mark(a, t);
        int type = t.get("TaskType").getAsInt();
        if ("direct".equals(ServerState.str(t, "Claim"))) {
            if (m.count >= limit(t)) return result(2, "今日该任务奖励已领完，明天再来吧", a.coins, type);
            m.count++;
            return pay(a, t, "获得");
        }
        if (m.status == 1) return result(2, "任务已完成", a.coins, type);
        if ("1".equals(ServerState.param(r, "IsDirectReceive"))) {
            m.status = 1;
            return pay(a, t, "获得");
        }
        if (m.status == 2) return result(2, "任务奖励待领取，请到任务中心领取", a.coins, type);
        m.status = 2;
        return result(1, "任务完成，请到任务中心领取奖励", a.coins, type);
    }

    /** TaskResult for claiming a ready reward (TaskCode) in the task center. */
    private Response reward(Request r) {
        Account a = state.account(r);
        String code = ServerState.param(r, "TaskCode");
        if (a == null) return result(0, "请先登录", 0, 1);
        if (!ServerState.signed(r, a.userName, code)) return result(0, "参数校验失败", a.coins, 1);
        JsonObject t = state.task(code);
        if (t == null) return result(0, "任务不存在", a.coins, 1);
        TaskMark m = state.mark(a, t);
        if (m.status == 1) return result(0, "奖励已领取", a.coins, t.get("TaskType").getAsInt());
        if (m.status != 2) return result(0, "任务还未完成", a.coins, t.get("TaskType").getAsInt());
        m.status = 1;
        return pay(a, t, "领取成功，获得");
    }

    private Response pay(Account a, JsonObject t, String prefix) {
        int coins = t.get("Coins").getAsInt();
        long money = ServerState.cents(ServerState.str(t, "Money"));
        String title = ServerState.str(t, "Name");
        if (coins > 0) state.addCoins(a, coins, title, true);
        if (money > 0) state.addMoney(a, money, title, "task", null);
        String what = coins > 0 ? coins + "金币" : ServerState.yuan(money) + "元";
        return result(1, prefix + what, a.coins, t.get("TaskType").getAsInt());
    }

    private static Response result(int success, String message, int coins, int taskType) {
        return ServerState.json(ServerState.map("success", success, "Message", message, "CurrentCoins", coins,
                "TaskType", taskType));
    }

    /** Records an app log (code); any answer body tells the program it arrived. */
    private Response appLog(Request r) {
        state.appLogs.add(ServerState.param(r, "code") + "|" + ServerState.param(r, "UserName"));
        return ServerState.common(1, "");
    }

    /** Chest: its coins and icon, and Time, the milliseconds until the account may open it again. */
    private Response chest(Request r) {
        Account a = state.account(r);
        boolean known = a != null && ServerState.signed(r, a.userName);
        return ServerState.json(ServerState.map("Coins", String.valueOf(state.conf("ChestCoins")),
                "IconUrl", state.image("chest"), "Time", String.valueOf(known ? chestWait(a) : 0),
                "Tips", known ? "每" + chestHours() + "小时可开启一次宝箱" : "登录后可开启宝箱"));
    }

    private long chestWait(Account a) {
        long interval = state.conf("ChestIntervalMinutes") * 60_000L;
        return a.chestOpenedAt == 0 ? 0 : Math.max(0, a.chestOpenedAt + interval - System.currentTimeMillis());
    }

    private int chestHours() {
        return state.conf("ChestIntervalMinutes") / 60;
    }

    /** ChestResult: opens the chest when its time has come (coins paid), else Tips says why not. */
    private Response openChest(Request r) {
        Account a = state.account(r);
        String tips;
        if (a == null) {
            tips = "请先登录";
        } else if (!ServerState.signed(r, a.userName)) {
            tips = "参数校验失败";
        } else if (chestWait(a) > 0) {
            tips = "宝箱还未到开启时间，还需" + (chestWait(a) + 59_999) / 60_000 + "分钟";
        } else {
            int coins = state.conf("ChestCoins");
            a.chestOpenedAt = System.currentTimeMillis();
            state.addCoins(a, coins, "开宝箱", true);
            tips = "恭喜获得" + coins + "金币";
        }
        return ServerState.json(ServerState.map("IconUrl", state.image("chest"), "Tips", tips,
                "ShareTitle", state.text("ChestShareTitle"),
                "ShareTips", String.format(state.text("ChestShareTips"), chestHours())));
    }

    /** Sign: signs the account in for today; the prize grows with the days signed in a row (a week, then anew). */
    private Response sign(Request r) {
        Account a = state.account(r);
        if (a == null) return signResult(0, "请先登录");
        if (!ServerState.signed(r, a.userName)) return signResult(0, "参数校验失败");
        LocalDate today = LocalDate.now();
        if (today.equals(a.lastSign)) return signResult(0, "今日已签到，明日再来吧！");
        JsonArray prizes = state.config.getAsJsonArray("SignPrizes");
        boolean inRow = today.minusDays(1).equals(a.lastSign) && a.signDays < prizes.size();
        a.signDays = inRow ? a.signDays + 1 : 1;
        a.lastSign = today;
        int prize = prizes.get(a.signDays - 1).getAsInt();
        state.addCoins(a, prize, "每日签到", true);
        return signResult(1, "签到成功，获得" + prize + "金币");
    }

    private Response signResult(int success, String message) {
        return ServerState.json(ServerState.map("success", success, "Message", message, "Tips", message,
                "IconUrl", state.image("sign"), "ShareTitle", state.text("SignShareTitle"),
                "ShareTips", state.text("SignShareTips")));
    }

    /**
     * SignInfo: the week's SignList (isSign 1 signed, 2 today's sign-in still open, 0 to come), whether today is
     * signed, the tips, and the banners.
     */
    private Response signInfo(Request r) {
        Account a = state.account(r);
        if (a != null && !ServerState.signed(r, a.userName)) a = null;
        JsonArray prizes = state.config.getAsJsonArray("SignPrizes");
        LocalDate today = LocalDate.now();
        boolean signedToday = a != null && today.equals(a.lastSign);
        int done = a == null ? 0 : IncomeRoutes.signStreak(a);
        if (!signedToday && done >= prizes.size()) done = 0;
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < prizes.size(); i++) {
            int isSign = i < done ? 1 : (i == done && !signedToday ? 2 : 0);
            days.add(ServerState.map("Day", (i + 1) + "天", "Prize", prizes.get(i).getAsString(),
                    "Tips", "+" + prizes.get(i).getAsString(), "icon", i == prizes.size() - 1 ? state.image("sign") : "",
                    "isSign", isSign));
        }
        int next = signedToday ? (done < prizes.size() ? done : 0) : done;
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement e : state.config.getAsJsonArray("Banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(ServerState.map("imgUrl", state.image(ServerState.str(b, "image")), "url", ServerState.str(b, "url")));
        }
        return ServerState.json(ServerState.map("isSignToday", signedToday ? 1 : 0,
                "StatusTips", "已连续签到" + done + "天",
                "NextdayTips", (signedToday ? "明天" : "今天") + "签到可得" + prizes.get(next).getAsInt() + "金币",
                "ResumeTips", "连续签到" + prizes.size() + "天可得" + prizes.get(prizes.size() - 1).getAsInt() + "金币",
                "SignList", days, "Banner", banners));
    }

    /**
     * MakeMoneyInfo: the make-money screen's banners and ways to earn (data/makemoney.json); the invite-code way is
     * left out once the account has bound one.
     */
    private Response makeMoneyInfo(Request r) {
        Account a = state.account(r);
        if (a != null && !ServerState.signed(r, a.userName)) return ServerState.common(0, "参数校验失败");
        JsonObject page = state.makeMoney;
        JsonObject top = page.getAsJsonObject("TopBanner");
        List<Map<String, Object>> functions = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("FunctionList")) {
            JsonObject f = e.getAsJsonObject();
            String url = ServerState.str(f, "Url");
            if ("InputInviteCode".equals(url) && a != null && a.master != null) continue;
            String tips = String.format(ServerState.str(f, "Tips"), "InputInviteCode".equals(url)
                    ? (Object) state.conf("InviteCoins") : (Object) state.config.get("InviteExpectMoney").getAsDouble());
            functions.add(ServerState.map("Title", ServerState.str(f, "Title"), "Tips", tips, "Url", url));
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("MiddleBanner")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(ServerState.map("ImgUrl", state.image(ServerState.str(b, "Image")), "Url", ServerState.str(b, "Url")));
        }
        return ServerState.json(ServerState.map("success", 1,
                "TopBanner", ServerState.map("ImgUrl", state.image(ServerState.str(top, "Image")), "Url", ServerState.str(top, "Url")),
                "FunctionList", functions, "MiddleBanner", banners));
    }
}
