package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for what the cloud PC service keeps (sample data in data/cloudpc.json): the partner tokens it takes (no
 * partner app is registered, so only a test hands one, through {@link #acceptToken}), its accounts with their login
 * sessions, captchas and password-reset keys, each user's stream state per product, and the websocket link's side:
 * who is online, heartbeats, pushes waiting and receipts. Its SMS codes go to {@link ServerState#smsCodes} like the
 * other services' (act as the type). Read and changed under ServerState's lock.
 */
public final class CloudpcState {
    private final ServerState server;
    final Set<String> tokens = new HashSet<>();
    final Map<String, Cloud> accounts = new LinkedHashMap<>();
    /** Login sessions: sid to user name. */
    final Map<String, String> sessions = new HashMap<>();
    /** The captcha last handed to each device (unique id). */
    final Map<String, String> captchas = new HashMap<>();
    /** The key a checked reset code gave, by phone. */
    final Map<String, String> resetKeys = new HashMap<>();
    /** Stream state by user name, then product code: 0 none, 1 queueing, 2 connected. */
    final Map<String, Map<String, Integer>> connections = new HashMap<>();
    /** The websocket link: open links by phone, heartbeats received, pushes not yet confirmed, receipts. */
    final Map<String, CloudpcSocket> links = new HashMap<>();
    final Map<String, Integer> heartbeats = new HashMap<>();
    final Map<String, List<JsonObject>> pending = new HashMap<>();
    final List<Integer> confirmed = new ArrayList<>();
    int nextMsgId = 1;

    CloudpcState(ServerState server) {
        this.server = server;
    }

    /** One account of the cloud PC service. */
    static final class Cloud {
        String userName;
        String mobile;
        String pwdMd5;
        String nickName;
        String avatar = "";
        String yundou;
        String vip;
        /** The partner app's user this account belongs to, null for an account registered with the service. */
        String partnerAccount;
        LocalDateTime regTime = LocalDateTime.now();
    }

    synchronized void reset() {
        tokens.clear();
        accounts.clear();
        sessions.clear();
        captchas.clear();
        resetKeys.clear();
        connections.clear();
        heartbeats.clear();
        pending.clear();
        confirmed.clear();
        nextMsgId = 1;
        JsonObject data = server.readJson("cloudpc.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("Accounts")) {
            JsonObject o = e.getAsJsonObject();
            Cloud c = new Cloud();
            c.userName = ServerState.str(o, "UserName");
            c.mobile = ServerState.str(o, "Mobile");
            c.pwdMd5 = ServerState.md5(ServerState.str(o, "Password"));
            c.nickName = ServerState.str(o, "NickName");
            c.yundou = ServerState.str(o, "Yundou");
            c.vip = ServerState.str(o, "Vip");
            c.partnerAccount = o.has("PartnerAccount") ? ServerState.str(o, "PartnerAccount") : null;
            accounts.put(c.userName, c);
        }
    }

    Cloud byMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (Cloud c : accounts.values()) {
            if (mobile.equals(c.mobile)) return c;
        }
        return null;
    }

    Cloud byPartnerAccount(String account) {
        for (Cloud c : accounts.values()) {
            if (account.equals(c.partnerAccount)) return c;
        }
        return null;
    }

    // ------------------------------------------------------------------ for tests (the world outside)

    /** Takes the token as one that an accepted partner check handed out, for a test that begins behind the check. */
    public synchronized void acceptToken(String token) {
        tokens.add(token);
    }

    /** The phone bound to an account (null for none or an unknown account). */
    public synchronized String mobileOf(String userName) {
        Cloud c = accounts.get(userName);
        return c == null || c.mobile.isEmpty() ? null : c.mobile;
    }

    /** Whether the password is the account's (found by user name or phone). */
    public synchronized boolean passwordIs(String userNameOrPhone, String password) {
        Cloud c = accounts.containsKey(userNameOrPhone) ? accounts.get(userNameOrPhone) : byMobile(userNameOrPhone);
        return c != null && c.pwdMd5.equals(ServerState.md5(password));
    }

    /** The number of login sessions the service has open for the user. */
    public synchronized int sessionsOf(String userName) {
        int n = 0;
        for (String u : sessions.values()) {
            if (u.equals(userName)) n++;
        }
        return n;
    }

    /** Sets the user's stream state for a product, as the machines would (0 none, 1 queueing, 2 connected). */
    public synchronized void setConnection(String userName, String pcode, int status) {
        connections.computeIfAbsent(userName, k -> new HashMap<>()).put(pcode, status);
    }

    /** Heartbeats ("get_online") received from the phone's websocket link. */
    public synchronized int heartbeats(String phone) {
        return heartbeats.getOrDefault(phone, 0);
    }

    /** Whether the phone's websocket link is open. */
    public synchronized boolean online(String phone) {
        return links.containsKey(phone);
    }

    /** The message ids the app confirmed ("confirm_msgid"). */
    public synchronized List<Integer> confirmed() {
        return new ArrayList<>(confirmed);
    }

    /**
     * Pushes a message to the phone's link (sent at once when the link is open, else when it opens): type is
     * push_time_msg, notify_user_delay, notify_user_charge or push_single_queueing; data gets the message id.
     * Returns the message id.
     */
    public synchronized int push(String phone, String type, JsonObject data) {
        int id = nextMsgId++;
        data.addProperty("msgid", id);
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", data);
        pending.computeIfAbsent(phone, k -> new ArrayList<>()).add(message);
        CloudpcSocket link = links.get(phone);
        if (link != null) link.send(message.toString());
        return id;
    }

    /** Closes the phone's link from the server side, as a restart of the service would. */
    public synchronized void dropLink(String phone) {
        CloudpcSocket link = links.remove(phone);
        if (link != null) link.close();
    }
}
