/*
 * Request callback base that, just before a request is sent, adds the login token, the user id
 * and, when the shared session holds a server time and all three signing parts, a ts timestamp and
 * a code signature. setCode and setTimestamp let a caller supply ts and code for the next
 * prepareRequest only, since that call resets them afterward. Subclasses can then adjust the
 * params in processParams before the superclass finishes preparing the request.
 */
package com.gx.dfttsdk.news.core_framework.common.net.help;

import android.content.Context;
import android.os.SystemClock;

import com.gx.dfttsdk.news.core_framework.common.net.UserSession;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.help.ResponseCommonCallback;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.model.HttpParams;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.push.core_framework.utils.SignUtils;
import com.gx.dfttsdk.news.core_framework.utils.UserUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 统一请求加了一些签名什么的,所以集成类.
 */
public abstract class CommonCallback<T> extends ResponseCommonCallback<T> {

    private Context context;

    private LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();

    private String code;

    private String timestamp;

    private static final Random RANDOM = new Random();

    private static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyz";

    public CommonCallback(Context context) {
        super(context);
        this.context = context;
        extraParams.clear();
    }

    /**
     * Builds count characters, each drawn uniformly from the 36 lowercase letters and digits of
     * ALPHANUMERIC; a count of 0 gives an empty string.
     */
    private String randomString(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            int character = RANDOM.nextInt(ALPHANUMERIC.length());
            builder.append(ALPHANUMERIC.charAt(character));
        }
        return builder.toString();
    }

    /**
     * The TreeMap orders keys by ParamKeyComparator. Keys the comparator treats as equal collapse
     * to one entry, keeping the value from the later entry.
     */
    private Map<String, List<String>> sortParams(LinkedHashMap<String, List<String>> paramsCode) {
        ParamKeyComparator cp = new ParamKeyComparator(this);
        TreeMap<String, List<String>> treeMap = new TreeMap<String, List<String>>(cp);
        Iterator iterator = paramsCode.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) iterator.next();
            String key = entry.getKey();
            List<String> value = entry.getValue();
            treeMap.put(key, value);
        }
        return treeMap;
    }

    public CommonCallback setCode(String code) {
        this.code = code;
        return this;
    }

    public CommonCallback setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Copies the entries into this callback's own map, so later changes to the caller's map have
     * no effect; a null argument throws NullPointerException from putAll.
     */
    public CommonCallback setExtraParams(LinkedHashMap<String, String> extraParams) {
        this.extraParams.clear();
        this.extraParams.putAll(extraParams);
        return this;
    }

    @Override
    public void prepareRequest(HttpRequest request) {
        // needLoginToken and needUserId are flags inherited from the superclass. The login token
        // is sent both as a header and as a parameter.
        if (needLoginToken) {
            request.header("SEM_LOGIN_TOKEN", UserUtils.getLoginToken(context));
            request.param("SEM_LOGIN_TOKEN", UserUtils.getLoginToken(context));
        }
        if (needUserId) {
            String userId = UserUtils.getUserId(context);
            request.param("ttaccid", userId, true);
            Logger.log("userId>>" + userId);
        }
        UserSession userSession = UserSession.getInstance();
        if (!ObjectUtils.isEmpty(userSession)) {
            long serverTime = userSession.getServerTime();
            // Signing needs all four session values. If any one is missing, neither ts nor code is
            // added, and overrides set through setTimestamp or setCode are dropped unused by the
            // reset below.
            if (serverTime > 0
                    && !StringUtils.isEmpty(userSession.getSignPrefix())
                    && !StringUtils.isEmpty(userSession.getSignKey())
                    && !StringUtils.isEmpty(userSession.getSignSuffix())) {
                long baseElapsed = userSession.getSyncElapsedTime();
                int t1 = userSession.getSignTimeLength();
                // Integer division truncates to whole seconds. For example, with a sync at elapsed
                // 20000 ms and now 25500 ms, distance is 5, so a serverTime of 1500000000 gives
                // time 1500000005; with t1 = 8, t becomes "15000000".
                long distance = (SystemClock.elapsedRealtime() - baseElapsed) / 1000;
                long time = serverTime + distance;
                Logger.log("distance>>" + distance + "\nserverTime>>" + serverTime + "\ntime>>" + time);
                // the signature uses only the first t1 digits of the server-corrected time
                String t = StringUtils.substring(String.valueOf(time), 0, t1);

                String sign = SignUtils.sign(userSession.getSignPrefix(),
                        userSession.getSignKey(),
                        userSession.getSignSuffix(),
                        t);

                if (!ObjectUtils.isEmpty(extraParams)) {
                }

                // A caller-supplied timestamp or code takes precedence over the computed values,
                // but only while signing is possible.
                if (!StringUtils.isEmpty(this.timestamp)) {
                    request.param("ts", this.timestamp, true);
                } else {
                    request.param("ts", String.valueOf(time), true);
                }
                if (!StringUtils.isEmpty(this.code)) {
                    request.param("code", this.code, true);
                } else {
                    request.param("code", sign, true);
                }
            }
        }
        // The reset makes every override one-shot, so a reused callback signs its next request
        // with freshly computed values. Empty strings pass the isEmpty checks the same way null
        // would.
        extraParams.clear();
        this.timestamp = "";
        this.code = "";
        // The hook sees the params after every addition above and before the superclass prepares
        // the request.
        processParams(request.getParams());

        super.prepareRequest(request);
    }

    protected void processParams(HttpParams httpParams) {
    }

}
