package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import standin.CloudpcState.Cloud;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the cloud PC service's account paths: the partner check (it refuses every partner) and partner logins
 * (sdk.example/partner/...) and its own accounts (cloud.example/user/...): captcha, SMS codes, register, password
 * reset, login, user info, logout, phone binding and the stream state, all computed from {@link CloudpcState}. Answers
 * are {"error":0,"msg":"...","status":n,"data":...}; error 1 with a message when refused.
 */
final class CloudpcRoutes {
    private static final String SDK = "sdk.example";
    private static final String CLOUD = "cloud.example";
    private final ServerState server;
    private final CloudpcState state;

    CloudpcRoutes(ServerState server) {
        this.server = server;
        this.state = server.cloudpc;
    }

    void register(Routes routes) {
        routes.on(SDK, "/partner/check", this::partnerCheck);
        routes.on(SDK, "/partner/login", this::partnerLogin);
        routes.on(SDK, "/partner/checkAccount", this::partnerCheckAccount);
        routes.on(SDK, "/partner/userInfo", this::partnerUserInfo);
        routes.on(CLOUD, "/user/captcha", this::captcha);
        routes.on(CLOUD, "/user/sendSms", this::sendSms);
        routes.on(CLOUD, "/user/register", this::register);
        routes.on(CLOUD, "/user/checkCode", this::checkCode);
        routes.on(CLOUD, "/user/resetPwd", this::resetPwd);
        routes.on(CLOUD, "/user/login", this::login);
        routes.on(CLOUD, "/user/info", this::info);
        routes.on(CLOUD, "/user/logout", this::logout);
        routes.on(CLOUD, "/user/connectStatus", this::connectStatus);
        routes.on(CLOUD, "/user/partnerBoundsCheck", this::partnerBoundsCheck);
        routes.on(CLOUD, "/user/bindPhone", this::bindPhone);
        routes.on(CLOUD, "/user/bindPhonePartner", this::bindPhone);
    }

    static Response answer(int error, int status, String msg, Object data) {
        return ServerState.json(ServerState.map("error", error, "status", status, "msg", msg, "data", data));
    }

    private static Response ok(String msg) {
        return answer(0, 1, msg, null);
    }

    private static Response refuse(String msg) {
        return answer(1, 0, msg, null);
    }

    private static String p(Request r, String name) {
        return ServerState.param(r, name);
    }

    /** The auth value the SDK sends: MD5 of its other parameters sorted by name, as name=value joined with '&'. */
    private static boolean authOk(Request r) {
        Map<String, String> sorted = new TreeMap<>(r.params);
        sorted.remove("auth");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return ServerState.md5(sb.toString()).equalsIgnoreCase(p(r, "auth"));
    }

    private boolean partnerToken(String token) {
        return state.tokens.contains(token);
    }

    /** The hourly token of the SMS request: base64 of year - month + day - hour. */
    private static boolean timeTokenOk(String token) {
        String[] s = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH")).split("-");
        int c = Integer.parseInt(s[0]) - Integer.parseInt(s[1]) + Integer.parseInt(s[2]) - Integer.parseInt(s[3]);
        return Base64.getEncoder().encodeToString(String.valueOf(c).getBytes()).equals(token);
    }

    private Map<String, Object> user(Cloud c, boolean withSession) {
        Map<String, Object> m = ServerState.map("uname", c.userName, "mobile", c.mobile, "nickname", c.nickName,
                "avatar", c.avatar, "yundou", c.yundou, "vip", c.vip);
        if (withSession) {
            String sid = UUID.randomUUID().toString();
            state.sessions.put(sid, c.userName);
            m.put("sid", sid);
            m.put("pwd", c.pwdMd5);
        }
        return m;
    }

