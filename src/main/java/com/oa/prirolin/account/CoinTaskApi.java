/*
 * Reports completed reward tasks and daily app-log codes to the server. The addTaskCoins variants
 * all funnel into addTaskCoinsRequest, which checks network and login, skips a task already
 * stamped today, and posts a fingerprinted URL whose reply TaskCoinCallback handles. reportAppLog
 * follows the same once-per-day pattern, with AppLogCallback doing the stamping.
 */
package com.oa.prirolin.account;

import android.content.Context;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.DateUtil;
import com.oa.prirolin.util.DeviceInfo;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;

public class CoinTaskApi {
    public static void addTaskCoins(String taskCode, String deliverTime, Context context) {
        addTaskCoinsDefault(taskCode,deliverTime, context);
    }

    public static void addTaskCoinsDefault(String taskCode, String deliverTime, Context context){
        addTaskCoinsWithCallback(taskCode,deliverTime,context,null);
    }

    public static void addTaskCoinsWithCallback(String taskCode, String deliverTime, Context context, BaseTaskActivity callback) {
        addTaskCoinsRequest(taskCode,deliverTime,context,callback,false);
    }

    /**
     * callback may be null; it gets onResult(null) when offline or when building or posting
     * throws, but is never called when the user is logged out or the task was already done today.
     */
    public static void addTaskCoinsRequest(String taskCode, String deliverTime, Context context, BaseTaskActivity callback, boolean isDirectReceive){
        if (!NetworkHelper.isNetworkAvailable(UiThreadRunner.getContext())) {
            if (callback != null) {
                callback.onResult(null);
            }
        } else if (AccountManager.getInstance(context).isLoggedIn()) {
            // a task is reported at most once per day
            boolean isToday = DateUtil.isSameDay(System.currentTimeMillis(), SettingParser.toLong(Setting.getParam(UiThreadRunner.getContext(), "sendTaskMsg" + taskCode + AccountManager.getInstance(null).getAccid(), "")));
            // For these two codes the global flags are reset from the stamp on every call.
            if (taskCode.equals("Search")) {
                BaseApplication.isPlaying = isToday;
            } else if (taskCode.equals("SEARCH_10")) {
                BaseApplication.isUpdating = isToday;
            }
            if (!isToday) {
                try {
                    String url = "http://www.newsapp.example/api/AddCoins.aspx?UserName=" +
                            AccountManager.getInstance(null).getAccid() + "&TaskCode=" + taskCode +
                            "&FingerPrint=" + AccountManager.computeFingerprint(AccountManager.getInstance(null).getAccid() +
                            taskCode) + JsonUtils.getCommonParams();

                    if(isDirectReceive){
                        url = url + "&IsDirectReceive=" +  "1";
                    }
                    Logger.logMessage("addCointaskurl", url);
                    // The stamp is written later by TaskCoinCallback, and only for some result
                    // codes, so calls made before the reply arrives are not blocked here.
                    NetworkHelper.postRequest(context, url, null, String.class, false, true,new TaskCoinCallback(callback, taskCode));
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        }
    }
    /**
     * Sends each log code at most once per calendar day, logged in or not; a logged-out report
     * uses an empty user name, and any exception is dropped without retry.
     */
    public static void reportAppLog(Context context, int logCode) {
        long time = System.currentTimeMillis();
        String lastSendTime = Setting.getParam(UiThreadRunner.getContext(), "sendAppLog" + logCode, "");
        if (!DateUtil.isSameDay(time, SettingParser.toLong(lastSendTime))) {
            try {
                String accid = "";
                if (AccountManager.getInstance(context).isLoggedIn()) {
                    accid = AccountManager.getInstance(context).getAccid();
                }
                NetworkHelper.postRequest(context, "http://www.newsapp.example/api/SetAppLog.aspx?UserName=" +
                        accid + "&code=" + logCode + "&FingerPrint=" +
                        AccountManager.computeFingerprint(accid + BaseApplication.imei + DeviceInfo.vendor) + JsonUtils.getCommonParams(), null, String.class, false, true, new AppLogCallback(logCode));
            } catch (Exception e) {
            }
        }
    }
}
