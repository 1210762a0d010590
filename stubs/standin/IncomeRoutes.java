/*
 * Except for profitApi, each route finds the account for the request and passes its user name and
 * key parameters to ServerState.signed before using it; a caller that fails gets a sign-in
 * message, an empty list, or tier data with no account values. Ledger lists come from
 * ServerState.newestFirst and are cut to the requested page by ServerState.page. An exchange first
 * matches a tier by both Code and Money. The Coins way then converts coins into money without
 * checking any tier limit. A cash-out instead checks the bound account, the phone, the tier limit
 * and the balance, and only then marks the tier used, which refuses a once-per-account tier on any
 * later try.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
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
 * Stand-in for the program's servers: income and exchange. The menu's income header, the coin and money ledgers,
 * the exchange (cash-out) tiers with their sign-in conditions, the exchange itself (to Alipay, WeChat, or coins into
 * money) and its history, all computed from the accounts' ledgers. Tiers come from data/exchange.json.
 */
final class IncomeRoutes {
    private static final String API_HOST = "www.api-host.example";

    private final ServerState state;

    IncomeRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on("www.browser.example", "/api/GetCurrentIncome.aspx", this::currentIncome);
        routes.on("www.app.example", "/api/GetIncomeList.aspx", this::incomeList);
        routes.on(API_HOST, "/api/GetNewExchangeInfos.aspx", this::exchangeInfos);
        routes.on(API_HOST, "/api/ExchangeNew.aspx", this::exchange);
        routes.on("www.appserver.example", "/api/GetExchangeHistory.aspx", this::exchangeHistory);
        routes.on("profit.example", "/public/api", this::profitApi);
    }

    /** type=bonus: the coins the account (accid) earned from starttime to endtime (yyyyMMdd), newest first. */
    private Response profitApi(Request r) {
        if (!"bonus".equals(r.param("type"))) return new Response(404, "text/plain", "");
        Account a = state.accounts.get(ServerState.param(r, "accid"));
        List<Map<String, Object>> data = new ArrayList<>();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
        String from = ServerState.param(r, "starttime"), to = ServerState.param(r, "endtime");
        for (Entry e : a == null ? new ArrayList<Entry>() : ServerState.newestFirst(a)) {
            String dt = e.time.format(day);
            if (e.coins > 0 && dt.compareTo(from) >= 0 && dt.compareTo(to) <= 0) {
                data.add(ServerState.map("url", "", "title", e.title, "dt", dt, "bonus", e.coins));
            }
        }
        return ServerState.json(ServerState.map("data", data));
    }

    /** MenuMoneyInfo: the coins the account earned today, all the money it ever earned and the coins it holds. */
    private Response currentIncome(Request r) {
        Account a = state.account(r);
        if (a == null || !ServerState.signed(r, a.userName)) return ServerState.common(0, "请先登录");
        return ServerState.json(ServerState.map("success", 1, "Message", "",
                "TodayCoins", String.valueOf(ServerState.coinsOn(a, LocalDate.now(), null)),
                "AllMoney", ServerState.yuan(a.allMoney), "CurrentCoins", a.coins));
    }

    /** IncomeInfo: QueryType 0 the coin ledger, 1 the money ledger, newest first, Page (from 0) of PageSize. */
    private Response incomeList(Request r) {
        Account a = state.account(r);
        int type = ServerState.intParam(r, "QueryType", 0);
        int page = ServerState.intParam(r, "Page", 0);
        if (a == null || !ServerState.signed(r, a.userName, String.valueOf(type), String.valueOf(page))) {
            return ServerState.json(ServerState.map("YestodyIncome", "0", "TopTips", "请先登录", "CurrentMoney", "0.00",
                    "Incomes", new ArrayList<>()));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Entry e : ServerState.newestFirst(a)) {
            if (type == 0 && e.coins != 0) {
                rows.add(ServerState.map("Title", e.title, "Time", e.time.format(ServerState.TIME),
                        "Value", (e.coins > 0 ? "+" : "") + e.coins));
            } else if (type == 1 && e.money != 0) {
                rows.add(ServerState.map("Title", e.title, "Time", e.time.format(ServerState.TIME),
                        "Value", (e.money > 0 ? "+" : "") + ServerState.yuan(e.money)));
            }
        }
        return ServerState.json(ServerState.map(
                "YestodyIncome", type == 1 ? ServerState.yuan(moneyOn(a, LocalDate.now().minusDays(1)))
                        : String.valueOf(ServerState.coinsOn(a, LocalDate.now().minusDays(1), null)),
                "TopTips", state.text("IncomeTopTips"), "CurrentMoney", ServerState.yuan(a.money),
                "Incomes", ServerState.page(rows, page, ServerState.intParam(r, "PageSize", 20))));
    }

    /** Money (cents) the account earned on day. */
    private static long moneyOn(Account a, LocalDate day) {
        long sum = 0;
        for (Entry e : a.ledger) {
            if (e.money > 0 && e.time.toLocalDate().equals(day)) sum += e.money;
        }
        return sum;
    }

    /** ExchangeInfo: the account's money, its bound Alipay and WeChat accounts, and the tiers it can take. */
    private Response exchangeInfos(Request r) {
        Account a = state.account(r);
        if (a != null && !ServerState.signed(r, a.userName)) a = null;
        List<Map<String, Object>> prices = new ArrayList<>();
        StringBuilder moneys = new StringBuilder();
        for (JsonElement e : state.tiers) {
            JsonObject t = e.getAsJsonObject();
            int need = t.get("NeedSignDays").getAsInt();
            boolean once = once(t);
            boolean used = a != null && a.usedTiers.contains(tierKey(t));
            int days = a == null ? 0 : signStreak(a);
            Map<String, Object> p = ServerState.map("Code", ServerState.str(t, "Code"), "Money", ServerState.str(t, "Money"),
                    "Title", ServerState.str(t, "Title"), "Tips", ServerState.str(t, "Tips"),
                    "IsRapidly", t.get("IsRapidly").getAsBoolean(),
                    "HasWithdrawalLimitDes", need > 0 || once, "HasWithdrawalLimit", a != null && limitMet(a, t));
            if (once) {
                p.put("WithdrawalTitle", "新人专享，每个账号限提一次");
                p.put("WithdrawalDes", used ? "您已使用过该额度" : "首次提现可用");
                p.put("CompletePercentage", -1);
                p.put("CompleteDes", "");
            } else if (need > 0) {
                p.put("WithdrawalTitle", "连续签到<font color='#FB5959'>" + need + "天</font>可提现");
                p.put("WithdrawalDes", "每日签到即可累积天数，中断后重新计算");
                p.put("CompletePercentage", Math.min(100, days * 100 / need));
                p.put("CompleteDes", "已连续签到<font color='#FB5959'>" + Math.min(days, need) + "</font>/" + need + "天");
            }
            prices.add(p);
            moneys.append(moneys.length() == 0 ? "" : ",").append(ServerState.str(t, "Money"));
        }
        return ServerState.json(ServerState.map(
                "AlipayAccount", a == null ? "" : a.alipayAccount, "AlipayName", a == null ? "" : a.alipayName,
                "AlipayExchangeTips", state.text("AlipayExchangeTips"),
                "CurrentMoney", a == null ? 0.0 : a.money / 100.0, "ExchangeMoneys", moneys.toString(),
                "RefundType", state.config.get("RefundType").getAsString(),
                "WeChatAccount", a == null ? "" : a.wechatOpenId, "WeChatHeadUrl", a == null ? "" : a.wechatHead,
                "WeChatName", a == null ? "" : a.wechatRealName, "WechatExchangeTips", state.text("WechatExchangeTips"),
                "WechatNickName", a == null ? "" : a.wechatNick, "PriceInfoList", prices));
    }

    private static boolean once(JsonObject t) {
        return t.has("OncePerAccount") && t.get("OncePerAccount").getAsBoolean();
    }

    private static String tierKey(JsonObject t) {
        return ServerState.str(t, "Code") + "|" + ServerState.str(t, "Money");
    }

    private boolean limitMet(Account a, JsonObject t) {
        if (once(t)) return !a.usedTiers.contains(tierKey(t));
        return signStreak(a) >= t.get("NeedSignDays").getAsInt();
    }

    /** Days signed in a row up to today (still counting when today's sign-in is not done yet). */
    static int signStreak(Account a) {
        LocalDate today = LocalDate.now();
        return a.lastSign != null && !a.lastSign.isBefore(today.minusDays(1)) ? a.signDays : 0;
    }

    /**
     * Common: exchanges Money (a tier, with its Code) by PayCode: Alipay or Wechat take money to the bound account
     * (the exchange waits for review), Coins turn coins into money at the CoinsPerYuan rate.
     */
    private Response exchange(Request r) {
        Account a = state.account(r);
        String money = ServerState.param(r, "Money");
        String payCode = ServerState.param(r, "PayCode");
        if (a == null) return ServerState.common(0, "请先登录");
        if (!ServerState.signed(r, a.userName, money, payCode)) return ServerState.common(0, "参数校验失败");
        JsonObject tier = null;
        for (JsonElement e : state.tiers) {
            JsonObject t = e.getAsJsonObject();
            boolean codeMatches = ServerState.param(r, "Code").equals(ServerState.str(t, "Code"));
            if (codeMatches && ServerState.str(t, "Money").equals(money)) tier = t;
        }
        if (tier == null) return ServerState.common(0, "该提现额度不存在");
        long cents = ServerState.cents(money);
        if ("Coins".equals(payCode)) {
            int coins = (int) (cents * state.conf("CoinsPerYuan") / 100);
            if (a.coins < coins) return ServerState.common(0, "金币不足，还需" + (coins - a.coins) + "金币");
            a.coins -= coins;
            a.ledger.add(spend("兑换零钱", -coins));
            state.addMoney(a, cents, "金币兑换", "task", null);
            return ServerState.common(1, "成功兑换" + money + "元零钱");
        }
        boolean alipay = "Alipay".equals(payCode);
        // The pay-way list names WeChat "Weichat", the exchange screen "Wechat".
        if (!alipay && !"Wechat".equals(payCode) && !"Weichat".equals(payCode)) return ServerState.common(0, "不支持的提现方式");
        if (alipay && a.alipayAccount.isEmpty()) return ServerState.common(0, "请先绑定支付宝账号");
        if (!alipay && a.wechatOpenId.isEmpty()) return ServerState.common(0, "请先绑定微信");
        if (a.phone == null || a.phone.isEmpty()) return ServerState.common(0, "请先绑定手机号");
        if (!limitMet(a, tier)) return ServerState.common(0, "您当前无该提现额度，连续阅读或签到可获得提现额度和零钱");
        if (a.money < cents) return ServerState.common(0, "零钱余额不足");
        a.usedTiers.add(tierKey(tier));
        Entry e = state.addMoney(a, -cents, alipay ? "提现到支付宝" : "提现到微信", "exchange", null);
        e.status = "审核中";
        return ServerState.common(1, "提现申请已提交，预计1-3个工作日到账");
    }

    private static Entry spend(String title, int coins) {
        Entry e = new Entry();
        e.time = LocalDateTime.now();
        e.title = title;
        e.coins = coins;
        e.kind = "exchange-coins";
        return e;
    }

    /** ExchangeHistoryInfo: the account's exchanges, newest first, Page (from 0) of PageSize. */
    private Response exchangeHistory(Request r) {
        Account a = state.account(r);
        int page = ServerState.intParam(r, "Page", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (a != null && ServerState.signed(r, a.userName, String.valueOf(page))) {
            for (Entry e : ServerState.newestFirst(a)) {
                if (!"exchange".equals(e.kind)) continue;
                // Payment pays nothing out here: an order stays 审核中 until a test settles it.
                boolean paid = "审核完成".equals(e.status);
                rows.add(ServerState.map("Title", e.title + ServerState.yuan(-e.money) + "元",
                        "Date", e.time.format(ServerState.TIME), "Status", e.status,
                        "Tips", paid ? "已打款到您的账户" : "预计1-3个工作日到账"));
            }
        }
        return ServerState.json(ServerState.map("Exchanges",
                ServerState.page(rows, page, ServerState.intParam(r, "PageSize", 20))));
    }
}