    /** The code sent to phone for one of the acts, if it is still good; it is used up. */
    private boolean codeOk(String phone, String code, String... acts) {
        String[] sent = server.smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[2]) > ServerState.CODE_MILLIS) {
            return false;
        }
        for (String act : acts) {
            if (act.equals(sent[1])) {
                server.smsCodes.remove(phone);
                return true;
            }
        }
        return false;
    }

    private Cloud sessionUser(Request r) {
        String userName = state.sessions.get(p(r, "sid"));
        return userName == null ? null : state.accounts.get(userName);
    }

    // ------------------------------------------------------------------ partner

    /** The licence check stays in force: no partner app is registered here, so every partner is refused. */
    private Response partnerCheck(Request r) {
        return answer(1, 3, "该应用未获得云电脑服务授权", null);
    }

    private Response partnerLogin(Request r) {
        if (!partnerToken(p(r, "token"))) return answer(1, 2, "授权已失效", null);
        if (!authOk(r)) return refuse("参数校验失败");
        String account = p(r, "account");
        if (account.isEmpty()) return refuse("账号不能为空");
        Cloud c = state.byPartnerAccount(account);
        boolean update = "regist_login".equals(p(r, "type"));
        if (c == null) {
            c = new Cloud();
            c.userName = state.accounts.containsKey(account) ? "p_" + account : account;
            c.partnerAccount = account;
            c.mobile = "";
            c.pwdMd5 = ServerState.md5(UUID.randomUUID().toString());
            c.yundou = "0";
            c.vip = "0";
            state.accounts.put(c.userName, c);
            update = true;
        }
        if (update) {
            c.nickName = p(r, "nickname");
            c.avatar = p(r, "avatar");
            String mobile = p(r, "mobile");
            if (!mobile.isEmpty() && state.byMobile(mobile) == null) c.mobile = mobile;
        }
        return answer(0, 1, "登录成功", user(c, true));
    }

    private Response partnerCheckAccount(Request r) {
        if (!partnerToken(p(r, "token"))) return answer(1, 2, "授权已失效", null);
        if (!authOk(r)) return refuse("参数校验失败");
        return state.byPartnerAccount(p(r, "account")) != null ? ok("账号已存在") : refuse("账号不存在");
    }

    private Response partnerUserInfo(Request r) {
        if (!partnerToken(p(r, "token"))) return answer(1, 2, "授权已失效", null);
        if (!authOk(r)) return refuse("参数校验失败");
        Cloud c = state.byPartnerAccount(p(r, "account"));
        return c == null ? refuse("账号不存在") : answer(0, 1, "", user(c, false));
    }

    // ------------------------------------------------------------------ accounts

    private Response captcha(Request r) {
        String code = String.format("%04d", server.random.nextInt(10000));
        state.captchas.put(p(r, "unique_id"), code);
        return ok(code);
    }

    private Response sendSms(Request r) {
        String mobile = p(r, "mobile");
        String act = p(r, "act");
        String captcha = state.captchas.remove(p(r, "unique_id"));
        if (captcha == null || !captcha.equals(p(r, "captcha"))) return refuse("请先完成滑动验证");
        if (!timeTokenOk(p(r, "token"))) return refuse("请求已过期，请重试");
        if (!mobile.matches("1\\d{10}")) return refuse("请输入正确的手机号");
        Cloud owner = state.byMobile(mobile);
        if ("yzm_reg".equals(act) && owner != null) return refuse("该手机号已注册，请直接登录");
        if ("yzm_pwd".equals(act) && owner == null) return refuse("该手机号尚未注册");
        String code = String.format("%06d", server.random.nextInt(1000000));
        server.smsCodes.put(mobile, new String[]{code, act, String.valueOf(System.currentTimeMillis())});
        return ok("验证码已发送");
    }

    private Response register(Request r) {
        String mobile = p(r, "mobile");
        String uname = p(r, "uname");
        if (state.accounts.containsKey(uname)) return refuse("用户名已被使用");
        if (state.byMobile(mobile) != null) return refuse("该手机号已注册，请直接登录");
        if (!codeOk(mobile, p(r, "yzm"), "yzm_reg")) return refuse("验证码错误或已失效");
        Cloud c = new Cloud();
        c.userName = uname;
        c.mobile = mobile;
        c.pwdMd5 = p(r, "pwd");
        c.nickName = uname;
        c.yundou = "0";
        c.vip = "0";
        state.accounts.put(uname, c);
        return ok("注册成功");
    }

    private Response checkCode(Request r) {
        String mobile = p(r, "mobile");
        if (state.byMobile(mobile) == null) return refuse("该手机号尚未注册");
        if (!codeOk(mobile, p(r, "yzm"), "yzm_pwd")) return refuse("验证码错误或已失效");
        String key = UUID.randomUUID().toString();
        state.resetKeys.put(mobile, key);
        return ok(key);
    }

    private Response resetPwd(Request r) {
        String mobile = p(r, "mobile");
        String key = state.resetKeys.get(mobile);
        if (key == null || !key.equals(p(r, "key"))) return refuse("验证已失效，请重新获取验证码");
        if (!p(r, "pwd").equals(p(r, "pwd2"))) return refuse("两次输入的密码不一致");
        state.resetKeys.remove(mobile);
        state.byMobile(mobile).pwdMd5 = ServerState.md5(p(r, "pwd"));
        return ok("密码重置成功");
    }

    private Response login(Request r) {
        String uname = p(r, "uname");
        Cloud c = state.accounts.containsKey(uname) ? state.accounts.get(uname) : state.byMobile(uname);
        if (c == null) return refuse("账号不存在");
        if (!c.pwdMd5.equalsIgnoreCase(p(r, "pwd"))) return refuse("密码错误");
        return answer(0, 1, "登录成功", user(c, true));
    }

    private Response info(Request r) {
        Cloud c = sessionUser(r);
        return c == null ? answer(1, 401, "登录已过期，请重新登录", null) : answer(0, 1, "", user(c, false));
    }

    private Response logout(Request r) {
        if (state.sessions.remove(p(r, "sid")) == null) return answer(1, 401, "登录已过期，请重新登录", null);
        return ok("已退出登录");
    }

    private Response connectStatus(Request r) {
        Cloud c = sessionUser(r);
        if (c == null) return answer(1, 401, "登录已过期，请重新登录", null);
        int status = state.connections.getOrDefault(c.userName, new HashMap<>()).getOrDefault(p(r, "pcode"), 0);
        return answer(0, status, status == 2 ? "已连接" : status == 1 ? "排队中" : "未连接", null);
    }

    /** Where a phone stands for the partner's account: 200 free (verify it), 101 someone else's, 102 a service account. */
    private Response partnerBoundsCheck(Request r) {
        if (!partnerToken(p(r, "token"))) return answer(1, 2, "授权已失效", null);
        if (!authOk(r)) return refuse("参数校验失败");
        Cloud me = state.byPartnerAccount(p(r, "account"));
        Cloud owner = state.byMobile(p(r, "mobile"));
        if (me == null) return refuse("账号不存在");
        if (owner == null || owner == me) return answer(0, 200, "", null);
        if (owner.partnerAccount != null) return answer(1, 101, "该手机号已绑定其他账号，如有疑问请联系我们", null);
        return answer(0, 102, "该手机号已注册云电脑账号，继续绑定将以该账号登录", null);
    }

    private Response bindPhone(Request r) {
        if (!partnerToken(p(r, "token"))) return answer(1, 2, "授权已失效", null);
        if (!authOk(r)) return refuse("参数校验失败");
        Cloud me = state.byPartnerAccount(p(r, "account"));
        if (me == null) return refuse("账号不存在");
        String mobile = p(r, "mobile");
        if (!codeOk(mobile, p(r, "yzm"), "yzm_mobile_modify", "yzm_mobile_myop")) return refuse("验证码错误或已失效");
        Cloud owner = state.byMobile(mobile);
        if (owner != null && owner != me) {
            if (owner.partnerAccount != null) return refuse("该手机号已绑定其他账号");
            // the partner's user takes over the service account registered with this phone
            state.accounts.remove(me.userName);
            owner.partnerAccount = me.partnerAccount;
            return ok("绑定成功");
        }
        me.mobile = mobile;
        return ok("绑定成功");
    }
}
