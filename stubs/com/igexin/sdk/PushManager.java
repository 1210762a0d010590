// Stand-in for the closed GeTui (个推) push SDK: there is no GeTui server here, so nothing is delivered by itself.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The GeTui client. initialize starts the app's push service and gives the device a client id of its own making (the
 * device's ANDROID_ID); the alias, the on/off switch and the feedback receipts are kept here, as GeTui's server
 * would keep them. No message ever arrives: a test hands one to the registered intent service itself.
 */
public class PushManager {
    private static PushManager instance;

    private Class<?> pushService;
    private Class<?> intentService;
    private String clientId;
    private String alias;
    private boolean pushOn = true;
    private final List<String> feedbacks = new ArrayList<>();

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        pushService = serviceClass;
        clientId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        context.startService(new Intent(context, serviceClass));
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> serviceClass) {
        intentService = serviceClass;
    }

    /** The client id after initialize, else null (not registered yet). */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        if (clientId == null || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (clientId == null || alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /** 0: the tags are set. */
    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (clientId == null) {
            return false;
        }
        feedbacks.add(taskId + "|" + messageId + "|" + actionId);
        return true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public void stopService(Context context) {
        if (pushService != null) {
            context.stopService(new Intent(context, pushService));
        }
        pushService = null;
    }

    /** What GeTui's server holds for this device: the bound alias, or null. */
    public String getAlias() {
        return alias;
    }

    public boolean isPushTurnedOn() {
        return pushOn;
    }

    /** The feedback receipts sent, as "taskId|messageId|actionId". */
    public List<String> getFeedbacks() {
        return feedbacks;
    }

    /** The service that initialize started, and the intent service that messages would go to. */
    public Class<?> getPushService() {
        return pushService;
    }

    public Class<?> getIntentService() {
        return intentService;
    }
}
