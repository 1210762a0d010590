/*
 * Adds common parameters to each outgoing request before the parent class handles it. If the
 * inherited flags are set, it attaches the login token and the user id. If a server time and a
 * signing key, secret and salt are stored, it also adds a ts value and a signed code, both taken
 * from an estimate of the current server time. Callers can chain setTimestamp, setCode or
 * setExtraParams first; prepareRequest resets all three afterwards, so each one covers a single
 * request. Subclasses add their own parameters through onPrepareParams.
 */
package com.gx.dfttsdk.push.core_framework.common.net.help;

import android.content.Context;
import android.os.SystemClock;

import com.gx.dfttsdk.push.core_framework.common.net.CoreFrameworkSharedPreUtils;
import com.gx.dfttsdk.push.core_framework.log.LogUtils;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.help.ResponseCommonCallback;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.model.HttpParams;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.push.core_framework.utils.EmptyUtils;
import com.gx.dfttsdk.push.core_framework.utils.SignUtils;
import com.gx.dfttsdk.push.core_framework.utils.UserInfoUtils;
import com.gx.dfttsdk.push.core_framework.utils.commons_lang3_simple.StringUtils;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public abstract class CommonCallback<T> extends ResponseCommonCallback<T> {
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    /**
     * Extra parameters for one request; setExtraParams copies them in and every prepareRequest
     * call empties them.
     */
    private LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
    private Context context;
    /**
     * One-shot overrides for the ts and code parameters; when empty or null, the computed values
     * are sent instead.
     */
    private String timestamp;
    private String code;

    public CommonCallback(Context context) {
        super(context);
        this.context = context;
        extraParams.clear();
    }

    private String randomString(int count) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < count; i++) {
            char ch = ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length()));
            builder.append(ch);
        }
        return builder.toString();
    }

    /**
     * Copies the entries into a TreeMap in natural String order, so iteration follows the keys; a
     * null key would make compareTo throw.
     */
    private Map<String, List<String>> sortByKey(LinkedHashMap<String, List<String>> unsortMap) {
        TreeMap<String, List<String>> treeMap = new TreeMap<>(
                new Comparator<String>() {
                    @Override
                    public int compare(String key1, String key2) {
                        return key1.compareTo(key2);
                    }
                });
        treeMap.putAll(unsortMap);
        return treeMap;
    }

    public CommonCallback setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Replaces the stored extra parameters with a copy of the given map rather than merging into
     * them.
     */
    public CommonCallback setExtraParams(LinkedHashMap<String, String> extraParams) {
        this.extraParams.clear();
        this.extraParams.putAll(extraParams);
        return this;
    }

    @Override
    public void prepareRequest(HttpRequest request) {
        //对Session的支持
        if (loginTokenEnabled) {
            request.addHeader("SEM_LOGIN_TOKEN", UserInfoUtils.getLoginToken(context));
            request.addParam("SEM_LOGIN_TOKEN", UserInfoUtils.getLoginToken(context));
        }
        if (userIdEnabled) {
            String userId = UserInfoUtils.getUserId(context);
            request.addParam("ttaccid", userId, true);
            LogUtils.debug("userId>>" + userId);
        }

        CoreFrameworkSharedPreUtils mCoreFrameworkSharedPreUtils = CoreFrameworkSharedPreUtils.getInstance();
        if (!EmptyUtils.isEmpty(mCoreFrameworkSharedPreUtils)) {
            long serverTs = mCoreFrameworkSharedPreUtils.getServerTime();
            if (serverTs > 0 && !StringUtils.isEmpty(mCoreFrameworkSharedPreUtils.getSignKey())
                    && !StringUtils.isEmpty(mCoreFrameworkSharedPreUtils.getSignSecret())
                    && !StringUtils.isEmpty(mCoreFrameworkSharedPreUtils.getSignSalt())) {
                long time = mCoreFrameworkSharedPreUtils.getServerTimeSavedAt();
                int code_offset = mCoreFrameworkSharedPreUtils.getTimeCodeLength();
                // Seconds since the server time was saved, measured on
                // SystemClock.elapsedRealtime, so the saved moment must come from that same clock.
                // For example, serverTs 1000 saved at 5000 ms with the clock now at 17000 ms gives
                // distance 12 and serverTimes 1012.
                long distance = (SystemClock.elapsedRealtime() - time) / 1000;//获取时间差
                long serverTimes = serverTs + distance;
                LogUtils.debug("distance>>" + distance + "\nserverTime>>" + serverTs + "\ntime>>" + serverTimes);
                // Only the first code_offset characters of the estimated time are signed, so every
                // time sharing that prefix yields the same code.
                String code_ = StringUtils.substring(String.valueOf(serverTimes), 0, code_offset);
                String codes = SignUtils.sign(mCoreFrameworkSharedPreUtils.getSignKey(), mCoreFrameworkSharedPreUtils.getSignSecret(), mCoreFrameworkSharedPreUtils.getSignSalt(), code_);
                if (!EmptyUtils.isEmpty(extraParams)) {
                }
                //自定义时间
                if (!StringUtils.isEmpty(timestamp)) {
                    request.addParam("ts", timestamp, true);
                } else {
                    request.addParam("ts", String.valueOf(serverTimes), true);
                }
                //自定义签名
                if (!StringUtils.isEmpty(code)) {
                    request.addParam("code", code, true);
                } else {
                    request.addParam("code", codes, true);
                }
            }
        }
        // Clearing the overrides here makes a later request through this callback go back to the
        // computed ts and code.
        extraParams.clear();
        timestamp = "";
        code = "";
        // The subclass hook runs after the common parameters are in place and before the parent
        // prepares the request.
        onPrepareParams(request.getParams());
        LogUtils.debug(request.getParams());
        super.prepareRequest(request);
    }

    protected void onPrepareParams(HttpParams params) {
    }

    public CommonCallback setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
