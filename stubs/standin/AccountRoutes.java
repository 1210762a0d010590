package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.google.gson.JsonObject;

import standin.ServerState.Account;
import standin.ServerState.Entry;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the program's servers: accounts and invitations. SMS verify codes (a code is "sent" by keeping it in
 * the state for that phone), phone binding, invite-code binding and the invite pages' texts, the friends (apprentices)
 * with their tribute and invite profit, the WeChat pay account binding and the share landing page.
 * Verify types: 1 register, 3 find the password, 4 bind a phone to the signed-in account. Sign-in with phone and
 * password (the program sends the password DES-encrypted with the key the server shares, config PasswordKey) and
 * with a third-party (SSO) id.
 */
final class AccountRoutes {
    private static final String NEWSAPP = "www.newsapp.example";
    private static final String APP = "www.app.example";
    private static final String PORTAL = "www.portal.example";

    private final ServerState state;

    AccountRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(NEWSAPP, "/api/SendVerifyCode.aspx", this::sendVerifyCode);
        routes.on(NEWSAPP, "/api/VerifyCode.aspx", this::verifyCode);
        routes.on(NEWSAPP, "/api/Login.aspx", this::login);
        routes.on(NEWSAPP, "/api/SetPassword.aspx", this::setPassword);
        routes.on(NEWSAPP, "/api/ssologin.aspx", this::ssoLogin);
        routes.on(NEWSAPP, "/api/BindSSoLogin.aspx", this::bindSso);
        routes.on(NEWSAPP, "/api/GetBindAccounts.aspx", this::bindAccounts);
        routes.on(NEWSAPP, "/api/UpdateUserInfo.aspx", this::updateUserInfo);
        routes.on(APP, "/api/CommitInviteCode.aspx", this::commitInviteCode);
        routes.on(APP, "/api/GetInviteWndInfos.aspx", this::inviteWndInfos);
        routes.on(PORTAL, "/api/GetInviteFriendTips.aspx", this::inviteFriendTips);
        routes.on(PORTAL, "/api/GetInviteActivsProfit.aspx", this::inviteProfit);
        routes.on(PORTAL, "/api/BindWechatPay.aspx", this::bindWechatPay);
        routes.on("www.browser-api.example", "/api/GetApprenticeTributeInfos.aspx", this::apprenticeTribute);
        routes.on("www.browser.example", "/API/Help/ShareApp.aspx", this::shareAppPage);
    }

    /** Common: "sends" a four-digit code to Phone for VerifyType, where the type allows that phone. */
    private Response sendVerifyCode(Request r) {
        String phone = ServerState.param(r, "Phone");
        String type = ServerState.param(r, "VerifyType");
        if (!ServerState.signed(r, phone, type)) return ServerState.common(0, "参数校验失败");
        if (!phone.matches("1\\d{10}")) return ServerState.common(0, "请输入正确的手机号");
        Account owner = state.byPhone(phone);
        if ("1".equals(type) && owner != null) return ServerState.common(0, "该手机号已注册，请直接登录");
        if ("3".equals(type) && owner == null) return ServerState.common(0, "该手机号尚未注册");
        if ("4".equals(type) && owner != null) return ServerState.common(0, "该手机号已绑定其他账号");
        String code = String.format("%04d", state.random.nextInt(10000));
        state.smsCodes.put(phone, new String[]{code, type, String.valueOf(System.currentTimeMillis())});
        return ServerState.common(1, "验证码已发送");
    }

    /** Common: checks Code against the one sent to Phone (type 4 for the account UserName); SetPassword then uses it. */
    private Response verifyCode(Request r) {
        String phone = ServerState.param(r, "Phone");
        String code = ServerState.param(r, "Code");
        String type = ServerState.param(r, "VerifyType");
        Account a = "4".equals(type) ? state.account(r) : null;
        if ("4".equals(type) && a == null) return ServerState.common(0, "请先登录");
        boolean signed = a != null ? ServerState.signed(r, phone, code, a.userName) : ServerState.signed(r, phone, code);
        if (!signed) return ServerState.common(0, "参数校验失败");
        String[] sent = state.smsCodes.get(phone);
        if (sent == null || !sent[1].equals(type)
                || System.currentTimeMillis() - Long.parseLong(sent[2]) > ServerState.CODE_MILLIS) {
            return ServerState.common(0, "验证码已失效，请重新获取");
        }
        if (!sent[0].equals(code)) return ServerState.common(0, "验证码错误");
        if (a != null && state.byPhone(phone) != null) return ServerState.common(0, "该手机号已绑定其他账号");
        return ServerState.common(1, "验证成功");
    }

    /** UserInfo: signs in with the phone (UserName) and the encrypted PassWord. */
    private Response login(Request r) {
        String phone = ServerState.param(r, "UserName");
        String password = ServerState.param(r, "PassWord");
        if (!ServerState.signed(r, phone, password)) return ServerState.common(0, "参数校验失败");
        Account a = phone.isEmpty() ? null : state.byPhone(phone);
        if (a == null) return ServerState.common(0, "该手机号尚未注册");
        if (a.password.isEmpty() || !encrypt(a.password).equalsIgnoreCase(password)) {
            return ServerState.common(0, "密码错误");
        }
        return userInfo(a, "登录成功");
    }

    /**
     * UserInfo: sets the password of the phone whose code (sent for VerifyType) is given: type 1 opens a new account,
     * 3 renews a forgotten password, 4 binds the phone to the signed-in account (UserName) with that password.
     */
    private Response setPassword(Request r) {
        String phone = ServerState.param(r, "Phone");
        String code = ServerState.param(r, "Code");
        String password = ServerState.param(r, "PassWord");
        String type = ServerState.param(r, "VerifyType");
        if (!ServerState.signed(r, phone, code, password)) return ServerState.common(0, "参数校验失败");
        String[] sent = state.smsCodes.get(phone);
        if (sent == null || !sent[1].equals(type) || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[2]) > ServerState.CODE_MILLIS) {
            return ServerState.common(0, "验证码已失效，请重新获取");
        }
        String plain = decrypt(password);
        if (plain == null || plain.length() < 6) return ServerState.common(0, "密码至少6位");
        Account owner = state.byPhone(phone);
        Account a;
        if ("1".equals(type)) {
            if (owner != null) return ServerState.common(0, "该手机号已注册，请直接登录");
            a = state.newAccount("用户" + phone.substring(phone.length() - 4));
            a.phone = phone;
        } else if ("3".equals(type)) {
            if (owner == null) return ServerState.common(0, "该手机号尚未注册");
            a = owner;
        } else if ("4".equals(type)) {
            a = state.account(r);
            if (a == null) return ServerState.common(0, "请先登录");
            if (owner != null && owner != a) return ServerState.common(0, "该手机号已绑定其他账号");
            a.phone = phone;
            JsonObject bindTask = state.task("new_BindPhone");
            if (bindTask != null && state.mark(a, bindTask).status == 0) state.mark(a, bindTask).status = 2;
        } else {
            return ServerState.common(0, "不支持的验证类型");
        }
        state.smsCodes.remove(phone);
        a.password = plain;
        return userInfo(a, "设置成功");
    }

    /** UserInfo: signs in with a third-party account (OpenId, SSOType), opening an account on its first visit. */
    private Response ssoLogin(Request r) {
        String openId = ServerState.param(r, "OpenId");
        if (openId.isEmpty() || !ServerState.signed(r, openId)) return ServerState.common(0, "授权失败，请重试");
        String ssoId = ServerState.param(r, "SSOType") + ":" + openId;
        for (Account a : state.accounts.values()) {
            if (a.ssoIds.contains(ssoId)) return userInfo(a, "登录成功");
        }
        Account a = state.newAccount(ServerState.param(r, "NickName"));
        a.ssoIds.add(ssoId);
        a.headUrl = ServerState.param(r, "headPath");
        a.sex = ServerState.intParam(r, "Sex", 0);
        return userInfo(a, "登录成功");
    }

    /** UserInfo: binds a third-party account (OpenId, SSOType) to the signed-in account (UserName). */
    private Response bindSso(Request r) {
        Account a = state.account(r);
        String openId = ServerState.param(r, "OpenId");
        String type = ServerState.param(r, "SSOType");
        if (a == null) return ServerState.common(0, "请先登录");
        if (openId.isEmpty() || !ServerState.signed(r, a.userName, openId, type)) return ServerState.common(0, "授权失败，请重试");
        for (Account other : state.accounts.values()) {
            if (other != a && other.ssoIds.contains(type + ":" + openId)) return ServerState.common(0, "该账号已绑定其他用户");
        }
        a.ssoIds.add(type + ":" + openId);
        return userInfo(a, "绑定成功");
    }

    /**
     * AccountManagementInfo: the account's sign-in ways (Phone, Wechat, QQ, Weibo by SSOType 1-3) and pay ways
     * (Alipay, bound through its H5 page; Weichat, through the WeChat bind screen), each with hasBind.
     */
    private Response bindAccounts(Request r) {
        Account a = state.account(r);
        if (a == null || !ServerState.signed(r, a.userName)) return ServerState.common(0, "请先登录");
        List<Map<String, Object>> logins = new ArrayList<>();
        logins.add(ServerState.map("Code", "Phone", "Name", "手机号", "Icon", state.image("way_phone"), "hasBind", !a.phone.isEmpty()));
        String[][] ways = {{"Wechat", "微信", "1"}, {"QQ", "QQ", "2"}, {"Weibo", "新浪微博", "3"}};
        for (String[] way : ways) {
            boolean bound = false;
            for (String id : a.ssoIds) bound |= id.startsWith(way[2] + ":");
            logins.add(ServerState.map("Code", way[0], "Name", way[1], "Icon", state.image("way_" + way[0].toLowerCase()),
                    "hasBind", bound));
        }
        List<Map<String, Object>> pays = new ArrayList<>();
        pays.add(ServerState.map("PayCode", "Alipay", "PayType", "支付宝", "Icon", state.image("pay_alipay"),
                "Name", a.alipayName, "Account", a.alipayAccount, "hasBind", !a.alipayAccount.isEmpty(),
                "BindUrl", "http://www.portal.example/api/BindAlipayOnline.aspx?UserName=" + a.userName));
        pays.add(ServerState.map("PayCode", "Weichat", "PayType", "微信", "Icon", state.image("pay_wechat"),
                "Name", a.wechatRealName, "NickName", a.wechatNick, "Account", a.wechatOpenId,
                "HeadUrl", a.wechatHead == null ? "" : a.wechatHead, "hasBind", !a.wechatOpenId.isEmpty()));
        return ServerState.json(ServerState.map("success", 1, "LoginList", logins, "PayList", pays));
    }

    /** Common: saves the account's (UserName) NickName, sex and Birthday. */
    private Response updateUserInfo(Request r) {
        Account a = state.account(r);
        if (a == null || !ServerState.signed(r, a.userName)) return ServerState.common(0, "请先登录");
        String nick = ServerState.param(r, "NickName").trim();
        if (nick.isEmpty() || nick.length() > 12) return ServerState.common(0, "昵称需为1-12个字");
        a.nickName = nick;
        a.sex = ServerState.intParam(r, "sex", a.sex);
        a.birthday = ServerState.param(r, "Birthday");
        return ServerState.common(1, "保存成功");
    }

    /** The answer to a sign-in: success, Message and the account as LoginInfo in Data. */
    private Response userInfo(Account a, String message) {
        return ServerState.json(ServerState.map("success", 1, "Message", message, "Data", ServerState.map(
                "accid", a.userName, "account", a.phone.isEmpty() ? a.userName : a.phone, "nickname", a.nickName,
                "figureurl", a.headUrl == null ? state.image("head_default") : a.headUrl, "sex", a.sex,
                "Phone", a.phone, "InviteCode", a.inviteCode, "MasterUserName", a.master == null ? "" : a.master,
                "InviteCodeTips", String.format(state.text("InviteCoinTips"), state.conf("InviteCoins")),
                "CurrentCoins", a.coins, "AllCoins", a.allCoins, "CurrentMoney", ServerState.yuan(a.money),
                "AllMoney", ServerState.yuan(a.allMoney), "PupilCount", state.apprentices(a.userName).size(),
                "Rate", String.valueOf(state.conf("CoinsPerYuan")), "regDate", a.regTime.format(ServerState.DAY),
                "birthday", a.birthday, "SearchAdKeywordFlag", state.config.get("SearchAdKeywordFlag").getAsString(),
                "SearchAdUrlFlag", state.config.get("SearchAdUrlFlag").getAsString(),
                "isBinding", !a.phone.isEmpty())));
    }

    /** The program's password encryption: DES/CBC with the shared key (also the IV), as hex. */
    private String encrypt(String plain) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : des(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password the program sent, or null when it is no hex of a DES-encrypted text. */
    private String decrypt(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            return new String(des(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher des(int mode) throws Exception {
        byte[] key = state.config.get("PasswordKey").getAsString().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return cipher;
    }

    /**
     * TaskResult: binds the account (UserName) to the inviter whose InviteCode it is. 1 bound (the account gets the
     * invite coins, the inviter the invite money), 2 the account must bind a phone first, 0 refused.
     */
    private Response commitInviteCode(Request r) {
        Account a = state.account(r);
        String code = ServerState.param(r, "InviteCode").trim();
        if (a == null) return taskResult(0, "请先登录", 0);
        if (!ServerState.signed(r, a.userName, ServerState.param(r, "InviteCode"))) return taskResult(0, "参数校验失败", a.coins);
        Account master = state.byInviteCode(code);
        if (master == null) return taskResult(0, "邀请码不存在，请核对后再填写", a.coins);
        if (master == a) return taskResult(0, "不能填写自己的邀请码", a.coins);
        if (a.master != null) return taskResult(0, "您已填写过邀请码", a.coins);
        if (a.userName.equals(master.master)) return taskResult(0, "不能填写好友的邀请码", a.coins);
        if (a.phone == null || a.phone.isEmpty()) return taskResult(2, "请先绑定手机号", a.coins);
        a.master = master.userName;
        a.bindTime = java.time.LocalDateTime.now();
        int coins = state.conf("InviteCoins");
        state.addCoins(a, coins, "填写邀请码奖励", false);
        state.addMoney(master, ServerState.cents(state.config.get("InviteMasterMoney").getAsString()),
                "邀请好友" + a.nickName + "奖励", "invite", a.userName);
        return taskResult(1, "邀请码填写成功，获得" + coins + "金币", a.coins);
    }

    private static Response taskResult(int success, String message, int coins) {
        return ServerState.json(ServerState.map("success", success, "Message", message, "CurrentCoins", coins,
                "TaskType", 1));
    }

    /** The invite-code page's texts (InviteCoinTips, RecommendTips, IconUrl) as XML. */
    private Response inviteWndInfos(Request r) {
        return ServerState.xml("<InviteWndInfos>\n  <InviteCoinTips>"
                + ServerState.esc(String.format(state.text("InviteCoinTips"), state.conf("InviteCoins")))
                + "</InviteCoinTips>\n  <RecommendTips>" + ServerState.esc(state.text("RecommendTips"))
                + "</RecommendTips>\n  <IconUrl>" + ServerState.esc(state.image("invite")) + "</IconUrl>\n</InviteWndInfos>\n");
    }

    /** InviteFriendTips: the invite page's texts, images, help page and the account's own invite link. */
    private Response inviteFriendTips(Request r) {
        Account a = state.account(r);
        if (a == null || !ServerState.signed(r, a.userName)) return ServerState.common(0, "请先登录");
        double expect = state.config.get("InviteExpectMoney").getAsDouble();
        return ServerState.json(ServerState.map(
                "fastExchangeMoney", state.texts.get("FastExchangeMoney").getAsDouble(),
                "helpUrl", "http://www.portal.example/api/Help/20190102/jgjiangli.html",
                "imageOneUrl", state.image("banner_invite"),
                "imageTwoUrl", state.image("invite"),
                "inviteTitle", String.format(state.text("InviteTitle"), expect),
                "inviteUrl", shareUrl(a),
                "tipsDes", String.format(state.text("TipsDes"), state.conf("TributePercent")),
                "tipsMoney", String.format(state.text("TipsMoney"), state.config.get("InviteMasterMoney").getAsString()),
                "tipsTitle", state.text("TipsTitle"),
                "awardTips", state.text("AwardTips"),
                "bottomTips", state.text("BottomTips"),
                "nopTips", state.text("NopTips"),
                "awardTitle", state.text("AwardTitle")));
    }

    private static String shareUrl(Account a) {
        return "http://www.browser.example/API/Help/ShareApp.aspx?UserName=" + a.userName + "&FingerPrint="
                + ServerState.md5(a.userName);
    }

    /**
     * InviteProfitBean: the friends the account invited (Page from 0, PageSize) with the invite money each brought;
     * status 0 the friend earned today, 2 not yet today, 1 the profit period is over.
     */
    private Response inviteProfit(Request r) {
        Account a = state.account(r);
        if (a == null || !ServerState.signed(r, a.userName)) return ServerState.common(0, "请先登录");
        List<Account> friends = state.apprentices(a.userName);
        List<Map<String, Object>> rows = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Account f : ServerState.page(friends, ServerState.intParam(r, "Page", 0), ServerState.intParam(r, "PageSize", 20))) {
            long profit = 0;
            for (Entry e : a.ledger) {
                if ("invite".equals(e.kind) && f.userName.equals(e.from)) profit += e.money;
            }
            int status = ChronoUnit.DAYS.between(f.bindTime.toLocalDate(), today) > state.conf("InviteProfitDays") ? 1
                    : ServerState.activeOn(f, today) ? 0 : 2;
            rows.add(ServerState.map("name", f.nickName, "bindTime", f.bindTime.format(ServerState.DAY),
                    "status", status, "currentProfit", profit / 100.0,
                    "expectProfit", state.config.get("InviteExpectMoney").getAsDouble()));
        }
        return ServerState.json(ServerState.map("friendNumber", friends.size(), "profitList", rows));
    }

    /**
     * ApprenticeInfo: the account's friends (DateRange 0 all of them, n those that earned nothing in the last n days)
     * with the tribute each paid, the tribute totals, and the account's own master.
     */
    private Response apprenticeTribute(Request r) {
        Account a = state.account(r);
        int range = ServerState.intParam(r, "DateRange", 0);
        int page = ServerState.intParam(r, "Page", 0);
        if (a == null || !ServerState.signed(r, a.userName, String.valueOf(range), String.valueOf(page))) {
            return ServerState.json(ServerState.map("ApprenticeCount", 0, "Apprentices", new ArrayList<>()));
        }
        LocalDate today = LocalDate.now();
        List<Account> friends = new ArrayList<>();
        for (Account f : state.apprentices(a.userName)) {
            boolean active = false;
            for (int d = 0; d < range; d++) active |= ServerState.activeOn(f, today.minusDays(d));
            if (range == 0 || !active) friends.add(f);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account f : ServerState.page(friends, page, ServerState.intParam(r, "PageSize", 20))) {
            int paid = tribute(a, f.userName, null);
            String tips = range == 0 ? "今日进贡" + tribute(a, f.userName, today) + "金币"
                    : "已" + idleDays(f, today) + "天未赚金币，快去唤醒TA";
            rows.add(ServerState.map("Coin", String.valueOf(paid), "HeadUrl", state.image("head_default"),
                    "UserNick", f.nickName, "Tips", tips, "UserName", f.userName,
                    "time", f.bindTime.format(ServerState.DAY)));
        }
        Account master = a.master == null ? null : state.accounts.get(a.master);
        int todayCoins = ServerState.coinsOn(a, today, "tribute");
        return ServerState.json(ServerState.map(
                "ApprenticeCount", friends.size(), "Apprentices", rows,
                "BottomTips", state.text("ApprenticeBottomTips"), "BottomTitle", state.text("ApprenticeBottomTitle"),
                "BottomUrl", "http://www.portal.example/api/Help/20190102/jgjiangli.html",
                "helpUrl", "http://www.portal.example/api/Help/20190102/jgjiangli.html",
                "MasterHeadIcon", master == null ? "" : state.image("head_default"),
                "MasterNickName", master == null ? "" : master.nickName,
                "MasterTotalCoins", master == null ? "" : String.valueOf(tribute(master, a.userName, null)),
                "MasterUserName", master == null ? "" : master.userName,
                "TotalCoins", tribute(a, null, null), "TotayCoin", todayCoins,
                "TotayCoinTips", "今日好友进贡" + todayCoins + "金币",
                "YesterdayCoin", ServerState.coinsOn(a, today.minusDays(1), "tribute")));
    }

    /** Tribute coins the master got (from one friend or all, on one day or ever). */
    private static int tribute(Account master, String from, LocalDate day) {
        int sum = 0;
        for (Entry e : master.ledger) {
            if ("tribute".equals(e.kind) && (from == null || from.equals(e.from))
                    && (day == null || e.time.toLocalDate().equals(day))) {
                sum += e.coins;
            }
        }
        return sum;
    }

    private static long idleDays(Account f, LocalDate today) {
        LocalDate last = f.bindTime.toLocalDate();
        for (Entry e : f.ledger) {
            if ("task".equals(e.kind) && e.coins > 0 && e.time.toLocalDate().isAfter(last)) last = e.time.toLocalDate();
        }
        return ChronoUnit.DAYS.between(last, today);
    }

    /** Common: binds the WeChat account (OpenId, RealName, NickName, headPath) that pays the account's exchanges. */
    private Response bindWechatPay(Request r) {
        Account a = state.account(r);
        String openId = ServerState.param(r, "OpenId");
        if (a == null) return ServerState.common(0, "请先登录");
        if (!ServerState.signed(r, a.userName, openId, ServerState.param(r, "headPath"))) {
            return ServerState.common(0, "参数校验失败");
        }
        if (openId.isEmpty()) return ServerState.common(0, "微信授权失败，请重试");
        if (ServerState.param(r, "RealName").trim().isEmpty()) return ServerState.common(0, "请填写真实姓名");
        for (Account other : state.accounts.values()) {
            if (other != a && openId.equals(other.wechatOpenId)) return ServerState.common(0, "该微信已绑定其他账号");
        }
        a.wechatOpenId = openId;
        a.wechatRealName = ServerState.param(r, "RealName").trim();
        a.wechatNick = ServerState.param(r, "NickName");
        a.wechatHead = ServerState.param(r, "headPath");
        return ServerState.common(1, "微信绑定成功");
    }

    /** The landing page of an invite link: who invites, with which code. */
    private Response shareAppPage(Request r) {
        Account a = state.account(r);
        String who = a == null || !ServerState.signed(r, a.userName) ? "你的好友" : ServerState.esc(a.nickName);
        String code = a == null ? "" : "<p>安装后填写邀请码 <b>" + ServerState.esc(a.inviteCode) + "</b>，立得"
                + state.conf("InviteCoins") + "金币</p>\n";
        return ServerState.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>蜗牛浏览器</title></head>\n"
                + "<body>\n<h2>" + who + "邀请你使用蜗牛浏览器</h2>\n" + code
                + "<p><a href=\"https://a.app.qq.com/o/simple.jsp?pkgname=com.dorlatra.wnbrowser\">立即下载</a></p>\n"
                + "</body></html>\n");
    }
}
