package standin;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the program's servers: the state they keep (accounts with their coins, money, ledger, tasks, sign-in,
 * chest, invitations and saved sites; SMS codes sent; page-open reports), first loaded from the sample data in
 * stubs/standin/data/. The routes read and change it while holding its lock (see {@link Routes}).
 */
public final class ServerState {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** How long a sent SMS code stays valid. */
    static final long CODE_MILLIS = 10 * 60 * 1000L;

    final File dataDir;
    /** While set, the news feed's content service answers every request with a server error. */
    public volatile boolean newsDown;
    /** While set, the content list service answers its feed with a body cut short, which is no whole JSON. */
    public volatile boolean newsCutShort;
    final Random random = new Random();
    JsonObject config;
    JsonObject texts;
    JsonArray tasks;
    JsonArray tiers;
    JsonObject sites;
    JsonObject images;
    JsonObject news;
    JsonObject adFilter;
    JsonObject makeMoney;
    List<String> hotWords;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Phone number to the code "sent" to it: {code, verify type, sent at millis}. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** Page-open reports as "page|user name". */
    final List<String> pageReports = new ArrayList<>();
    /** Feedbacks as "content|contact|user name". */
    final List<String> feedbacks = new ArrayList<>();
    /** App logs as "code|user name". */
    final List<String> appLogs = new ArrayList<>();
    /** Comments and replies by rowkey (a reply names its comment's ck in reviewto), and who liked each. */
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, Set<String>> commentLikes = new HashMap<>();
    /** The push SDK's devices by GeTui client id: their push platform and push status ("1" on, "0" off). */
    public final Map<String, String> pushPlatforms = new HashMap<>();
    public final Map<String, String> pushStatus = new HashMap<>();
    /** The push SDK's install/open reports as "type|device id". */
    public final List<String> pushReports = new ArrayList<>();
    /** The news SDK's comments by news id, then by rowkey (a reply names its comment in reviewto), and who liked each. */
    public final Map<String, Map<String, JsonObject>> dfttComments = new LinkedHashMap<>();
    /** What the news SDK reported (DfttNewsRoutes): path, its parameters and whether its signature held. */
    public final List<Map<String, Object>> dfttReports = new ArrayList<>();
    public final Map<String, Set<String>> dfttCommentLikes = new HashMap<>();

    /** Game-stream sessions by cid: {cloud user name, c_type, started at millis}. */
    public final Map<String, String[]> streamSessions = new HashMap<>();
    /** Hang-up time in minutes chosen by each cloud user (the data's default until chosen). */
    public final Map<String, Integer> hungUpMinutes = new HashMap<>();
    /** The cloud PC service: its partner tokens, accounts, sessions, stream states and websocket link (CloudpcRoutes). */
    public final CloudpcState cloudpc = new CloudpcState(this);
    /** The cloud PC service's plans, orders, queue and lines (CloudpcServiceRoutes). */
    public final CloudpcServiceState cloudpcService = new CloudpcServiceState(this);

    ServerState(File dataDir) {
        this.dataDir = dataDir;
        reset();
    }

    /** The data folder: the standin.data property, else stubs/standin/data under the working directory. */
    static File defaultDataDir() {
        return new File(System.getProperty("standin.data",
                new File(System.getProperty("user.dir"), "stubs/standin/data").getPath()));
    }

    /** Forgets everything that happened and loads the sample data again. */
    public synchronized void reset() {
        newsDown = false;
        newsCutShort = false;
        config = readJson("config.json").getAsJsonObject();
        texts = config.getAsJsonObject("Texts");
        tasks = readJson("tasks.json").getAsJsonObject().getAsJsonArray("Tasks");
        tiers = readJson("exchange.json").getAsJsonObject().getAsJsonArray("Tiers");
        sites = readJson("sites.json").getAsJsonObject();
        images = readJson("images.json").getAsJsonObject();
        news = readJson("news.json").getAsJsonObject();
        adFilter = readJson("adfilter.json").getAsJsonObject();
        makeMoney = readJson("makemoney.json").getAsJsonObject();
        hotWords = new ArrayList<>();
        for (String line : readText("hotwords.txt").split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) hotWords.add(line.trim());
        }
        accounts.clear();
        smsCodes.clear();
        pageReports.clear();
        feedbacks.clear();
        appLogs.clear();
        comments.clear();
        commentLikes.clear();
        streamSessions.clear();
        hungUpMinutes.clear();
        cloudpc.reset();
        cloudpcService.reset();
        pushPlatforms.clear();
        pushStatus.clear();
        pushReports.clear();
        dfttComments.clear();
        dfttReports.clear();
        dfttCommentLikes.clear();
        for (JsonElement e : readJson("comments.json").getAsJsonObject().getAsJsonArray("Comments")) {
            comments.put(str(e.getAsJsonObject(), "rowkey"), e.getAsJsonObject());
        }
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : readJson("accounts.json").getAsJsonObject().getAsJsonArray("Accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userName = str(o, "UserName");
            a.nickName = str(o, "NickName");
            a.phone = str(o, "Phone");
            a.password = str(o, "Password");
            a.inviteCode = str(o, "InviteCode");
            a.master = o.has("Master") ? str(o, "Master") : null;
            a.bindTime = now.minusDays(o.has("BindDaysAgo") ? o.get("BindDaysAgo").getAsInt() : 0);
            a.coins = o.get("Coins").getAsInt();
            a.allCoins = o.get("AllCoins").getAsInt();
            a.money = cents(str(o, "Money"));
            a.allMoney = cents(str(o, "AllMoney"));
            a.alipayAccount = str(o, "AlipayAccount");
            a.alipayName = str(o, "AlipayName");
            a.wechatOpenId = str(o, "WeChatOpenId");
            a.wechatNick = str(o, "WeChatNickName");
            a.wechatRealName = str(o, "WeChatRealName");
            a.signDays = o.has("SignDays") ? o.get("SignDays").getAsInt() : 0;
            a.lastSign = o.has("LastSignDaysAgo") ? now.toLocalDate().minusDays(o.get("LastSignDaysAgo").getAsInt()) : null;
            if (o.has("Ledger")) {
                for (JsonElement l : o.getAsJsonArray("Ledger")) {
                    JsonObject lo = l.getAsJsonObject();
                    Entry entry = new Entry();
                    entry.time = now.minusDays(lo.get("DaysAgo").getAsInt()).withHour(9).withMinute(30);
                    entry.title = str(lo, "Title");
                    entry.coins = lo.has("Coins") ? lo.get("Coins").getAsInt() : 0;
                    entry.money = lo.has("Money") ? cents(str(lo, "Money")) : 0;
                    entry.kind = lo.has("Kind") ? str(lo, "Kind") : "task";
                    entry.from = lo.has("From") ? str(lo, "From") : null;
                    entry.status = lo.has("Status") ? str(lo, "Status") : null;
                    a.ledger.add(entry);
                }
            }
            accounts.put(a.userName, a);
        }
    }

    /** An account's coins as the server holds them (-1 for an unknown account), for a test that checks what was paid. */
    public synchronized int coins(String userName) {
        Account a = accounts.get(userName);
        return a == null ? -1 : a.coins;
    }

    /** Lets time pass for the account's chest, as if it had been opened millis earlier: the test plays the clock. */
    public synchronized void chestOpenedEarlier(String userName, long millis) {
        accounts.get(userName).chestOpenedAt -= millis;
    }

    /** An account's money in cents as the server holds it, for a test that checks what was cashed out. */
    public synchronized long money(String userName) {
        return accounts.get(userName).money;
    }

    /** Books coins and money (cents) the account earned daysAgo days back at 9:30, as the sample ledger does. */
    public synchronized void earnedEarlier(String userName, int daysAgo, String title, int coins, long cents) {
        Entry e = entry(title, coins, cents, "task", null);
        e.time = LocalDateTime.now().minusDays(daysAgo).withHour(9).withMinute(30);
        accounts.get(userName).ledger.add(e);
    }

    /** Gives the account's newest cash-out order the status (审核完成 paid): the test plays the payment service. */
    public synchronized void settleNewestOrder(String userName, String status) {
        for (Entry e : newestFirst(accounts.get(userName))) {
            if ("exchange".equals(e.kind)) {
                e.status = status;
                return;
            }
        }
    }

    /** A task's state for an account today (0 open, 1 done, 2 reward ready to claim), for a test. */
    public synchronized int taskStatus(String userName, String taskCode) {
        return mark(accounts.get(userName), task(taskCode)).status;
    }

    /** The code that the SMS to phone would have carried, or null when none was sent: the test plays the phone. */
    public synchronized String smsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The hot words the search box is served (data/hotwords.txt); a test empties them to make that service fail. */
    public synchronized List<String> hotWords() {
        return hotWords;
    }

    /** The page-open reports received so far, as "page|user name". */
    public synchronized List<String> pageReports() {
        return new ArrayList<>(pageReports);
    }

    /** The feedbacks received so far, as "content|contact|user name". */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Makes the update host offer this version (name, code, forced or not) from now on, as a new release would. */
    public synchronized void offerVersion(String version, String versionCode, boolean mustUpdate) {
        config.getAsJsonObject("Version").addProperty("version", version);
        config.getAsJsonObject("Version").addProperty("versionCode", versionCode);
        config.getAsJsonObject("Version").addProperty("mustUpdate", mustUpdate);
        config.getAsJsonObject("Version").addProperty("versionMemo", version + " 正式版");
    }

    // ------------------------------------------------------------------ accounts

    /** One account of the program's servers. Money is kept in cents. */
    static final class Account {
        String userName;
        String nickName;
        String phone;
        /** The password as the user chose it; the program sends it DES-encrypted (see AccountRoutes). */
        String password;
        /** The third-party (SSO) accounts ("SSOType:OpenId") that sign in to this account. */
        final Set<String> ssoIds = new HashSet<>();
        String headUrl;
        int sex;
        String birthday;
        LocalDateTime regTime = LocalDateTime.now();
        String inviteCode;
        String master;
        LocalDateTime bindTime;
        int coins;
        int allCoins;
        long money;
        long allMoney;
        String alipayAccount;
        String alipayName;
        String wechatOpenId;
        String wechatNick;
        String wechatRealName;
        String wechatHead;
        int signDays;
        LocalDate lastSign;
        long chestOpenedAt;
        /** The day the news feed's watch-video reward was paid. */
        LocalDate watchVideoDay;
        final Map<String, TaskMark> tasks = new HashMap<>();
        final List<Entry> ledger = new ArrayList<>();
        final Set<String> usedTiers = new HashSet<>();
        /** The quick-navigation sites saved for the account (title, url, image url), null until first synced. */
        List<String[]> icons;
    }

    /** One line of an account's ledger: coins or money (cents) earned (positive) or spent (negative). */
    static final class Entry {
        LocalDateTime time;
        String title;
        int coins;
        long money;
        /** task, tribute, invite or exchange. */
        String kind;
        /** The account it came from (tribute, invite). */
        String from;
        /** The review state of an exchange. */
        String status;
    }

    /** A task's state for one account: status 0 open, 1 done, 2 reward ready; count of direct rewards; the day. */
    static final class TaskMark {
        LocalDate day;
        int status;
        int count;
    }

    /** The account named by the request's UserName, or null for nobody signed in or an unknown name. */
    Account account(Request r) {
        String name = r.param("UserName");
        return name == null ? null : accounts.get(name);
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) return a;
        }
        return null;
    }

    /** Opens a new account, numbered after the last one, with its own invite code. */
    Account newAccount(String nickName) {
        int last = 10000;
        for (String name : accounts.keySet()) {
            if (name.matches("\\d+")) last = Math.max(last, Integer.parseInt(name));
        }
        Account a = new Account();
        a.userName = String.valueOf(last + 1);
        a.nickName = nickName;
        a.phone = "";
        a.password = "";
        a.inviteCode = "WN" + a.userName;
        a.bindTime = LocalDateTime.now();
        a.alipayAccount = "";
        a.alipayName = "";
        a.wechatOpenId = "";
        a.wechatNick = "";
        a.wechatRealName = "";
        accounts.put(a.userName, a);
        return a;
    }

    Account byInviteCode(String code) {
        for (Account a : accounts.values()) {
            if (a.inviteCode != null && a.inviteCode.equalsIgnoreCase(code)) return a;
        }
        return null;
    }

    /** The accounts that bound userName's invite code, the latest first. */
    List<Account> apprentices(String userName) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (userName.equals(a.master)) list.add(a);
        }
        list.sort((x, y) -> y.bindTime.compareTo(x.bindTime));
        return list;
    }

    /** Pays coins earned by the account itself; its master gets the tribute share when tribute is set. */
    void addCoins(Account a, int coins, String title, boolean tribute) {
        a.coins += coins;
        a.allCoins += coins;
        a.ledger.add(entry(title, coins, 0, "task", null));
        Account master = a.master == null ? null : accounts.get(a.master);
        int share = coins * config.get("TributePercent").getAsInt() / 100;
        if (tribute && master != null && share > 0) {
            master.coins += share;
            master.allCoins += share;
            master.ledger.add(entry("好友" + a.nickName + "进贡", share, 0, "tribute", a.userName));
        }
    }

    /** Adds (or, negative, takes) money in cents. */
    Entry addMoney(Account a, long cents, String title, String kind, String from) {
        a.money += cents;
        if (cents > 0) a.allMoney += cents;
        Entry e = entry(title, 0, cents, kind, from);
        a.ledger.add(e);
        return e;
    }

    private static Entry entry(String title, int coins, long money, String kind, String from) {
        Entry e = new Entry();
        e.time = LocalDateTime.now();
        e.title = title;
        e.coins = coins;
        e.money = money;
        e.kind = kind;
        e.from = from;
        return e;
    }

    /** The account's ledger, the newest line first. */
    static List<Entry> newestFirst(Account a) {
        List<Entry> list = new ArrayList<>(a.ledger);
        list.sort((x, y) -> y.time.compareTo(x.time));
        return list;
    }

    /** Coins the account earned on day (of the given kind, or of any kind when kind is null). */
    static int coinsOn(Account a, LocalDate day, String kind) {
        int sum = 0;
        for (Entry e : a.ledger) {
            if (e.coins > 0 && e.time.toLocalDate().equals(day) && (kind == null || kind.equals(e.kind))) sum += e.coins;
        }
        return sum;
    }

    /** Whether the account earned coins by itself on day. */
    static boolean activeOn(Account a, LocalDate day) {
        for (Entry e : a.ledger) {
            if (e.coins > 0 && "task".equals(e.kind) && e.time.toLocalDate().equals(day)) return true;
        }
        return false;
    }

    /** The task's state for the account now; daily tasks start again each day. */
    TaskMark mark(Account a, JsonObject task) {
        String code = str(task, "TaskCode");
        TaskMark m = a.tasks.get(code);
        boolean daily = "DailyTask".equals(str(task, "TaskSort"));
        if (m == null || (daily && !LocalDate.now().equals(m.day))) {
            m = new TaskMark();
            m.day = LocalDate.now();
            a.tasks.put(code, m);
        }
        return m;
    }

    JsonObject task(String code) {
        for (JsonElement e : tasks) {
            if (str(e.getAsJsonObject(), "TaskCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Shows a phone number as the server lists it to others: 138****0001. */
    static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? "****" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ------------------------------------------------------------------ sample data

    String image(String name) {
        return config.get("ImageBase").getAsString() + name + ".png";
    }

    String secureImage(String name) {
        return config.get("SecureImageBase").getAsString() + name + ".png";
    }

    String text(String key) {
        return texts.get(key).getAsString();
    }

    int conf(String key) {
        return config.get(key).getAsInt();
    }

    JsonElement readJson(String name) {
        return JsonParser.parseString(readText(name));
    }

    String readText(String name) {
        try {
            return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing: " + new File(dataDir, name), e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ------------------------------------------------------------------ answers

    /** The FingerPrint check of the program's requests: the MD5 hex of the named values joined. */
    static boolean signed(Request r, String... parts) {
        return md5(String.join("", parts)).equalsIgnoreCase(String.valueOf(r.param("FingerPrint")));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long cents(String money) {
        return money == null || money.isEmpty() ? 0 : new BigDecimal(money).movePointRight(2).longValueExact();
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static String param(Request r, String name) {
        String value = r.param(name);
        return value == null ? "" : value;
    }

    static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(param(r, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The page'th slice (from 0) of list. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * Math.max(1, size);
        return from >= list.size() ? Collections.<T>emptyList() : list.subList(from, Math.min(list.size(), from + size));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static Response json(Object body) {
        return new Response(200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    /** The answer shape most paths share: {"success":n,"Message":"..."}. */
    static Response common(int success, String message) {
        return json(map("success", success, "Message", message));
    }

    static Response xml(String body) {
        return new Response(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body);
    }

    static Response html(String body) {
        return new Response(200, "text/html; charset=utf-8", body);
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
